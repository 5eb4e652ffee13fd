/*
 * Joins a loyalty card to a location by their ids and lets that pair travel in a Parcel, writing
 * and reading id, location_id and loyality_id in that one order.
 */
package com.galnevel.datamodel.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Link record between a loyalty card and a location that accepts it.
 */
public class LoyalitiesLocationDataModel implements Serializable, Parcelable {
	private int id;
	private int location_id;
	private int loyality_id;

	/**
	 * Leaves all three ids 0 until the setters run.
	 */
	public LoyalitiesLocationDataModel() {
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLocation_id(int location_id) {
		this.location_id = location_id;
	}

	public void setLoyality_id(int loyality_id) {
		this.loyality_id = loyality_id;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * There are no getters, so this Parcel is the only way these values leave the object.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeInt(location_id);
		dest.writeInt(loyality_id);
	}

	/**
	 * Must mirror writeToParcel; reading loyality_id before location_id would silently swap the
	 * card and the location.
	 */
	public LoyalitiesLocationDataModel(Parcel in) {
		id = in.readInt();
		location_id = in.readInt();
		loyality_id = in.readInt();
	}

	public static final Parcelable.Creator<LoyalitiesLocationDataModel> CREATOR = new Parcelable.Creator<LoyalitiesLocationDataModel>() {
		@Override
		public LoyalitiesLocationDataModel createFromParcel(Parcel source) {
			return new LoyalitiesLocationDataModel(source);
		}

		@Override
		public LoyalitiesLocationDataModel[] newArray(int size) {
			return new LoyalitiesLocationDataModel[size];
		}
	};
}
