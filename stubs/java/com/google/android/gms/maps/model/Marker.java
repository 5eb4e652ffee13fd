/*
 * Stand-in for the Google Maps Android API v2 (play-services-maps, not served by any registry):
 * Marker, written from the app's calls.
 */
package com.google.android.gms.maps.model;

/**
 * A marker placed on a GoogleMap, made by GoogleMap.addMarker from its MarkerOptions.
 */
public final class Marker {

    private final LatLng position;
    private final String title;
    private final String snippet;
    private boolean infoWindowShown;

    public Marker(MarkerOptions options) {
        position = options.getPosition();
        title = options.getTitle();
        snippet = options.getSnippet();
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }
}
