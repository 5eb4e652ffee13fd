/*
 * Holds a ticket entry, made of the base tab data plus one sales URL, and parcels them in that
 * order.
 */
package com.galnevel.datamodel.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A ticket entry: the URL where tickets are sold.
 */
public class TicketDataModel extends BaseClassTabData {
	private String url;

	public TicketDataModel(int id, int mobapp_id, String created, String modified) {
		super(id, mobapp_id, created, modified);
	}

	public TicketDataModel(Parcel in) {
		// super(in) must read the base fields before url, since writeToParcel writes them first.
		super(in);
		url = in.readString();
	}

	public void setUrl(String url) {
		// url has only a setter; it leaves the object through writeToParcel.
		this.url = url;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(url);
	}

	public static final Parcelable.Creator<TicketDataModel> CREATOR = new Parcelable.Creator<TicketDataModel>() {
		@Override
		public TicketDataModel createFromParcel(Parcel source) {
			return new TicketDataModel(source);
		}

		@Override
		public TicketDataModel[] newArray(int size) {
			return new TicketDataModel[size];
		}
	};
}
