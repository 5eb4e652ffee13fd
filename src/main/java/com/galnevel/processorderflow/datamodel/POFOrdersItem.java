package com.galnevel.processorderflow.datamodel;

import com.galnevel.entities.menu.Item;

import java.util.ArrayList;

/**
 * One line of an order in the merchant's order details: the ordered Item (name, price, special
 * instruction), the quantity as text, the optional top section name and the chosen add-ons and
 * options.
 */
public class POFOrdersItem {

	private String order_id;
	private String quantity;
	private String topSectionName;
	private Item item;
	private ArrayList<POFOrdersItemsAddon> ordersItemsAddons = new ArrayList<POFOrdersItemsAddon>();

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getTopSectionName() {
		return topSectionName;
	}

	public void setTopSectionName(String topSectionName) {
		this.topSectionName = topSectionName;
	}

	public Item getItem() {
		return item;
	}

	public void setItem(Item item) {
		this.item = item;
	}

	public ArrayList<POFOrdersItemsAddon> getOrdersItemsAddons() {
		return ordersItemsAddons;
	}

	public void setOrdersItemsAddons(ArrayList<POFOrdersItemsAddon> ordersItemsAddons) {
		this.ordersItemsAddons = ordersItemsAddons;
	}
}
