/*
 * Holds one location's reservation settings for an app tab and passes them between Android
 * components as a Parcel. writeToParcel writes all sixteen fields in one fixed order, with three
 * ints mixed among the strings, and the Parcel constructor reads them in that order, so the two
 * must change together. The time limits are kept as text and returned as stored, so callers must
 * parse them and handle null.
 */
package com.galnevel.datamodel.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Reservation settings of a location for one app tab: contact details, the two free options
 * (name and comma-separated values), and the time limits (tick_time minutes between offered times,
 * min_time lead hours, max_time days ahead, start_time/end_time daily window as "hh:mm:ss").
 * Limits missing from the data stay null.
 */
public class ReservationDataModel implements Serializable, Parcelable {
	private int id;
	private int location_id;
	/**
	 * The tab id is text while location_id is an int, so the two are written with different Parcel
	 * calls.
	 */
	private String apptab_id;
	private String phone;
	private String publicPhone;
	private String email;
	private String option1Name;
	private String option1Value;
	private String option2Name;
	private String option2Value;
	private int sortOrder;
	/**
	 * Each time limit may be null, and writeString and readString carry a null through the parcel
	 * unchanged.
	 */
	private String tick_time;
	private String min_time;
	private String max_time;
	private String start_time;
	private String end_time;

	/**
	 * Starts with the ints at 0 and the strings null until the setters run.
	 */
	public ReservationDataModel() {
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getLocation_id() {
		return location_id;
	}

	public void setLocation_id(int location_id) {
		this.location_id = location_id;
	}

	public String getApptab_id() {
		return apptab_id;
	}

	public void setApptab_id(String apptab_id) {
		this.apptab_id = apptab_id;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPublicPhone(String publicPhone) {
		this.publicPhone = publicPhone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getOption1Name() {
		return option1Name;
	}

	public void setOption1Name(String option1Name) {
		this.option1Name = option1Name;
	}

	public String getOption1Value() {
		return option1Value;
	}

	public void setOption1Value(String option1Value) {
		this.option1Value = option1Value;
	}

	public String getOption2Name() {
		return option2Name;
	}

	public void setOption2Name(String option2Name) {
		this.option2Name = option2Name;
	}

	public String getOption2Value() {
		return option2Value;
	}

	public void setOption2Value(String option2Value) {
		this.option2Value = option2Value;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public String getTick_time() {
		return tick_time;
	}

	public void setTick_time(String tick_time) {
		this.tick_time = tick_time;
	}

	public String getMin_time() {
		return min_time;
	}

	public void setMin_time(String min_time) {
		this.min_time = min_time;
	}

	public String getMax_time() {
		return max_time;
	}

	public void setMax_time(String max_time) {
		this.max_time = max_time;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeInt(location_id);
		dest.writeString(apptab_id);
		dest.writeString(phone);
		dest.writeString(publicPhone);
		dest.writeString(email);
		dest.writeString(option1Name);
		dest.writeString(option1Value);
		dest.writeString(option2Name);
		dest.writeString(option2Value);
		// sortOrder sits between the options and the time limits. The reader must take it with
		// readInt at the same position, or every later string would be read from the wrong slot.
		dest.writeInt(sortOrder);
		dest.writeString(tick_time);
		dest.writeString(min_time);
		dest.writeString(max_time);
		dest.writeString(start_time);
		dest.writeString(end_time);
	}

	public ReservationDataModel(Parcel in) {
		// The reads follow writeToParcel field for field: id, location_id, the contact and option
		// strings, sortOrder, then the five limits.
		id = in.readInt();
		location_id = in.readInt();
		apptab_id = in.readString();
		phone = in.readString();
		publicPhone = in.readString();
		email = in.readString();
		option1Name = in.readString();
		option1Value = in.readString();
		option2Name = in.readString();
		option2Value = in.readString();
		sortOrder = in.readInt();
		tick_time = in.readString();
		min_time = in.readString();
		max_time = in.readString();
		start_time = in.readString();
		end_time = in.readString();
	}

	public static final Parcelable.Creator<ReservationDataModel> CREATOR = new Parcelable.Creator<ReservationDataModel>() {
		@Override
		public ReservationDataModel createFromParcel(Parcel source) {
			// Android calls this to rebuild a reservation from a parcel. It delegates to the
			// Parcel constructor, which must read exactly what writeToParcel wrote.
			return new ReservationDataModel(source);
		}

		@Override
		public ReservationDataModel[] newArray(int size) {
			return new ReservationDataModel[size];
		}
	};
}
