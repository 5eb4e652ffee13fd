package com.galnevel.sections.catalognew.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Option group of a menu item: exactly one of its choices is picked. The choices start as an empty
 * list, so a missing "AttributeOption" key gives no choices rather than null.
 */
public class Option {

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
