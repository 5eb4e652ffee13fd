/*
 * Carries catalog identifiers, all as strings, between Android components through a Parcel or
 * through serialization. writeToParcel writes the five fields in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order.
 */
package com.galnevel.datamodel.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class CatalogDataModel implements Serializable, Parcelable{

	public static final Parcelable.Creator<CatalogDataModel> CREATOR = new Parcelable.Creator<CatalogDataModel>() {

		@Override
		public CatalogDataModel createFromParcel(Parcel in) {
			return new CatalogDataModel(in);
		}

		@Override
		public CatalogDataModel[] newArray(int size) {
			return new CatalogDataModel[size];
		}
	};

	private String id;
	private String apptab_id;
	private String mobapp_id;
	private String location_id;
	private String catalog_id;
	public String getCatalog_id() {
		return catalog_id;
	}
	public void setCatalog_id(String catalog_id) {
		this.catalog_id = catalog_id;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getApptab_id() {
		return apptab_id;
	}
	public void setApptab_id(String apptab_id) {
		this.apptab_id = apptab_id;
	}
	public String getMobapp_id() {
		return mobapp_id;
	}
	public void setMobapp_id(String mobapp_id) {
		this.mobapp_id = mobapp_id;
	}
	public String getLocation_id() {
		return location_id;
	}
	public void setLocation_id(String location_id) {
		this.location_id = location_id;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(apptab_id);
		dest.writeString(mobapp_id);
		dest.writeString(location_id);
		dest.writeString(catalog_id);
	}
	
	/**
	 * Reads must keep writeToParcel's order because a Parcel holds no field names; swapping two
	 * reads would, for example, silently put the location id into the app tab id.
	 */
	public CatalogDataModel(Parcel in){
		id = in.readString();
		apptab_id = in.readString();
		mobapp_id = in.readString();
		location_id = in.readString();
		catalog_id = in.readString();
	}
	
	/**
	 * Leaves every field null so a caller can fill the object through the setters.
	 */
	public CatalogDataModel(){
		
	}

}
