package com.galnevel.datamodel.entities;

import java.io.Serializable;

/**
 * The Tab part of an app tab: the tab type id, its default name and icon, and show_section ("1"
 * when the tab is shown in the menus).
 */
public class TabDataModel implements Serializable {
	private int id;
	private String tabName;
	private String icon;
	private String show_section;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTabName() {
		return tabName;
	}

	public void setTabName(String tabName) {
		this.tabName = tabName;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getShow_section() {
		return show_section;
	}

	public void setShow_section(String show_section) {
		this.show_section = show_section;
	}
}
