/*
 * Holds one restaurant menu as a list of CatalogSection objects, built one per element of a JSON
 * array and each given this menu's catalogID. Cart collection, lookup by item ID and reset all
 * walk these sections in list order. It also stores the service option the user picked, which
 * Item's search logic reads.
 */
package com.galnevel.entities.menu;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class Menu implements Serializable {
	private JSONArray jsonArray;

	/** Catalog sections parsed from the menu array */
	private ArrayList<CatalogSection> listOfCatalogSections;

	/* Passed on to each parsed Catalog Section. */
	int catalogID;

	/**
	 * 0, 1 and 2 are read by Item as dine-in, delivery and pickup.
	 */
	public int selectedRestaurantProvidedOption;

	public Menu() {
	}

	public Menu(JSONArray jsonArray, int catalogID) {
		// Set before init, so parse can pass it to each section.
		this.catalogID = catalogID;
		init(jsonArray);
	}

	public void init(JSONArray jsonArray) {
		// A null array leaves listOfCatalogSections null. getMenuItemByID and resetMenuItems loop
		// over that list, so they expect it to be set.
		if (jsonArray != null) {
			this.jsonArray = jsonArray;
			parse();
		}
	}

	private void parse() {
		listOfCatalogSections = getListCatalogSections(jsonArray);
	}

	private ArrayList<CatalogSection> getListCatalogSections(JSONArray jsonArray) {
		ArrayList<CatalogSection> list = new ArrayList<CatalogSection>();
		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				// A malformed section element is logged and skipped. The sections that remain keep
				// their order.
				list.add(new CatalogSection(jsonArray.getJSONObject(i),
						catalogID));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	public ArrayList<CatalogSection> getListOfCatalogSections() {
		return listOfCatalogSections;
	}

	public ArrayList<Item> search(String srch, ArrayList<Item> catalogItems) {
		if (catalogItems == null)
			catalogItems = new ArrayList<Item>();
		return catalogItems;
	}

	public void setListOfCatalogSections(
			ArrayList<CatalogSection> listOfCatalogSections) {
		this.listOfCatalogSections = listOfCatalogSections;
	}

	public int getSelectedRestaurantProvidedOption() {
		return selectedRestaurantProvidedOption;
	}

	public void setSelectedRestaurantProvidedOption(int foodType) {
		selectedRestaurantProvidedOption = foodType;
	}

	public ArrayList<Item> getCartItems(ArrayList<Item> listOfCartItems) {

		if (listOfCatalogSections != null) {
			// Passes the list through each section in order, and each section returns the list to
			// give the next one. With no sections, the argument is returned as it is.
			for (int i = 0; i < listOfCatalogSections.size(); i++) {

				listOfCartItems = listOfCatalogSections.get(i).getCartItems(
						listOfCartItems);
			}
		}
		return listOfCartItems;
	}

	// Restaurant options of this menu.
	private RestaurantOptionsEnum optionsEnum = RestaurantOptionsEnum.NONE;

	public RestaurantOptionsEnum getOptionsEnum() {
		return optionsEnum;
	}

	public void setOptionsEnum(RestaurantOptionsEnum optionsEnum) {
		this.optionsEnum = optionsEnum;
	}

	/**
	 * Finds the Item with the given ID in the catalog sections, or null.
	 */
	public Item getMenuItemByID(int itemId) {

		// Returns the first match in section order, or null when no section has the ID.
		Item item = null;

		for (CatalogSection catalogSection : getListOfCatalogSections()) {
			item = catalogSection.getMenuItemByID(itemId);
			if (item != null)
				return item;
		}

		return item;
	}

	public void resetMenuItems() {
		for (CatalogSection catalogSection : getListOfCatalogSections()) {
			catalogSection.resetMenuItems();
		}
	}

}
