/*
 * Holds one news entry and moves it between Android components as a Parcel, on top of the base tab
 * data that the superclass writes and reads first. writeToParcel and the Parcel constructor must
 * stay in step: both handle the same fields in the same order and types. The attached pictures
 * come last and are handled by NewsPhotoDataModel's own parcel code. getType and getSection report
 * fixed codes for this kind of entry.
 */
package com.galnevel.datamodel.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * News entry. category is a comma-separated list of category names and date is epoch seconds as
 * text. listOfImages holds the attached pictures, empty when there are none. Parcel layout: base
 * fields first, then the fields in the order writeToParcel writes them.
 */
public class NewsDataModel extends BaseClassTabData implements Serializable, Parcelable,
		IPhotoData {
	private String title;
	private String category;
	private String content;
	private String img;
	private String imgThumb;
	private String url;
	private String date;
	private int sortOrder;
	/**
	 * Starts empty, so a new entry has no pictures rather than null. setListOfImages can still
	 * store null, and a null list comes back from a parcel round trip as null.
	 */
	private ArrayList<NewsPhotoDataModel> listOfImages = new ArrayList<NewsPhotoDataModel>();

	public NewsDataModel(int id, int mobapp_id, String created, String modified) {
		super(id, mobapp_id, created, modified);
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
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

	public void setImgThumb(String imgThumb) {
		this.imgThumb = imgThumb;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	/**
	 * Returns the live list, so adding to it changes this entry's pictures.
	 */
	public ArrayList<NewsPhotoDataModel> getListOfImages() {
		return listOfImages;
	}

	public void setListOfImages(ArrayList<NewsPhotoDataModel> listOfImages) {
		this.listOfImages = listOfImages;
	}

	// Module type code for news
	@Override
	public int getType() {
		return 6;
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
		super.writeToParcel(dest, flags);
		dest.writeString(title);
		dest.writeString(category);
		dest.writeString(content);
		dest.writeString(img);
		dest.writeString(imgThumb);
		dest.writeString(url);
		dest.writeString(date);
		dest.writeInt(sortOrder);
		// Writes the list size, then each picture through its own writeToParcel. Readers must use
		// NewsPhotoDataModel.CREATOR, as the Parcel constructor does.
		dest.writeTypedList(listOfImages);
	}

	public NewsDataModel(Parcel in) {
		// The base fields come first in the parcel, so the superclass must read them before any
		// field here.
		super(in);
		title = in.readString();
		category = in.readString();
		content = in.readString();
		img = in.readString();
		imgThumb = in.readString();
		url = in.readString();
		date = in.readString();
		sortOrder = in.readInt();
		listOfImages = in.createTypedArrayList(NewsPhotoDataModel.CREATOR);
	}

	public static final Parcelable.Creator<NewsDataModel> CREATOR = new Parcelable.Creator<NewsDataModel>() {
		@Override
		public NewsDataModel createFromParcel(Parcel source) {
			return new NewsDataModel(source);
		}

		@Override
		public NewsDataModel[] newArray(int size) {
			return new NewsDataModel[size];
		}
	};
}
