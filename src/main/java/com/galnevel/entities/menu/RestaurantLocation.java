/*
 * Builds a read-only record of one restaurant location from a JSON object, copying eighteen string
 * keys into matching fields. All the work happens once in the constructor through parse, and there
 * are no setters, so each getter returns exactly what parse stored, or null. It implements
 * Serializable, so a built instance can go through Java object serialization.
 */
package com.galnevel.entities.menu;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Restaurant Locations
 */
public class RestaurantLocation implements Serializable {
    /**
     * Every field starts as null and stays null when the constructor gets a null object or the
     * JSON lacks that key, so callers must null-check each getter's result.
     */
    private String id = null;
    private String AppId = null;
    private String name = null;
    private String branch = null;
    private String address1 = null;
    private String address2 = null;
    private String city = null;
    private String state = null;
    private String country = null;
    private String zipcode = null;
    private String phone = null;
    private String email = null;
    private String latitude = null;
    private String longitude = null;
    private String proximity_added = null;
    private String sortOrder = null;
    private String created = null;
    private String modified = null;

    /**
     * A null argument skips parsing and leaves all eighteen fields null. Any exception from parse
     * propagates out of the constructor, so the caller never receives a half-read object.
     */
    public RestaurantLocation(JSONObject jsonObject) throws Exception {
        if (jsonObject != null) {
            parse(jsonObject);
        }
    }

    /**
     * Keys are matched by exact, case-sensitive name, so "AppId" and "proximity_added" must match
     * the JSON spelling. Only the key's presence is tested: a missing key gives null, and a
     * present key's value always goes through getString.
     */
    private void parse(JSONObject jsonObject) throws Exception {
        id = jsonObject.has("id") ? jsonObject.getString("id") : null;
        AppId = jsonObject.has("AppId") ? jsonObject.getString("AppId") : null;
        name = jsonObject.has("name") ? jsonObject.getString("name") : null;
        branch = jsonObject.has("branch") ? jsonObject.getString("branch") : null;
        address1 = jsonObject.has("address1") ? jsonObject.getString("address1") : null;
        address2 = jsonObject.has("address2") ? jsonObject.getString("address2") : null;
        city = jsonObject.has("city") ? jsonObject.getString("city") : null;
        state = jsonObject.has("state") ? jsonObject.getString("state") : null;
        country = jsonObject.has("country") ? jsonObject.getString("country") : null;
        zipcode = jsonObject.has("zipcode") ? jsonObject.getString("zipcode") : null;
        phone = jsonObject.has("phone") ? jsonObject.getString("phone") : null;
        email = jsonObject.has("email") ? jsonObject.getString("email") : null;
        // Coordinates stay as text, so parse them to numbers before any distance or map work.
        latitude = jsonObject.has("latitude") ? jsonObject.getString("latitude") : null;
        longitude = jsonObject.has("longitude") ? jsonObject.getString("longitude") : null;
        proximity_added = jsonObject.has("proximity_added") ? jsonObject.getString("proximity_added") : null;
        // sortOrder is text too, and ordering by it as strings would put "10" before "2", so
        // convert it to a number before sorting.
        sortOrder = jsonObject.has("sortOrder") ? jsonObject.getString("sortOrder") : null;
        created = jsonObject.has("created") ? jsonObject.getString("created") : null;
        modified = jsonObject.has("modified") ? jsonObject.getString("modified") : null;
    }

    public String getId() {
        return id;
    }


    public String getAppId() {
        return AppId;
    }


    public String getName() {
        return name;
    }


    public String getBranch() {
        return branch;
    }


    public String getAddress1() {
        return address1;
    }


    public String getAddress2() {
        return address2;
    }


    public String getCity() {
        return city;
    }


    public String getState() {
        return state;
    }


    public String getCountry() {
        return country;
    }


    public String getZipcode() {
        return zipcode;
    }


    public String getPhone() {
        return phone;
    }


    public String getEmail() {
        return email;
    }


    public String getLatitude() {
        return latitude;
    }


    public String getLongitude() {
        return longitude;
    }


    public String getProximity_added() {
        return proximity_added;
    }


    public String getSortOrder() {
        return sortOrder;
    }


    public String getCreated() {
        return created;
    }


    public String getModified() {
        return modified;
    }
}
