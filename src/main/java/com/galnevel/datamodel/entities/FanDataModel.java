/*
 * Parcelable fan-profile record that CommentDataModel nests through writeParcelable and
 * readParcelable. After the base fields the parcel holds twelve strings, from firstName to
 * loginVia, then country_id as an int and the avatar string last. The Parcel constructor reads the
 * fields back in that same order, so a field must move in both methods or in neither.
 */
package com.galnevel.datamodel.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The fan who wrote a post or comment on the fan wall, as the server sends it with the post.
 */
public class FanDataModel extends BaseClassTabData {
	private String firstName;
	private String lastName;
	private String email;
	private String userPhoto;
	private String birthYear;
	private String gender;
	private String postalCode;
	private String deviceId;
	private String deviceType;
	/**
	 * Coordinates are kept as strings, the same as in CommentDataModel.
	 */
	private String latitude;
	private String longitude;
	private String loginVia;
	/**
	 * Refers to a country only by id; no CountryDataModel is kept in this record.
	 */
	private int country_id;
	private String avatar;

	public FanDataModel(int id, int mobapp_id, String created, String modified) {
		super(id, mobapp_id, created, modified);
	}

	/**
	 * Order matters here: country_id is read as an int between loginVia and avatar, so moving it
	 * in one method only would misread both fields and everything after them.
	 */
	public FanDataModel(Parcel in) {
		super(in);
		firstName = in.readString();
		lastName = in.readString();
		email = in.readString();
		userPhoto = in.readString();
		birthYear = in.readString();
		gender = in.readString();
		postalCode = in.readString();
		deviceId = in.readString();
		deviceType = in.readString();
		latitude = in.readString();
		longitude = in.readString();
		loginVia = in.readString();
		country_id = in.readInt();
		avatar = in.readString();
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getUserPhoto() {
		return userPhoto;
	}

	public void setUserPhoto(String userPhoto) {
		this.userPhoto = userPhoto;
	}

	public void setBirthYear(String birthYear) {
		this.birthYear = birthYear;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setLoginVia(String loginVia) {
		this.loginVia = loginVia;
	}

	public void setCountry_id(int country_id) {
		this.country_id = country_id;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The base fields come first to match super(in) in the Parcel constructor.
		super.writeToParcel(dest, flags);
		dest.writeString(firstName);
		dest.writeString(lastName);
		dest.writeString(email);
		dest.writeString(userPhoto);
		dest.writeString(birthYear);
		dest.writeString(gender);
		dest.writeString(postalCode);
		dest.writeString(deviceId);
		dest.writeString(deviceType);
		dest.writeString(latitude);
		dest.writeString(longitude);
		dest.writeString(loginVia);
		// The only int among the fan's own fields; it has to stay between loginVia and avatar so
		// that it lines up with readInt on the reading side.
		dest.writeInt(country_id);
		dest.writeString(avatar);
	}

	/**
	 * Must be a public static field named CREATOR: readParcelable in CommentDataModel finds it
	 * through FanDataModel's class loader when it rebuilds the nested fan.
	 */
	public static final Parcelable.Creator<FanDataModel> CREATOR = new Parcelable.Creator<FanDataModel>() {
		@Override
		public FanDataModel createFromParcel(Parcel source) {
			return new FanDataModel(source);
		}

		@Override
		public FanDataModel[] newArray(int size) {
			return new FanDataModel[size];
		}
	};
}
