/*
 * Stores one proximity alert and passes it across Android components as a Parcel: its message,
 * date and daily time limits, radius as text, and the linked location model. It has setters but no
 * getters, so values leave the object through writeToParcel, which the Parcel constructor reads
 * back in the same order, or through Java serialization.
 */
package com.galnevel.datamodel.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A proximity alert of a location: the message to show within radius of it between the start and
 * end dates and the daily time window.
 */
public class ProximityalertDataModel implements Serializable, Parcelable {
	private int id;
	private String message;
	private String startDate;
	private String endDate;
	private String timeFrom;
	private String timeTo;
	private String radius;
	private LocationsProximityalertModel locProxialertmodel;

	/**
	 * Leaves all fields at their defaults, 0 and null, until the setters run.
	 */
	public ProximityalertDataModel() {
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setTimeFrom(String timeFrom) {
		this.timeFrom = timeFrom;
	}

	public void setTimeTo(String timeTo) {
		this.timeTo = timeTo;
	}

	public void setRadius(String radius) {
		this.radius = radius;
	}

	public void setLocProxialertmodel(LocationsProximityalertModel locProxialertmodel) {
		this.locProxialertmodel = locProxialertmodel;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(message);
		dest.writeString(startDate);
		dest.writeString(endDate);
		dest.writeString(timeFrom);
		dest.writeString(timeTo);
		dest.writeString(radius);
		// writeParcelable records the nested object's class name before its fields, and writes a
		// null marker when no location is set.
		dest.writeParcelable(locProxialertmodel, flags);
	}

	public ProximityalertDataModel(Parcel in) {
		id = in.readInt();
		message = in.readString();
		startDate = in.readString();
		endDate = in.readString();
		timeFrom = in.readString();
		timeTo = in.readString();
		radius = in.readString();
		// The class loader of LocationsProximityalertModel lets the stored class name be resolved.
		// A null marker gives back a null field.
		locProxialertmodel = in.readParcelable(LocationsProximityalertModel.class.getClassLoader());
	}

	public static final Parcelable.Creator<ProximityalertDataModel> CREATOR = new Parcelable.Creator<ProximityalertDataModel>() {
		@Override
		public ProximityalertDataModel createFromParcel(Parcel source) {
			return new ProximityalertDataModel(source);
		}

		@Override
		public ProximityalertDataModel[] newArray(int size) {
			return new ProximityalertDataModel[size];
		}
	};
}
