/*
 * Reads one catalog entry from a JSON object. The JSON constructor or init keeps the object and
 * parses id, parent_id, tax_id, name and description. It also reads the dine-in, delivery and
 * pickup flags, but only when AppConstants.isStoreSection is false. A null object leaves every
 * field at its default, and the no-argument constructor with the setters builds an entry by hand.
 */
package com.galnevel.entities.menu;

import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.utilities.AppConstants;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Catalog implements Serializable {

    private String name, description;
    private int id, parentID, locationTaxID;
    private boolean isDineIn, isDelivery, isPickup;
    /**
     * Transient, so only the parsed fields survive serialization.
     */
    private transient JSONObject jsonObject;

    public Catalog(JSONObject jsonObject) {
        init(jsonObject);
    }

    public Catalog() {
    }

    /**
     * May be called again on an existing instance: absent keys reset ids to 0 and text to null,
     * but while isStoreSection is true the three service flags keep their earlier values.
     */
    public void init(JSONObject jsonObject) {
        if (jsonObject != null) {
            this.jsonObject = jsonObject;
            parse();
        }
    }

    private void parse() {
        try {
            // An absent key gives 0 for ids and null for text.
            id = jsonObject.has("id") ? jsonObject.getInt("id") : 0;
            parentID = jsonObject.has("parent_id") ? jsonObject.getInt("parent_id") : 0;
            // A missing tax_id, or one stored as the text "null" in any case, becomes 0.
            if (jsonObject.has("tax_id")&& !jsonObject.getString("tax_id").equalsIgnoreCase("null"))
                locationTaxID = jsonObject.has("tax_id") ? jsonObject.getInt("tax_id") : 0;
            else
                locationTaxID = 0;
            name = jsonObject.has("name") ? jsonObject.getString("name") : null;
            description = jsonObject.has("description") ? JSONParsingData.getInstance().handleNullForString(jsonObject.getString("description"), null) : null;
            if (!AppConstants.isStoreSection) {
                // A flag is true only when its value is the integer 1; a missing key gives false.
                isDineIn = jsonObject.has("is_dine_in") ? jsonObject.getInt("is_dine_in") == 1 : false;
                isDelivery = jsonObject.has("is_delivery") ? jsonObject.getInt("is_delivery") == 1 : false;
                isPickup = jsonObject.has("is_pickup") ? jsonObject.getInt("is_pickup") == 1 : false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getParentID() {
        return parentID;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setParentID(int parentID) {
        this.parentID = parentID;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isDineIn() {
        return isDineIn;
    }

    public void setDineIn(boolean dineIn) {
        isDineIn = dineIn;
    }

    public boolean isDelivery() {
        return isDelivery;
    }

    public void setDelivery(boolean delivery) {
        isDelivery = delivery;
    }

    public boolean isPickup() {
        return isPickup;
    }

    public void setPickup(boolean pickup) {
        isPickup = pickup;
    }

    /**
     * The parsed tax_id is exposed under the location category name; this getter and its setter
     * both use locationTaxID.
     */
    public int getLocationCategoryID() {
        return locationTaxID;
    }

    public void setLocationCategoryID(int locationCategoryID) {
        this.locationTaxID = locationCategoryID;
    }
}
