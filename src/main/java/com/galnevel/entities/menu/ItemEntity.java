package com.galnevel.entities.menu;

import com.galnevel.datamodel.entities.BaseDataModel;

import java.util.ArrayList;

/**
 * One billed item of a past order, read by Gson. The field names are the JSON keys: the item's
 * name, its order line "OrdersItem" (which holds the catalog item_id) and the chosen attribute
 * options "Attributes". Attributes starts empty, so a missing key gives an empty list.
 */
public class ItemEntity extends BaseDataModel {

    private String name;
    private OrdersItemEntity OrdersItem;
    private ArrayList<AttributeListEntity> Attributes = new ArrayList<>();

    public String getName() {
        return name;
    }

    public OrdersItemEntity getOrdersItem() {
        return OrdersItem;
    }

    public ArrayList<AttributeListEntity> getAttributes() {
        return Attributes;
    }
}
