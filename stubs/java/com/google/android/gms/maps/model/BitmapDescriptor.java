/*
 * Stand-in for the Google Maps Android API v2 (play-services-maps, not served by any registry):
 * BitmapDescriptor, written from the app's calls.
 */
package com.google.android.gms.maps.model;

/**
 * A marker image; nothing is drawn, so it holds none.
 */
public final class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
