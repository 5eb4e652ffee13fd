/*
 * Wraps a list of OrdersEntity records; the list is null until setOrders is called and is stored
 * and returned by reference.
 */
package com.galnevel.entities.menu;

import com.galnevel.datamodel.entities.BaseDataModel;

import java.util.ArrayList;

public class PastOrderEntity extends BaseDataModel  {


    private ArrayList<OrdersEntity> orders;


    public ArrayList<OrdersEntity> getOrders() {
        return orders;
    }

    public void setOrders(ArrayList<OrdersEntity> orders) {
        this.orders = orders;
    }

}
