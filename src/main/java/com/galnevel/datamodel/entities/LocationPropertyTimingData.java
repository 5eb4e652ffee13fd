/*
 * Stores one weekday's pickup, delivery and dine-in hours for a location property and can be
 * parcelled. Every value is set by a setter after the no-argument constructor. writeToParcel and
 * the Parcel constructor keep one fixed order: id, day, the six hour texts as start/end pairs,
 * then locationPropertyID.
 */
package com.galnevel.datamodel.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Opening hours of a location for one day of the week: pickup, delivery and dine-in windows as
 * "HH:mm:ss" texts. day is the week day number as text, 0 for Sunday.
 */
public class LocationPropertyTimingData implements Serializable, Parcelable {
	private int id;
	/**
	 * Kept as text rather than an int, so a caller comparing it with a numeric week day has to
	 * parse it first; a null day stays null through the Parcel.
	 */
	private String day;
	private String pickup_hours_start;
	private String pickup_hours_end;
	private String delivery_hours_start;
	private String delivery_hours_end;
	private String dinein_hours_start;
	private String dinein_hours_end;
	/**
	 * Id of the location property this day belongs to; it has no getter, so it leaves the object
	 * only through the Parcel.
	 */
	private int locationPropertyID;

	/**
	 * Leaves every string null and both ints 0 until the setters run.
	 */
	public LocationPropertyTimingData() {
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public String getPickup_hours_start() {
		return pickup_hours_start;
	}

	public void setPickup_hours_start(String pickup_hours_start) {
		this.pickup_hours_start = pickup_hours_start;
	}

	public String getPickup_hours_end() {
		return pickup_hours_end;
	}

	public void setPickup_hours_end(String pickup_hours_end) {
		this.pickup_hours_end = pickup_hours_end;
	}

	public String getDelivery_hours_start() {
		return delivery_hours_start;
	}

	public void setDelivery_hours_start(String delivery_hours_start) {
		this.delivery_hours_start = delivery_hours_start;
	}

	public String getDelivery_hours_end() {
		return delivery_hours_end;
	}

	public void setDelivery_hours_end(String delivery_hours_end) {
		this.delivery_hours_end = delivery_hours_end;
	}

	public String getDinein_hours_start() {
		return dinein_hours_start;
	}

	public void setDinein_hours_start(String dinein_hours_start) {
		this.dinein_hours_start = dinein_hours_start;
	}

	public String getDinein_hours_end() {
		return dinein_hours_end;
	}

	public void setDinein_hours_end(String dinein_hours_end) {
		this.dinein_hours_end = dinein_hours_end;
	}

	public void setLocationPropertyID(int locationPropertyID) {
		this.locationPropertyID = locationPropertyID;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The nine values go out in a fixed order that the Parcel constructor repeats; a new field
		// must be added at the same position in both places.
		dest.writeInt(id);
		dest.writeString(day);
		dest.writeString(pickup_hours_start);
		dest.writeString(pickup_hours_end);
		dest.writeString(delivery_hours_start);
		dest.writeString(delivery_hours_end);
		dest.writeString(dinein_hours_start);
		dest.writeString(dinein_hours_end);
		dest.writeInt(locationPropertyID);
	}

	/**
	 * Reads back in writeToParcel's order; each start is read just before its end, so the pickup,
	 * delivery and dine-in windows stay paired.
	 */
	public LocationPropertyTimingData(Parcel in) {
		id = in.readInt();
		day = in.readString();
		pickup_hours_start = in.readString();
		pickup_hours_end = in.readString();
		delivery_hours_start = in.readString();
		delivery_hours_end = in.readString();
		dinein_hours_start = in.readString();
		dinein_hours_end = in.readString();
		locationPropertyID = in.readInt();
	}

	public static final Parcelable.Creator<LocationPropertyTimingData> CREATOR = new Parcelable.Creator<LocationPropertyTimingData>() {
		@Override
		public LocationPropertyTimingData createFromParcel(Parcel source) {
			return new LocationPropertyTimingData(source);
		}

		@Override
		public LocationPropertyTimingData[] newArray(int size) {
			return new LocationPropertyTimingData[size];
		}
	};
}
