/*
 * Holds one event's details, location, links, external ids and country, and moves it between
 * Android components as a Parcel or a Serializable object. writeToParcel first lets
 * BaseClassTabData write its part, then writes the country object and the remaining fields in a
 * fixed order. The Parcel constructor, reached through CREATOR, reads them back in exactly that
 * order. getType and getSection return the fixed codes for this kind of item.
 */
package com.galnevel.datamodel.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class EventDataModel extends BaseClassTabData implements Serializable,
		Parcelable, IPhotoData {
	private String title;
	private String description;
	private String startDate;
	private String endDate;
	private String city;
	private String country_id;
	private String venue;
	private String ticketURL;
	private String img;
	private String imgThumb;
	private int importSiteId;
	private int importArtistId;
	private int fbId;
	private int gigatoolsId;
	/**
	 * Set only through setTimezone near the end of the class, but it is written to and read from
	 * the parcel like the other ints.
	 */
	private int timezone;
	private String latitude;
	private String longitude;
	private String phoneNo;
	private int sortOrder;
	private CountryDataModel countryData;

	/**
	 * Leaves this class's fields at their defaults, null for strings and 0 for numbers, for
	 * callers that fill the object through setters.
	 */
	public EventDataModel() {
	}

	public EventDataModel(int id, int mobapp_id, String created, String modified) {
		super(id, mobapp_id, created, modified);
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCountry_id() {
		return country_id;
	}

	public void setCountry_id(String country_id) {
		this.country_id = country_id;
	}

	public String getVenue() {
		return venue;
	}

	public void setVenue(String venue) {
		this.venue = venue;
	}

	public String getTicketURL() {
		return ticketURL;
	}

	public void setTicketURL(String ticketURL) {
		this.ticketURL = ticketURL;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getImgThumb() {
		return imgThumb;
	}

	public void setImgThumb(String imgThumb) {
		this.imgThumb = imgThumb;
	}

	public int getImportSiteId() {
		return importSiteId;
	}

	public void setImportSiteId(int importSiteId) {
		this.importSiteId = importSiteId;
	}

	public int getImportArtistId() {
		return importArtistId;
	}

	public void setImportArtistId(int importArtistId) {
		this.importArtistId = importArtistId;
	}

	public int getFbId() {
		return fbId;
	}

	public void setFbId(int fbId) {
		this.fbId = fbId;
	}

	public int getGigatoolsId() {
		return gigatoolsId;
	}

	public void setGigatoolsId(int gigatoolsId) {
		this.gigatoolsId = gigatoolsId;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public CountryDataModel getCountryData() {
		return countryData;
	}

	public void setCountryData(CountryDataModel countryData) {
		this.countryData = countryData;
	}

	public int getSortOrder() {
		return sortOrder;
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
		// The country is written as a nested Parcelable, including its class name, so the reader
		// needs a class loader that can find CountryDataModel. A null country is written and read
		// back as null.
		dest.writeParcelable(countryData, flags);
		dest.writeString(title);
		dest.writeString(description);
		dest.writeString(startDate);
		dest.writeString(startDate);
		dest.writeString(endDate);
		dest.writeString(city);
		// sortOrder sits between the city and the country id rather than at the end, so any new
		// field must go at the matching position in the Parcel constructor as well.
		dest.writeInt(sortOrder);
		dest.writeString(country_id);
		dest.writeString(venue);
		dest.writeString(ticketURL);
		dest.writeString(img);
		dest.writeString(imgThumb);
		dest.writeInt(importSiteId);
		dest.writeInt(importArtistId);
		dest.writeInt(fbId);
		dest.writeInt(gigatoolsId);
		dest.writeInt(timezone);
		dest.writeString(latitude);
		dest.writeString(longitude);
		dest.writeString(phoneNo);
	}

	public static final Parcelable.Creator<EventDataModel> CREATOR = new Creator<EventDataModel>() {

		@Override
		public EventDataModel[] newArray(int size) {
			return new EventDataModel[size];
		}

		@Override
		public EventDataModel createFromParcel(Parcel source) {
			return new EventDataModel(source);
		}
	};

	public EventDataModel(Parcel in) {
		// Mirrors writeToParcel step by step: base fields, then the country, then each string and
		// int in the same sequence. A read out of order shifts every later value into the wrong
		// field.
		super(in);
		// Uses CountryDataModel's own class loader so unparcelling can find the app class even
		// when the default loader cannot.
		countryData = in.readParcelable(CountryDataModel.class.getClassLoader());
		title=in.readString();
		description=in.readString();
		startDate=in.readString();
		startDate=in.readString();
		endDate=in.readString();
		city=in.readString();
		sortOrder=in.readInt();
		country_id=in.readString();
		venue=in.readString();
		ticketURL=in.readString();
		img=in.readString();
		imgThumb=in.readString();
		importSiteId=in.readInt();
		importArtistId=in.readInt();
		fbId=in.readInt();
		gigatoolsId=in.readInt();
		// timezone comes after the four external ids and before the coordinates, which matches
		// where it was written.
		timezone=in.readInt();
		latitude=in.readString();
		longitude=in.readString();
		phoneNo=in.readString();
	}

	// Module type code for events
	@Override
	public int getType() {
		return 7;
	}

	// Section code for events
	@Override
	public int getSection() {
		return 10;
	}

	public int getTimezone() {
		return timezone;
	}

	public void setTimezone(int timezone) {
		this.timezone = timezone;
	}

}
