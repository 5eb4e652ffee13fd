/*
 * Holds one promotion entry and flattens it to a Parcel after the base tab data written by the
 * superclass. The Parcel constructor reads the same seven fields in the order writeToParcel writes
 * them, so a new field must be added at the same spot in both. getType and getSection return fixed
 * codes for promotions.
 */
package com.galnevel.datamodel.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Promotion entry: title, HTML content, image with its small and big thumbnails, and a link.
 * Parcel layout: base fields first, then the fields in the order writeToParcel writes them.
 */
public class PromotionDataModel extends BaseClassTabData implements Serializable, Parcelable,
		IPhotoData {
	private String title;
	private String content;
	private String img;
	/**
	 * The two thumbnail addresses have setters only; they leave the object through the parcel or
	 * through Java serialization.
	 */
	private String imgThumbSmall;
	private String imgThumbBig;
	private String url;
	private int sortOrder;

	public PromotionDataModel(int id, int mobapp_id, String created, String modified) {
		super(id, mobapp_id, created, modified);
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setImgThumbSmall(String imgThumbSmall) {
		this.imgThumbSmall = imgThumbSmall;
	}

	public void setImgThumbBig(String imgThumbBig) {
		this.imgThumbBig = imgThumbBig;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	// Module type code for promotions
	@Override
	public int getType() {
		return 3;
	}

	// Section code for promotions
	@Override
	public int getSection() {
		return 16;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Passes flags on so that the base fields are written first, matching super(in) in the
		// Parcel constructor.
		super.writeToParcel(dest, flags);
		dest.writeString(title);
		dest.writeString(content);
		dest.writeString(img);
		dest.writeString(imgThumbSmall);
		dest.writeString(imgThumbBig);
		dest.writeString(url);
		// sortOrder is the only int, so the reader must take it with readInt at this same
		// position.
		dest.writeInt(sortOrder);
	}

	public PromotionDataModel(Parcel in) {
		super(in);
		title = in.readString();
		content = in.readString();
		img = in.readString();
		imgThumbSmall = in.readString();
		imgThumbBig = in.readString();
		url = in.readString();
		sortOrder = in.readInt();
	}

	public static final Parcelable.Creator<PromotionDataModel> CREATOR = new Parcelable.Creator<PromotionDataModel>() {
		@Override
		public PromotionDataModel createFromParcel(Parcel source) {
			// Android calls this when unparcelling; it delegates to the Parcel constructor.
			return new PromotionDataModel(source);
		}

		@Override
		public PromotionDataModel[] newArray(int size) {
			return new PromotionDataModel[size];
		}
	};
}
