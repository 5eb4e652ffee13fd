package com.galnevel.sections.catalognew.entity;

import com.google.gson.annotations.Expose;

/**
 * Tag of a menu item. The name may hold several tags separated by commas, for example
 * "Spicy,Hot"; Item.getTagStringSet splits it.
 */
public class Tag {

	@Expose
	private String name;

	/**
	 * 
	 * @return The name
	 */
	public String getName() {
		return name;
	}

}
