/*
 * Carries one picture of a news entry, its caption and large image address, and flattens it to a
 * Parcel so that NewsDataModel can write it inside its own picture list.
 */
package com.galnevel.datamodel.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A picture attached to a news entry: its caption and large image URL.
 */
public class NewsPhotoDataModel implements Serializable, IPhotoData {
	private String caption;
	private String largeImage;

	/**
	 * The no-argument constructor leaves both fields null until the setters fill them.
	 */
	public NewsPhotoDataModel() {
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public String getLargeImage() {
		return largeImage;
	}

	public void setLargeImage(String largeImage) {
		this.largeImage = largeImage;
	}

	// Module type code for news photos
	@Override
	public int getType() {
		return 10;
	}

	// Section code for news
	@Override
	public int getSection() {
		return 8;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Only the two strings go into the parcel, and either may be null. The Parcel constructor
		// reads them back in this same order.
		dest.writeString(caption);
		dest.writeString(largeImage);
	}

	public NewsPhotoDataModel(Parcel in) {
		caption = in.readString();
		largeImage = in.readString();
	}

	public static final Parcelable.Creator<NewsPhotoDataModel> CREATOR = new Parcelable.Creator<NewsPhotoDataModel>() {
		@Override
		public NewsPhotoDataModel createFromParcel(Parcel source) {
			return new NewsPhotoDataModel(source);
		}

		@Override
		public NewsPhotoDataModel[] newArray(int size) {
			return new NewsPhotoDataModel[size];
		}
	};
}
