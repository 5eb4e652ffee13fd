/*
 * Bundles one order with its line items, location and shipping address. The setters store the
 * given references directly, so later changes to the passed list are visible here.
 */
package com.galnevel.entities.menu;

import com.galnevel.datamodel.entities.BaseDataModel;

import java.util.ArrayList;

public class OrdersEntity extends BaseDataModel {


    /**
     * Each field is named like its type; inside the setters, a bare name such as ShippingAddress
     * on the left of an assignment resolves to the field.
     */
    private OrderEntity Order;

    private ArrayList<ItemEntity> Item;
    private LocationEntity Location;
    private ShippingAddress ShippingAddress;

    /**
     * Returns the live list, or null if setItem was never called.
     */
    public ArrayList<ItemEntity> getItem() {
        return Item;
    }

    public void setItem(ArrayList<ItemEntity> item) {
        Item = item;
    }

    public ShippingAddress getShippingAddress() {
        return ShippingAddress;
    }

    public void setShippingAddress(ShippingAddress shippingAddress) {
        ShippingAddress = shippingAddress;
    }


    public OrderEntity getOrder() {
        return Order;
    }

    public void setOrder(OrderEntity order) {
        Order = order;
    }

    public LocationEntity getLocation() {
        return Location;
    }

    public void setLocation(LocationEntity location) {
        Location = location;
    }
}
