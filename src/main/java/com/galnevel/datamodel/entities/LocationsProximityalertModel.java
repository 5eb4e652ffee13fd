/*
 * Joins a location to a proximity alert by their ids and lets that pair travel in a Parcel. The
 * three ints are written and read in one order: id, location_id, proximityalert_id.
 */
package com.galnevel.datamodel.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Link record between a location and one of its proximity alerts.
 */
public class LocationsProximityalertModel implements Serializable, Parcelable {
	private int id;
	private int location_id;
	private int proximityalert_id;

	/**
	 * Leaves all three ids 0 until the setters run.
	 */
	public LocationsProximityalertModel() {
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLocation_id(int location_id) {
		this.location_id = location_id;
	}

	public void setProximityalert_id(int proximityalert_id) {
		this.proximityalert_id = proximityalert_id;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeInt(location_id);
		dest.writeInt(proximityalert_id);
	}

	/**
	 * Reads the ints in the order writeToParcel writes them; swapping the two id reads would pair
	 * a location with the wrong alert.
	 */
	public LocationsProximityalertModel(Parcel in) {
		id = in.readInt();
		location_id = in.readInt();
		proximityalert_id = in.readInt();
	}

	public static final Parcelable.Creator<LocationsProximityalertModel> CREATOR = new Parcelable.Creator<LocationsProximityalertModel>() {
		@Override
		public LocationsProximityalertModel createFromParcel(Parcel source) {
			return new LocationsProximityalertModel(source);
		}

		@Override
		public LocationsProximityalertModel[] newArray(int size) {
			return new LocationsProximityalertModel[size];
		}
	};
}
