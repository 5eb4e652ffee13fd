/*
 * Parses a JSON array response into a list of locations, building each one from the element's
 * "Location" object.
 */
package com.galnevel.entities.menu;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RestaurantLocation_ApiResponse implements Serializable {
    /**
     * Stays null when the response is null, while "[]" gives an empty list.
     */
    ArrayList<RestaurantLocation> locationsList;

    public RestaurantLocation_ApiResponse(String response) throws Exception {
        if (response != null) {
            parse(new JSONArray(response));
        }

    }

    private void parse(JSONArray jsonArray) throws Exception {
        locationsList = new ArrayList<RestaurantLocation>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            // An element lacking "Location" still adds an entry, built from null, whose getters
            // all return null.
            JSONObject locationJsonObj = jsonObject.has("Location") ? jsonObject.getJSONObject("Location") : null;

            locationsList.add(new RestaurantLocation(locationJsonObj));
        }
    }

    public ArrayList<RestaurantLocation> getLocationsList() {
        return locationsList;
    }
}
