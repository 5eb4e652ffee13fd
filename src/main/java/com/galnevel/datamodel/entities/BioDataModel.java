/*
 * Parcelable about-section record: after the base fields it carries the header image URL, its
 * thumbnail and the HTML text, and the Parcel constructor reads them back in exactly the order
 * writeToParcel writes them.
 */
package com.galnevel.datamodel.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Content of the about (bio) section: a header image, its thumbnail and the HTML text.
 */
public class BioDataModel extends BaseClassTabData {
	private String img;
	private String imgThumb;
	private String content;

	public BioDataModel(int id, int mobapp_id, String created, String modified) {
		super(id, mobapp_id, created, modified);
	}

	/**
	 * Reads img, imgThumb and content after the base fields. A field added to writeToParcel must
	 * be read here at the same position, or every later field is read from the wrong slot.
	 */
	public BioDataModel(Parcel in) {
		super(in);
		img = in.readString();
		imgThumb = in.readString();
		content = in.readString();
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setImgThumb(String imgThumb) {
		this.imgThumb = imgThumb;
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
		// The base fields are written first because the Parcel constructor calls super(in) before
		// it reads its own fields.
		super.writeToParcel(dest, flags);
		dest.writeString(img);
		dest.writeString(imgThumb);
		dest.writeString(content);
	}

	public static final Parcelable.Creator<BioDataModel> CREATOR = new Parcelable.Creator<BioDataModel>() {
		@Override
		public BioDataModel createFromParcel(Parcel source) {
			return new BioDataModel(source);
		}

		@Override
		public BioDataModel[] newArray(int size) {
			return new BioDataModel[size];
		}
	};
}
