/*
 * Parcelable contacts-section record: the base fields followed by a single HTML content string.
 */
package com.galnevel.datamodel.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Content of the contacts section: one block of HTML text.
 */
public class ContactDataModel extends BaseClassTabData {
	private String content;

	public ContactDataModel(int id, int mobapp_id, String created, String modified) {
		super(id, mobapp_id, created, modified);
	}

	/**
	 * Reads content right after the base fields, matching the order of writeToParcel.
	 */
	public ContactDataModel(Parcel in) {
		super(in);
		content = in.readString();
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(content);
	}

	/**
	 * Rebuilds records through the Parcel constructor, which reads back what writeToParcel wrote.
	 */
	public static final Parcelable.Creator<ContactDataModel> CREATOR = new Parcelable.Creator<ContactDataModel>() {
		@Override
		public ContactDataModel createFromParcel(Parcel source) {
			return new ContactDataModel(source);
		}

		@Override
		public ContactDataModel[] newArray(int size) {
			return new ContactDataModel[size];
		}
	};
}
