/*
 * Stand-in for the Google Maps Android API v2 (play-services-maps, not served by any registry):
 * Marker, written from the app's calls.
 */
package com.google.android.gms.maps.model;

/**
 * A marker placed on a GoogleMap, made by GoogleMap.addMarker; nothing is drawn, so it keeps only
 * whether its info window shows.
 */
public final class Marker {

    private boolean infoWindowShown;

    public Marker() {
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }
}
