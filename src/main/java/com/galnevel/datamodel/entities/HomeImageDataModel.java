/*
 * Holds one home gallery image and lets it travel between Android components in a Parcel. The
 * plain constructor fills only the base fields and leaves the rest to the setters. writeToParcel
 * and the Parcel constructor mirror each other: base fields first, then link_apptab_id, link_id,
 * image and sortOrder.
 */
package com.galnevel.datamodel.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One image of the home gallery. link_apptab_id names the section a tap opens (empty or "null"
 * for none) and link_id the item inside it; sortOrder is the position in the server's list.
 */
public class HomeImageDataModel extends BaseClassTabData {
	private String link_apptab_id;
	private String link_id;
	private String image;
	private int sortOrder;

	/**
	 * Leaves link_apptab_id, link_id and image null and sortOrder 0 until the setters run.
	 */
	public HomeImageDataModel(int id, int mobapp_id, String created, String modified) {
		super(id, mobapp_id, created, modified);
	}

	public HomeImageDataModel(Parcel in) {
		// Must read in exactly the order writeToParcel writes, because a Parcel keeps no field
		// names; swapping the first two reads would silently exchange the two link values.
		super(in);
		link_apptab_id = in.readString();
		link_id = in.readString();
		image = in.readString();
		sortOrder = in.readInt();
	}

	public String getLink_apptab_id() {
		return link_apptab_id;
	}

	public void setLink_apptab_id(String link_apptab_id) {
		this.link_apptab_id = link_apptab_id;
	}

	public String getLink_id() {
		return link_id;
	}

	public void setLink_id(String link_id) {
		this.link_id = link_id;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(link_apptab_id);
		dest.writeString(link_id);
		dest.writeString(image);
		dest.writeInt(sortOrder);
	}

	public static final Parcelable.Creator<HomeImageDataModel> CREATOR = new Parcelable.Creator<HomeImageDataModel>() {
		@Override
		public HomeImageDataModel createFromParcel(Parcel source) {
			return new HomeImageDataModel(source);
		}

		@Override
		public HomeImageDataModel[] newArray(int size) {
			return new HomeImageDataModel[size];
		}
	};
}
