package com.galnevel.processorderflow.datamodel;

/**
 * One chosen add-on or option of an ordered item in the merchant's order details: type is the
 * attribute type ("addon" for add-ons, anything else is an option), title the attribute name,
 * value the chosen option's name and price its price as text.
 */
public class POFOrdersItemsAddon {

	private String type;
	private String title;
	private String value;
	private String price;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
