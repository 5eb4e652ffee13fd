package com.galnevel.datamodel.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A photo of an album (also the photo of a card or of a team member): thumbnail and large image
 * URLs, caption and the e-mail address photos can be sent to. email holds the text "null" when the
 * data has none.
 */
public class PhotoDataModel implements Serializable, IPhotoData {
	private int id;
	private String thumbImg;
	private String largeImg;
	private String caption;
	private String email;
	private int sortOrder;

	public PhotoDataModel() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setThumbImg(String thumbImg) {
		this.thumbImg = thumbImg;
	}

	public String getLargeImg() {
		return largeImg;
	}

	public void setLargeImg(String largeImg) {
		this.largeImg = largeImg;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	// Module type code for photos
	@Override
	public int getType() {
		return 1;
	}

	// Section code for photos
	@Override
	public int getSection() {
		return 5;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(thumbImg);
		dest.writeString(largeImg);
		dest.writeString(caption);
		dest.writeString(email);
		dest.writeInt(sortOrder);
	}

	public PhotoDataModel(Parcel in) {
		id = in.readInt();
		thumbImg = in.readString();
		largeImg = in.readString();
		caption = in.readString();
		email = in.readString();
		sortOrder = in.readInt();
	}

	public static final Parcelable.Creator<PhotoDataModel> CREATOR = new Parcelable.Creator<PhotoDataModel>() {
		@Override
		public PhotoDataModel createFromParcel(Parcel source) {
			return new PhotoDataModel(source);
		}

		@Override
		public PhotoDataModel[] newArray(int size) {
			return new PhotoDataModel[size];
		}
	};
}
