/*
 * Parses a menus API response using only the first element of its "menus" array. That element
 * supplies the static fan-rating table, the menu ID and the menu. The favourite item IDs for that
 * menu are loaded from the local database into AppConstants. The steps run in this order because
 * building the Menu parses its items, and item parsing reads both the ratings table and the
 * favourite list.
 */
package com.galnevel.entities.menu;

import android.os.Parcel;
import android.os.Parcelable;

import com.galnevel.db.DBProvider;
import com.galnevel.utilities.AppConstants;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Menus_ApiResponse implements Serializable, Parcelable {

	private JSONArray jsonArray;
	private int id;
	private Menu menu;
	private CatalogProperty catalogProperty;

	/**
	 * One table is shared by every instance. Each parse replaces it, and it is null when the
	 * response has no "fanratings" key.
	 */
	public static Hashtable<Integer, FanRating> fanratings;

	public Menus_ApiResponse() {
	}

	public Menus_ApiResponse(String jsonString) throws Exception {
		if (jsonString != null) {
			init(new JSONObject(jsonString));
		}
	}

	public void init(JSONObject jsonObject) throws Exception {
		if (jsonObject != null) {
			try {
				// If "menus" is missing, the error is logged and parse still runs with the current
				// array. The failure this causes is caught inside parse.
				jsonArray = jsonObject
						.getJSONArray("menus");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			parse();
		}
	}

	public String getMenuJsonArray() {
		return jsonArray.toString();
	}

	private void parse() {
		try {

			// Only index 0 of "menus" is read. Any further menus are ignored.
			fanratings = jsonArray
					.getJSONObject(0)
					.has("fanratings") ? getFanRatings(jsonArray
					.getJSONObject(0).getJSONArray(
							"fanratings")) : null;
			// -1 marks a response with no id. The favourite lookup below still uses it as "-1".
			id = jsonArray.getJSONObject(0).has("id") ? jsonArray
					.getJSONObject(0).getInt("id") : -1;

			DBProvider databaseHelper = DBProvider.getDatabaseHandle();
			// The database is opened only for the favourite-ID query, which is keyed by the menu
			// id as a string.
			databaseHelper.open();
			AppConstants.sFavoritedItemsList = databaseHelper
					.getMenuTableManager().getItemIDs(id + "");
			databaseHelper.close();

			// Built last, after fanratings and the favourites are set, because Item.parse reads
			// both.
			menu = jsonArray.getJSONObject(0).has("menu") ? new Menu(
					jsonArray.getJSONObject(0).getJSONArray(
							"menu"), id) : null;
		} catch (Exception e) {
			// Any failure stops parsing, so later fields stay unset. For example, menu stays null
			// if the database step throws.
			e.printStackTrace();
		}
	}

	private Hashtable<Integer, FanRating> getFanRatings(JSONArray jsonArray)
			throws Exception {
		// Keyed by each rating's item ID, so a later entry with the same item ID replaces the
		// earlier one.
		Hashtable<Integer, FanRating> list = new Hashtable<Integer, FanRating>();
		for (int i = 0; i < jsonArray.length(); i++) {
			FanRating fRating = new FanRating(jsonArray.getJSONObject(i)
					.getJSONObject("Rating"));
			list.put(fRating.getItem_id(), fRating);
		}
		return list;
	}

	public CatalogProperty getCatalogProperty() {
		// Created on first access, so this getter never returns null.
		if (catalogProperty == null)
			catalogProperty = new CatalogProperty();
		return catalogProperty;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public Menu getMenu() {
		return menu;
	}

	public void setCatalogProperty(CatalogProperty catalogProperty) {
		this.catalogProperty = catalogProperty;
	}

	/*
	 * Collects the cart items of the menu into the given list, creating the
	 * list when it is null.
	 */

	public ArrayList<Item> getCartItems(ArrayList<Item> listOfCartItems) {

		// A null argument becomes a new list, so the result is never null. It is only filled when
		// a menu was parsed.
		listOfCartItems = listOfCartItems == null ? new ArrayList<Item>()
				: listOfCartItems;

		if (menu != null)
			listOfCartItems = menu.getCartItems(listOfCartItems);

		return listOfCartItems;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int arg1) {

	}
}
