package com.galnevel.sections.catalognew.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Addon group of a menu item: several of its choices may be picked at once. The choices start as an empty
 * list, so a missing "AttributeOption" key gives no choices rather than null.
 */
public class Addon {

	@Expose
	private String id;
	@Expose
	private String name;
	@Expose
	@SerializedName(value = "AttributeOption")
	private List<AttributeOption> attributeOption = new ArrayList<>();

	/**
	 * 
	 * @return The id
	 */
	public String getId() {
		return id;
	}

	/**
	 * 
	 * @return The name
	 */
	public String getName() {
		return name;
	}

	/**
	 * 
	 * @return The AttributeOption
	 */
	public List<AttributeOption> getAttributeOption() {
		return attributeOption;
	}

}
