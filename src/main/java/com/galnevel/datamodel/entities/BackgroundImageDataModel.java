/*
 * Parcelable tab background record: the base fields, then the tab id and the image URL, written
 * and read back in that same order.
 */
package com.galnevel.datamodel.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Background image of a tab: the tab it belongs to and the image URL.
 */
public class BackgroundImageDataModel extends BaseClassTabData {
	private int tab_id;
	private String image;

	public BackgroundImageDataModel(int id, int mobapp_id, String created, String modified) {
		super(id, mobapp_id, created, modified);
	}

	/**
	 * super(in) reads the base fields first, and the own fields follow in writeToParcel's order; a
	 * Parcel keeps only positions, not names.
	 */
	public BackgroundImageDataModel(Parcel in) {
		super(in);
		tab_id = in.readInt();
		image = in.readString();
	}

	public void setTab_id(int tab_id) {
		this.tab_id = tab_id;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(tab_id);
		dest.writeString(image);
	}

	/**
	 * Rebuilds instances through the Parcel constructor above, so it reads exactly what
	 * writeToParcel wrote.
	 */
	public static final Parcelable.Creator<BackgroundImageDataModel> CREATOR = new Parcelable.Creator<BackgroundImageDataModel>() {
		@Override
		public BackgroundImageDataModel createFromParcel(Parcel source) {
			return new BackgroundImageDataModel(source);
		}

		@Override
		public BackgroundImageDataModel[] newArray(int size) {
			return new BackgroundImageDataModel[size];
		}
	};
}
