package com.galnevel.datamodel.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One contact link of a team member: an icon, a label (key) and a value. type says how the value
 * opens: 1 phone number, 2 URI, 3 e-mail address; 0 (also when the data has no type) opens nothing.
 */
public class MultibioContact implements Serializable, Parcelable {
	private String id;
	private String img;
	private String key;
	private String value;
	private int type;
	private String multibio_id;

	public MultibioContact() {
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setMultibio_id(String multibio_id) {
		this.multibio_id = multibio_id;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(img);
		dest.writeString(key);
		dest.writeString(value);
		dest.writeInt(type);
		dest.writeString(multibio_id);
	}

	public MultibioContact(Parcel in) {
		id = in.readString();
		img = in.readString();
		key = in.readString();
		value = in.readString();
		type = in.readInt();
		multibio_id = in.readString();
	}

	public static final Parcelable.Creator<MultibioContact> CREATOR = new Parcelable.Creator<MultibioContact>() {
		@Override
		public MultibioContact createFromParcel(Parcel source) {
			return new MultibioContact(source);
		}

		@Override
		public MultibioContact[] newArray(int size) {
			return new MultibioContact[size];
		}
	};
}
