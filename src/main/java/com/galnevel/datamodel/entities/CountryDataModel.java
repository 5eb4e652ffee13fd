/*
 * Standalone country record, both Serializable and Parcelable. It does not extend
 * BaseClassTabData, so its parcel starts with its own int id and continues with nine strings, from
 * iso2 to timezone. The Parcel constructor and writeToParcel list the same fields in the same
 * order, and they must stay that way.
 */
package com.galnevel.datamodel.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A country as sent with events and locations: id, ISO codes, names, dialling code, top-level
 * domain and timezone.
 */
public class CountryDataModel implements Serializable, Parcelable {
	/**
	 * The only numeric field; numcode and calling_code are kept as strings.
	 */
	private int id;
	private String iso2;
	private String iso3;
	private String short_name;
	private String long_name;
	private String numcode;
	private String un_member;
	private String calling_code;
	private String cctld;
	private String timezone;

	/**
	 * Lets an empty record be created and then filled through the setters.
	 */
	public CountryDataModel() {
	}

	/**
	 * Reads the ten fields in writeToParcel's order: the id as an int, then iso2, iso3,
	 * short_name, long_name, numcode, un_member, calling_code, cctld and timezone as strings.
	 */
	public CountryDataModel(Parcel in) {
		id = in.readInt();
		iso2 = in.readString();
		iso3 = in.readString();
		short_name = in.readString();
		long_name = in.readString();
		numcode = in.readString();
		un_member = in.readString();
		calling_code = in.readString();
		cctld = in.readString();
		timezone = in.readString();
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIso2(String iso2) {
		this.iso2 = iso2;
	}

	public void setIso3(String iso3) {
		this.iso3 = iso3;
	}

	public String getShort_name() {
		return short_name;
	}

	public void setShort_name(String short_name) {
		this.short_name = short_name;
	}

	public void setLong_name(String long_name) {
		this.long_name = long_name;
	}

	public void setNumcode(String numcode) {
		this.numcode = numcode;
	}

	public void setUn_member(String un_member) {
		this.un_member = un_member;
	}

	public void setCalling_code(String calling_code) {
		this.calling_code = calling_code;
	}

	public void setCctld(String cctld) {
		this.cctld = cctld;
	}

	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * A field added here must be read at the same position in the Parcel constructor; otherwise
	 * every later string is read into the wrong field.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(iso2);
		dest.writeString(iso3);
		dest.writeString(short_name);
		dest.writeString(long_name);
		dest.writeString(numcode);
		dest.writeString(un_member);
		dest.writeString(calling_code);
		dest.writeString(cctld);
		dest.writeString(timezone);
	}

	/**
	 * Must be a public static field named CREATOR so that Parcel readers can rebuild countries
	 * through the Parcel constructor.
	 */
	public static final Parcelable.Creator<CountryDataModel> CREATOR = new Parcelable.Creator<CountryDataModel>() {
		@Override
		public CountryDataModel createFromParcel(Parcel source) {
			return new CountryDataModel(source);
		}

		@Override
		public CountryDataModel[] newArray(int size) {
			return new CountryDataModel[size];
		}
	};
}
