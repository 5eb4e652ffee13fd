package com.galnevel.sections.catalognew.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One ordered line as the web checkout reports it when the order completes. Every value is kept
 * as the text given; free_item "1" marks a free item and discount "0" means no discount, and both
 * default to "0" when the key is missing.
 */
public class OrderItems {

    @Expose
    @SerializedName("quantity")
    private String quantity;
    @Expose
    @SerializedName("free_item")
    private String freeItem = "0";
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("price")
    private String price;
    @Expose
    @SerializedName("discounted_price")
    private String discountedPrice;
    @Expose
    @SerializedName("discount")
    private String discount = "0";
    @Expose
    @SerializedName("OrdersItemsAddon")
    private List<OrdersItemsAddon> ordersItemsAddon = new ArrayList<>();

    public String getQuantity() {
        return quantity;
    }

    public String getFreeItem() {
        return freeItem;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getDiscountedPrice() {
        return discountedPrice;
    }

    public String getDiscount() {
        return discount;
    }

    /**
     * The list Gson built, so callers may sort it in place. Empty, never null, when the key is
     * missing.
     */
    public List<OrdersItemsAddon> getOrdersItemsAddon() {
        return ordersItemsAddon;
    }
}
