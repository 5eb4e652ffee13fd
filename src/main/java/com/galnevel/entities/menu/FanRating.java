/*
 * Holds one rating for an item, read from JSON and passed between Android components as a Parcel.
 * The JSON constructor ignores null or empty objects and sets each missing key to 0. The Parcel
 * path carries only id, item_id and rating.
 */
package com.galnevel.entities.menu;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class FanRating implements Parcelable, Serializable {
	
	private int id;
	
	private int item_id;

	private float rating =0;
	
	/**
	 * Not written to the Parcel, so a FanRating recreated from one has this field null.
	 */
	private JSONObject jsonObject;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		// The write order must match the read order in the Parcel constructor: id, item_id,
		// rating.
		dest.writeInt(id);
		dest.writeInt(item_id);
		dest.writeFloat(rating);
	}

	public FanRating(){
		

	}

	public FanRating(Parcel in){
		id = in.readInt();
		item_id = in.readInt();
		rating = in.readFloat();
	}

	public static final Parcelable.Creator<FanRating> CREATOR = new Parcelable.Creator<FanRating>() {
		@Override
		public FanRating createFromParcel(Parcel in) {
			return new FanRating(in); 
		}

		@Override
		public FanRating[] newArray(int size) {
			return new FanRating[size];
		}
	};
	
	public FanRating(JSONObject jsonObject){
		init(jsonObject);
	}


	public void init(JSONObject jsonObject){
		if (jsonObject != null && jsonObject.length() != 0){
			this.jsonObject = jsonObject;
			parse();
		}
	}

	private void parse(){
		try {

			id = jsonObject.has("id") ? jsonObject.getInt("id") : 0;
			item_id = jsonObject.has("item_id") ? jsonObject.getInt("item_id") : 0;
			// The rating is read as a double and narrowed to float.
			rating = jsonObject.has("rating") ? (float)jsonObject.getDouble("rating") : 0;

		} catch (JSONException e) {

			// A bad value stops parsing, so later fields keep their current values. For example, a
			// non-numeric id leaves item_id and rating unchanged.
			e.printStackTrace();
		}
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getItem_id() {
		return item_id;
	}

	public void setItem_id(int item_id) {
		this.item_id = item_id;
	}

	public float getRating() {
		return rating;
	}

	public void setRating(float rating) {
		this.rating = rating;
	}
}
