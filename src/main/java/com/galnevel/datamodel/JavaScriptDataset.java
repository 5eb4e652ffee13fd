/*
 * Holds map and location values as strings for a WebView page. Every getter and setter is marked
 * @JavascriptInterface, so once an instance is registered with a WebView, page script can read and
 * overwrite the same fields the app sets. No value is parsed or checked; coordinates, radius and
 * height pass through as given. Being Serializable, its fields can also travel through Java
 * serialization.
 */
package com.galnevel.datamodel;

import android.webkit.JavascriptInterface;

import java.io.Serializable;

public class JavaScriptDataset implements Serializable {

    /**
     * Changing this number makes previously serialized instances fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 12;
    /**
     * Stays null until set, so script that reads it first receives null rather than an empty
     * string.
     */
    private String restaurantJson = null;
    private String currentLat = "";
    private String currentLong = "";
    /**
     * Defaults differ per field: this starts as title, webViewheight as 0, coordinates and the
     * other-location list as empty strings, circleRadius as null.
     */
    private String currentLocationName = "title";
    private boolean isDrawCircleAroundlocation;
    private String circleRadius;
    private String webViewheight = "0";
    private String otherLocationList = "";

    public JavaScriptDataset() {
    }

    /**
     * Sets only the coordinates; every other field keeps its initializer value.
     */
    public JavaScriptDataset(final String lat, final String longi) {
        currentLat = lat;
        currentLong = longi;
        restaurantJson = null;
    }

    @JavascriptInterface
    public String getCurrentLat() {
        return currentLat;
    }

    @JavascriptInterface
    public void setCurrentLat(final String currentLat) {
        this.currentLat = currentLat;
    }

    @JavascriptInterface
    public String getCurrentLong() {
        return currentLong;
    }

    @JavascriptInterface
    public void setCurrentLong(final String currentLong) {
        this.currentLong = currentLong;
    }

    @JavascriptInterface
    public String getRestaurantJson() {
        return restaurantJson;
    }

    @JavascriptInterface
    public void setRestaurantJson(final String restaurantJson) {
        this.restaurantJson = restaurantJson;
    }

    @JavascriptInterface
    public boolean isDrawCircleAroundlocation() {
        return isDrawCircleAroundlocation;
    }

    @JavascriptInterface
    public void setDrawCircleAroundlocation(final boolean isDrawCircleAroundlocation) {
        this.isDrawCircleAroundlocation = isDrawCircleAroundlocation;
    }

    @JavascriptInterface
    public String getCircleRadius() {
        return circleRadius;
    }

    @JavascriptInterface
    public void setCircleRadius(final String circleRadius) {
        this.circleRadius = circleRadius;
    }

    @JavascriptInterface
    public String getOtherLocationList() {
        return otherLocationList;
    }

    @JavascriptInterface
    public void setOtherLocationList(final String otherLocationList) {
        this.otherLocationList = otherLocationList;
    }

    @JavascriptInterface
    public String getWebViewheight() {
        return webViewheight;
    }

    @JavascriptInterface
    public void setWebViewheight(final String webViewheight) {
        this.webViewheight = webViewheight;
    }

    @JavascriptInterface
    public String getCurrentLocationName() {
        return currentLocationName;
    }

    @JavascriptInterface
    public void setCurrentLocationName(final String currentLocationName) {
        this.currentLocationName = currentLocationName;
    }
}
