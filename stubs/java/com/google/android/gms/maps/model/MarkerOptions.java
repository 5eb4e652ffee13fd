/*
 * Stand-in for the Google Maps Android API v2 (play-services-maps, not served by any registry):
 * MarkerOptions, written from the app's calls.
 */
package com.google.android.gms.maps.model;

/**
 * Describes a marker for GoogleMap.addMarker; each setter returns this for chaining. Nothing is
 * drawn, so the description is not kept.
 */
public final class MarkerOptions {

    public MarkerOptions position(LatLng position) {
        return this;
    }

    public MarkerOptions title(String title) {
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }
}
