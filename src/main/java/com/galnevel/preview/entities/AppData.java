/*
 * Describes one app entry, built either from a JSON object or from a Parcel. The JSON constructor
 * copies each field, turning a missing or null string into "" and setting catalog and reservation
 * to true only when their value is the integer 1. writeToParcel and the Parcel constructor must
 * use the same field order, so both sides change together.
 */
package com.galnevel.preview.entities;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class AppData implements Parcelable {
	private String mobapp_id;
	private String name;
	private String app_icon;
	private String appSplashImage;
	private String appSplashImage640x960;
	private String description;
	private String tag;
	private String ingredientID;
	private String ingredientCreatedDate;
	private boolean isCatalog;
	private boolean isReservation;
	
	private String Mobapp_userId;
	
	/**
	 * A null object skips parsing, leaving strings null and both flags false.
	 */
	public AppData(final JSONObject jsonObject) {
		init(jsonObject);
	}
	
	private void init(final JSONObject jsonObject) {
		if (jsonObject != null) {
			parse(jsonObject);
		}
	}
	
	/**
	 * One try covers every field, so a failure stops at that field: fields before it are set and
	 * later ones keep their defaults. For example, a catalog of "yes" makes getInt throw, so
	 * catalog and reservation stay false while all strings are already filled.
	 */
	private void parse(final JSONObject jsonObject) {
		try {
			// Keys and fields differ in name: "id" fills ingredientID, "created" fills
			// ingredientCreatedDate and "user_id" fills Mobapp_userId.
			setIngredientID(jsonObject.isNull("id") ? "" : jsonObject.getString("id"));
			setIngredientCreatedDate(jsonObject.isNull("created") ? "" : jsonObject.getString("created"));
			setMobapp_userId(jsonObject.isNull("user_id") ? "" : jsonObject.getString("user_id"));
			setName(jsonObject.isNull("name") ? "" : jsonObject.getString("name"));
			setApp_icon(jsonObject.isNull("app_icon") ? "" : jsonObject.getString("app_icon"));
			setMobapp_id(jsonObject.isNull("mobapp_id") ? "" : jsonObject.getString("mobapp_id"));
			setAppSplashImage(jsonObject.isNull("appSplashImage") ? "" : jsonObject.getString("appSplashImage"));
			setAppSplashImage640x960(jsonObject.isNull("appSplashImage640x960") ? "" : 
				jsonObject.getString("appSplashImage640x960"));
			setDescription(jsonObject.isNull("description") ? "" : jsonObject.getString("description"));
			setTag(jsonObject.isNull("tag") ? "" : jsonObject.getString("tag"));
			// 1 gives true; 0 or 2 give false; getInt also accepts the numeric string "1".
			setCatalog(jsonObject.isNull("catalog") ? false : jsonObject.getInt("catalog") == 1 ? true : false);
			setReservation(jsonObject.isNull("reservation") ? false : (jsonObject.getInt("reservation") == 1 ? true
					: false));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Reads ten strings and then two bytes in exactly the order writeToParcel writes them;
	 * swapping any pair on one side shifts every later field.
	 */
	public AppData(Parcel in) {
		name = in.readString();
		app_icon = in.readString();
		mobapp_id = in.readString();
		appSplashImage = in.readString();
		appSplashImage640x960 = in.readString();
		description = in.readString();
		tag = in.readString();
		ingredientID = in.readString();
		ingredientCreatedDate = in.readString();
		Mobapp_userId = in.readString();
		isCatalog = in.readByte() != 0;
		isReservation = in.readByte() != 0;
	}

	/**
	 * Parcelable needs this static CREATOR to rebuild instances and arrays from a Parcel.
	 */
	public static final Creator<AppData> CREATOR = new Creator<AppData>() {
		@Override
		public AppData createFromParcel(Parcel in) {
			return new AppData(in);
		}

		@Override
		public AppData[] newArray(int size) {
			return new AppData[size];
		}
	};

	@Override
	public int describeContents() {
		// 0 because no file descriptors are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write all properties to the parcel
		dest.writeString(name);
		dest.writeString(app_icon);
		dest.writeString(mobapp_id);

		dest.writeString(appSplashImage);
		dest.writeString(appSplashImage640x960);

		dest.writeString(description);
		dest.writeString(tag);

		dest.writeString(ingredientID);
		dest.writeString(ingredientCreatedDate);

		dest.writeString(Mobapp_userId);
		// Each boolean is one byte, 1 or 0, read back as true when nonzero.
		dest.writeByte((byte) (isCatalog ? 1 : 0));
		dest.writeByte((byte) (isReservation ? 1 : 0));
	}

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getApp_icon() {
		return app_icon;
	}
	public void setApp_icon(String app_icon) {
		this.app_icon = app_icon;
	}
	public String getMobapp_id() {
		return mobapp_id;
	}
	public void setMobapp_id(String mobapp_id) {
		this.mobapp_id = mobapp_id;
	}
	public String getAppSplashImage() {
		return appSplashImage;
	}
	public void setAppSplashImage(String appSplashImage) {
		this.appSplashImage = appSplashImage;
	}
	public String getAppSplashImage640x960() {
		return appSplashImage640x960;
	}
	public void setAppSplashImage640x960(String appSplashImage640x960) {
		this.appSplashImage640x960 = appSplashImage640x960;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getTag() {
		return tag;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	public String getIngredientID() {
		return ingredientID;
	}
	public void setIngredientID(String ingredientID) {
		this.ingredientID = ingredientID;
	}
	public String getIngredientCreatedDate() {
		return ingredientCreatedDate;
	}
	public void setIngredientCreatedDate(String ingredientCreatedDate) {
		this.ingredientCreatedDate = ingredientCreatedDate;
	}
	public String getMobapp_userId() {
		return Mobapp_userId;
	}
	public void setMobapp_userId(String mobapp_userId) {
		Mobapp_userId = mobapp_userId;
	}

	public boolean isCatalog() {
		return isCatalog;
	}

	public void setCatalog(boolean isCatalog) {
		this.isCatalog = isCatalog;
	}

	public boolean isReservation() {
		return isReservation;
	}

	public void setReservation(boolean isReservation) {
		this.isReservation = isReservation;
	}
	
}
