/*
 * Holds one add-on option as public strings: its attribute's id and name, and the option's id,
 * name and price. Instances sort by attribute_id read as an integer, so options sharing an
 * attribute end up adjacent.
 */
package com.galnevel.sections.catalognew.entity.cataloghelper;

public class ItemAddon implements Comparable<ItemAddon>{

	public String attribute_id;

	public String attribute_name;

	public String attribute_option_id;

	public String name;

	public String price;

	public ItemAddon(String attribute_id, String attribute_name,
			String attribute_option_id, String name, String price) {
		super();
		this.attribute_id = attribute_id;
		this.attribute_option_id = attribute_option_id;
		this.name = name;
		this.price = price;
		this.attribute_name = attribute_name;
	}

	/**
	 * A non-numeric attribute_id makes parseInt throw while sorting.
	 */
	@Override
	public int compareTo(ItemAddon another) {
		return Integer.parseInt(this.attribute_id) > Integer
				.parseInt(another.attribute_id) ? 1 : (Integer
				.parseInt(this.attribute_id) < Integer
				.parseInt(another.attribute_id)) ? -1 : 0;
	}

}
