/*
 * Stand-in for the Google Maps Android API v2 (play-services-maps, not served by any registry):
 * BitmapDescriptor, written from the app's calls.
 */
package com.google.android.gms.maps.model;

/**
 * A marker image; the stand-in only knows the hue of a default marker.
 */
public final class BitmapDescriptor {

    private final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }

    public float getHue() {
        return hue;
    }
}
