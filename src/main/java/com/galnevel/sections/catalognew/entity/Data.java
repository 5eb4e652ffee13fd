/*
 * Gson target holding the list of root menus; getRootMenus returns the first one, so the list must
 * not be empty when it is called.
 */
package com.galnevel.sections.catalognew.entity;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class Data {

	@Expose
	private List<RootMenu> menus = new ArrayList<>();

	public RootMenu getRootMenus(){
		return menus.get(0);
	}

	/**
	 * 
	 * @return The menus
	 */
	public List<RootMenu> getMenus() {
		return menus;
	}

	/**
	 * 
	 * @param menus
	 *            The menus
	 */
	public void setMenus(List<RootMenu> menus) {
		this.menus = menus;
	}

}
