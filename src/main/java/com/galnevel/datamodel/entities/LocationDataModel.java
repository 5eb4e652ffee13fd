package com.galnevel.datamodel.entities;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.galnevel.locationservices.UserLocationManager;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A location (store, venue, branch) of a location tab, with its address, coordinates, country,
 * currency, ordering properties, catalogs, taxes, messages, loyalty cards, proximity alerts and
 * reservation settings. The lists start empty, never null, unless a setter passes null. Parcel
 * layout: base fields first, then every field below in the order writeToParcel writes them.
 */
public class LocationDataModel extends BaseClassTabData implements Serializable, Parcelable,
		ITypeData {
	private String apptab_id;
	private String name;
	private String branch;
	private String address1;
	private String address2;
	private String city;
	private String state;
	private String zipcode;
	private String country_id;
	private String phone;
	private String email;
	private String latitude;
	private String longitude;
	private String threshouldRadius;
	private String currency;
	private String isEnable;
	private int sortOrder;
	/**
	 * Distance in meters between the user and this location, taken when setDistanceFromCurLoc
	 * ran; 0 when the user's position was unknown then.
	 */
	private double distanceFromCurLoc;
	private CountryDataModel countryDataModel;
	private CurrencyDataModel currencyDataModel;
	private LocationPropertyDataModel locationPropertyDataModel;
	private ArrayList<CatalogDataModel> catalogDataModels = new ArrayList<CatalogDataModel>();
	private ArrayList<LocationTaxDataModel> locationCategories = new ArrayList<LocationTaxDataModel>();
	private ArrayList<LocationMessage> locationMessages = new ArrayList<LocationMessage>();
	private ArrayList<LoyalityDataModel> loyalitydatas = new ArrayList<LoyalityDataModel>();
	private ArrayList<ProximityalertDataModel> proxyalertdatas = new ArrayList<ProximityalertDataModel>();
	private ArrayList<ReservationDataModel> reservationDatas = new ArrayList<ReservationDataModel>();

	public LocationDataModel(int id, int mobapp_id, String created, String modified) {
		super(id, mobapp_id, created, modified);
	}

	public String getApptab_id() {
		return apptab_id;
	}

	public void setApptab_id(String apptab_id) {
		this.apptab_id = apptab_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBranch() {
		return branch;
	}

	public void setBranch(String branch) {
		this.branch = branch;
	}

	public String getAddress1() {
		return address1;
	}

	public void setAddress1(String address1) {
		this.address1 = address1;
	}

	public String getAddress2() {
		return address2;
	}

	public void setAddress2(String address2) {
		this.address2 = address2;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getZipcode() {
		return zipcode;
	}

	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}

	public void setCountry_id(String country_id) {
		this.country_id = country_id;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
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

	public void setThreshouldRadius(String threshouldRadius) {
		this.threshouldRadius = threshouldRadius;
	}

	/**
	 * Currency symbol sent with an order's location (the order parser fills only this, not
	 * currencyDataModel).
	 */
	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	/**
	 * "1" when background tracking is switched on for this location on this device, "0" when off,
	 * null when the data carried no DeviceLocation.
	 */
	public String getIsEnable() {
		return isEnable;
	}

	public void setIsEnable(String isEnable) {
		this.isEnable = isEnable;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public double getDistanceFromCurLoc() {
		return distanceFromCurLoc;
	}

	/**
	 * Stores the distance in meters from the user's current position to the given point, which
	 * holds this location's coordinates. The value is taken now and does not follow later moves.
	 */
	public void setDistanceFromCurLoc(Location location) {
		Location currentLocation = UserLocationManager.getInstance().getUserCurrentlocation();
		if (currentLocation != null) {
			distanceFromCurLoc = currentLocation.distanceTo(location);
		} else {
			distanceFromCurLoc = 0;
		}
	}

	public CountryDataModel getCountryDataModel() {
		return countryDataModel;
	}

	public void setCountryDataModel(CountryDataModel countryDataModel) {
		this.countryDataModel = countryDataModel;
	}

	public CurrencyDataModel getCurrencyDataModel() {
		return currencyDataModel;
	}

	public void setCurrencyDataModel(CurrencyDataModel currencyDataModel) {
		this.currencyDataModel = currencyDataModel;
	}

	public LocationPropertyDataModel getLocationPropertyDataModel() {
		return locationPropertyDataModel;
	}

	public void setLocationPropertyDataModel(LocationPropertyDataModel locationPropertyDataModel) {
		this.locationPropertyDataModel = locationPropertyDataModel;
	}

	/**
	 * The catalogs of this location; callers set it to null to drop them.
	 */
	public ArrayList<CatalogDataModel> getCatalogDataModels() {
		return catalogDataModels;
	}

	public void setCatalogDataModels(ArrayList<CatalogDataModel> catalogDataModels) {
		this.catalogDataModels = catalogDataModels;
	}

	/**
	 * The per-category taxes and discounts of this location (the LocationTax entries).
	 */
	public ArrayList<LocationTaxDataModel> getLocationCategories() {
		return locationCategories;
	}

	public void setLocationCategories(ArrayList<LocationTaxDataModel> locationCategories) {
		this.locationCategories = locationCategories;
	}

	public ArrayList<LocationMessage> getLocationMessages() {
		return locationMessages;
	}

	public void setLocationMessages(ArrayList<LocationMessage> locationMessages) {
		this.locationMessages = locationMessages;
	}

	public void setLoyalitydatas(ArrayList<LoyalityDataModel> loyalitydatas) {
		this.loyalitydatas = loyalitydatas;
	}

	public void setProxyalertdatas(ArrayList<ProximityalertDataModel> proxyalertdatas) {
		this.proxyalertdatas = proxyalertdatas;
	}

	public ArrayList<ReservationDataModel> getReservationDatas() {
		return reservationDatas;
	}

	public void setReservationDatas(ArrayList<ReservationDataModel> reservationDatas) {
		this.reservationDatas = reservationDatas;
	}

	// Tab type code of locations
	@Override
	public int getType() {
		return 19;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(apptab_id);
		dest.writeString(name);
		dest.writeString(branch);
		dest.writeString(address1);
		dest.writeString(address2);
		dest.writeString(city);
		dest.writeString(state);
		dest.writeString(zipcode);
		dest.writeString(country_id);
		dest.writeString(phone);
		dest.writeString(email);
		dest.writeString(latitude);
		dest.writeString(longitude);
		dest.writeString(threshouldRadius);
		dest.writeString(currency);
		dest.writeString(isEnable);
		dest.writeInt(sortOrder);
		dest.writeDouble(distanceFromCurLoc);
		// writeParcelable and writeTypedList accept null, and the reads below give null back.
		dest.writeParcelable(countryDataModel, flags);
		dest.writeParcelable(currencyDataModel, flags);
		dest.writeParcelable(locationPropertyDataModel, flags);
		dest.writeTypedList(catalogDataModels);
		dest.writeTypedList(locationCategories);
		dest.writeTypedList(locationMessages);
		dest.writeTypedList(loyalitydatas);
		dest.writeTypedList(proxyalertdatas);
		dest.writeTypedList(reservationDatas);
	}

	public LocationDataModel(Parcel in) {
		super(in);
		apptab_id = in.readString();
		name = in.readString();
		branch = in.readString();
		address1 = in.readString();
		address2 = in.readString();
		city = in.readString();
		state = in.readString();
		zipcode = in.readString();
		country_id = in.readString();
		phone = in.readString();
		email = in.readString();
		latitude = in.readString();
		longitude = in.readString();
		threshouldRadius = in.readString();
		currency = in.readString();
		isEnable = in.readString();
		sortOrder = in.readInt();
		distanceFromCurLoc = in.readDouble();
		countryDataModel = in.readParcelable(CountryDataModel.class.getClassLoader());
		currencyDataModel = in.readParcelable(CurrencyDataModel.class.getClassLoader());
		locationPropertyDataModel = in.readParcelable(LocationPropertyDataModel.class.getClassLoader());
		catalogDataModels = in.createTypedArrayList(CatalogDataModel.CREATOR);
		locationCategories = in.createTypedArrayList(LocationTaxDataModel.CREATOR);
		locationMessages = in.createTypedArrayList(LocationMessage.CREATOR);
		loyalitydatas = in.createTypedArrayList(LoyalityDataModel.CREATOR);
		proxyalertdatas = in.createTypedArrayList(ProximityalertDataModel.CREATOR);
		reservationDatas = in.createTypedArrayList(ReservationDataModel.CREATOR);
	}

	public static final Parcelable.Creator<LocationDataModel> CREATOR = new Parcelable.Creator<LocationDataModel>() {
		@Override
		public LocationDataModel createFromParcel(Parcel source) {
			return new LocationDataModel(source);
		}

		@Override
		public LocationDataModel[] newArray(int size) {
			return new LocationDataModel[size];
		}
	};
}
