package com.galnevel.sections.catalognew.entity.cataloghelper;

/**
 * The chosen choice of one option group of an item, in the same shape as ItemAddon. A cart line
 * holds at most one per attribute_id, and Gson writes the public fields into the cart JSON.
 */
public class ItemOption {

	public String attribute_id;

	public String attribute_name;

	public String attribute_option_id;

	public String name;

	public String price;

	public ItemOption(String attribute_id, String attribute_name,
			String attribute_option_id, String name, String price) {
		super();
		this.attribute_id = attribute_id;
		this.attribute_option_id = attribute_option_id;
		this.name = name;
		this.price = price;
		this.attribute_name = attribute_name;
	}

	public String getAttribute_name() {
		return attribute_name;
	}

	public String getName() {
		return name;
	}

}
