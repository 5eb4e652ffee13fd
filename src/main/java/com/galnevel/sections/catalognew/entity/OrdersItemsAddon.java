/*
 * Gson model of one add-on choice on an ordered item: the attribute and the chosen option with
 * their names and price, all kept as strings. Instances sort by attribute id compared as a number.
 */
package com.galnevel.sections.catalognew.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrdersItemsAddon implements Comparable<OrdersItemsAddon> {

    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("orders_items_id")
    private String ordersItemsId;
    @Expose
    @SerializedName("attribute_id")
    private String attributeId;
    @Expose
    @SerializedName("attribute_option_id")
    private String attributeOptionId;
    @Expose
    @SerializedName("attribute_name")
    private String attributeName;
    @Expose
    @SerializedName("attribute_option_name")
    private String attributeOptionName;
    @Expose
    @SerializedName("attribute_option_price")
    private String attributeOptionPrice;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrdersItemsId() {
        return ordersItemsId;
    }

    public void setOrdersItemsId(String ordersItemsId) {
        this.ordersItemsId = ordersItemsId;
    }

    public String getAttributeId() {
        return attributeId;
    }

    public void setAttributeId(String attributeId) {
        this.attributeId = attributeId;
    }

    public String getAttributeOptionId() {
        return attributeOptionId;
    }

    public void setAttributeOptionId(String attributeOptionId) {
        this.attributeOptionId = attributeOptionId;
    }

    public String getAttributeName() {
        return attributeName;
    }

    public void setAttributeName(String attributeName) {
        this.attributeName = attributeName;
    }

    public String getAttributeOptionName() {
        return attributeOptionName;
    }

    public void setAttributeOptionName(String attributeOptionName) {
        this.attributeOptionName = attributeOptionName;
    }

    public String getAttributeOptionPrice() {
        return attributeOptionPrice;
    }

    public void setAttributeOptionPrice(String attributeOptionPrice) {
        this.attributeOptionPrice = attributeOptionPrice;
    }

    /**
     * Orders by the numeric value of attributeId, so "9" sorts before "10", unlike a string
     * comparison; both ids must parse as int, or Integer.parseInt throws NumberFormatException.
     */
    @Override
    public int compareTo (OrdersItemsAddon base) {
        // Example: ids "12" and "3" parse to 12 and 3, so this returns 1.
        if (Integer.parseInt(getAttributeId()) > Integer.parseInt(base.getAttributeId())) {
            return 1;
        } else if (Integer.parseInt(getAttributeId()) < Integer.parseInt(base.getAttributeId())) {
            return -1;
        } else {
            // Add-ons sharing an attribute id compare as equal whatever their options, so this
            // ordering only groups them by attribute.
            return 0;
        }
    }
}
