package com.galnevel.datamodel.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Content of the copyright section: an image, its thumbnail and the HTML text.
 */
public class CopyrightDataModel extends BaseClassTabData {
	private String img;
	private String imgThumb;
	private String content;

	public CopyrightDataModel(int id, int mobapp_id, String created, String modified) {
		super(id, mobapp_id, created, modified);
	}

	/**
	 * The field order here must match writeToParcel exactly, because a Parcel keeps only
	 * positions, not names; any mismatch shifts every later string into the wrong field.
	 */
	public CopyrightDataModel(Parcel in) {
		super(in);
		img = in.readString();
		imgThumb = in.readString();
		content = in.readString();
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setImgThumb(String imgThumb) {
		this.imgThumb = imgThumb;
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
		// The base fields are written first to match super(in) in the Parcel constructor.
		super.writeToParcel(dest, flags);
		dest.writeString(img);
		dest.writeString(imgThumb);
		dest.writeString(content);
	}

	public static final Parcelable.Creator<CopyrightDataModel> CREATOR = new Parcelable.Creator<CopyrightDataModel>() {
		@Override
		public CopyrightDataModel createFromParcel(Parcel source) {
			return new CopyrightDataModel(source);
		}

		@Override
		public CopyrightDataModel[] newArray(int size) {
			return new CopyrightDataModel[size];
		}
	};
}
