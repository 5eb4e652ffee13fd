/*
 * Gson model of a root menu: an id, the flag string hide_veg_nonveg_filter, which stays "1" when
 * the JSON omits it, and the list of top-level L1Menu sections.
 */
package com.galnevel.sections.catalognew.entity;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class RootMenu {

	@Expose
	private String id = "";

	@Expose
	private String hide_veg_nonveg_filter = "1";

	@Expose
	private List<L1Menu> menu = new ArrayList<>();

	public String getHide_veg_nonveg_filter() {
		return hide_veg_nonveg_filter;
	}

	public String getId() {
		return id;
	}

	public List<L1Menu> getMenu() {
		return menu;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMenu(List<L1Menu> menu) {
		this.menu = menu;
	}
}
