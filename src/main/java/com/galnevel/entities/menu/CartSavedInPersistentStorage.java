/*
 * Holds a cart entry kept in storage: item, location and catalog ids, a RestaurantOptionsEnum
 * value, and two SparseIntArray maps for addons and options.
 */
package com.galnevel.entities.menu;

import android.util.SparseIntArray;

public class CartSavedInPersistentStorage {

    private int itemID;
    private int locationID;
    private int catalogID;
    private RestaurantOptionsEnum optionsEnum;
    /**
     * SparseIntArray maps int keys to int values without boxing; what the keys and values mean is
     * decided by the code that fills them.
     */
    private SparseIntArray addonsArray, optionsArray;

    /**
     * Both maps start empty, so a new instance returns usable maps; the setters replace them by
     * reference and accept null.
     */
    public CartSavedInPersistentStorage() {
        addonsArray = new SparseIntArray();
        optionsArray = new SparseIntArray();
    }

    public RestaurantOptionsEnum getOptionsEnum() {
        return optionsEnum;
    }

    public void setOptionsEnum(RestaurantOptionsEnum optionsEnum) {
        this.optionsEnum = optionsEnum;
    }

    public SparseIntArray getAddonsArray() {
        return addonsArray;
    }

    public void setAddonsArray(SparseIntArray addonsArray) {
        this.addonsArray = addonsArray;
    }

    public SparseIntArray getOptionsArray() {
        return optionsArray;
    }

    public void setOptionsArray(SparseIntArray optionsArray) {
        this.optionsArray = optionsArray;
    }

    public int getItemID() {
        return itemID;
    }

    public void setItemID(int itemID) {
        this.itemID = itemID;
    }

    public int getLocationID() {
        return locationID;
    }

    public void setLocationID(int locationID) {
        this.locationID = locationID;
    }

    public int getCatalogID() {
        return catalogID;
    }

    public void setCatalogID(int catalogID) {
        this.catalogID = catalogID;
    }
}
