/*
 * Turns the JSON array of sub-sections under one CatalogSection into a list of CatalogSection
 * objects, each built with the same catalogID. The two classes recurse into each other this way to
 * build the whole tree. A null array leaves the list null, which CatalogSection checks before
 * iterating.
 */
package com.galnevel.entities.menu;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class Children implements Serializable {

	private ArrayList<CatalogSection> listOfCatalogSections;

	/**
	 * Used only as the input for parse(). It is transient, so serialization skips it.
	 */
	private transient JSONArray jsonArray;

	private int catalogID;

	public Children() {
	}

	public Children(JSONArray jsonArray, int catalogID){
		this.catalogID = catalogID;
		init(jsonArray);
	}

	public void init(JSONArray jsonArray){
		if (jsonArray != null){
			this.jsonArray = jsonArray;
			parse();
		}
	}

	private void parse(){
		listOfCatalogSections = getListCatalogSections(jsonArray);
	}

	public ArrayList<CatalogSection> getListOfCatalogSections() {
		return listOfCatalogSections;
	}


	/**
	 * Each element is parsed in its own try, so a malformed entry is dropped and the others are
	 * kept.
	 */
	private ArrayList<CatalogSection> getListCatalogSections(JSONArray jsonArray){
		ArrayList<CatalogSection> list = new ArrayList<CatalogSection>();

		for (int i = 0; i < jsonArray.length(); i++){
			try {
				list.add(new CatalogSection(jsonArray.getJSONObject(i),catalogID));
			} catch (JSONException e) {

				e.printStackTrace();
			}
		}
		return list;
	}

	public void setListOfCatalogSections(
			ArrayList<CatalogSection> listOfCatalogSections) {
		this.listOfCatalogSections = listOfCatalogSections;
	}

}
