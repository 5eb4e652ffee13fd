/*
 * Describes one app tab: its id, display name, icon, background image and sort order, its
 * TabDataModel, and its raw tab data as a string or a JSONArray. Objects come either from the
 * constructor that takes timestamps or from the short constructor that derives the id from the tab
 * id.
 */
package com.galnevel.datamodel.entities;

import com.galnevel.utilities.AppConstants;

import org.json.JSONArray;

public class AppTabDataModel extends BaseClassTabData {
	
	private int tab_id;
	private int sortOrder;
	private String tabCustomName;
	private TabDataModel tabdata;
	private String icon;
	private String backgroundImage;
	private String tabcommandata;
	private JSONArray tabDataJSONArray;

	public AppTabDataModel(int id, int mobapp_id, String created,
			String modified, String show_section) {
		super(id, mobapp_id, created, modified);
	}

	// The id is built by appending the app id to the tab id
	public AppTabDataModel(int tab_id, String tabCustomName, String icon) {
		// The plus is string concatenation, so tab_id 12 with app id "345" gives "12345" and an id
		// of 12345. A non-numeric app id, or a result beyond int range, throws
		// NumberFormatException. The app id passed up is 0 and both dates are empty.
		super(Integer.parseInt(tab_id + AppConstants.getAppId()),0, "","");
		this.tab_id = tab_id;
		this.icon=icon;
		this.tabCustomName=tabCustomName;
	}
	public int getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public String getTabCustomName() {
		return tabCustomName;
	}

	public void setTabCustomName(String tabCustomName) {
		this.tabCustomName = tabCustomName;
	}

	public int getTab_id() {
		return tab_id;
	}

	public void setTab_id(int tab_id) {
		this.tab_id = tab_id;
	}

	public TabDataModel getTabdata() {
		return tabdata;
	}

	public void setTabdata(TabDataModel tabdata) {
		this.tabdata = tabdata;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getBackgroundImage() {
		return backgroundImage;
	}

	public void setBackgroundImage(String backgroundImage) {
		this.backgroundImage = backgroundImage;
	}

	public String getTabcommandata() {
		return tabcommandata;
	}

	public void setTabcommandata(String tabcommandata) {
		this.tabcommandata = tabcommandata;
	}

	/**
	 * Stores the array in tabDataJSONArray and leaves the tabcommandata string unchanged;
	 * getTabJsonData returns this array.
	 */
	public void setTabData(JSONArray tabcommandata) {
		this.tabDataJSONArray=tabcommandata;
	}
	public JSONArray getTabJsonData() {
		return tabDataJSONArray;
	}

	@Override
	public int describeContents() {
		return 0;
	}

}
