/*
 * Stand-in for the Google Maps Android API v2 (play-services-maps, not served by any registry):
 * CameraPosition, written for GoogleMap.getCameraPosition.
 */
package com.google.android.gms.maps.model;

/**
 * Where a GoogleMap's camera points and how far it is zoomed in.
 */
public final class CameraPosition {

    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    @Override
    public String toString() {
        return "CameraPosition{target=" + target + ", zoom=" + zoom + "}";
    }
}
