/*
 * Stand-in for the Google Maps Android API v2 (play-services-maps, not served by any registry):
 * BitmapDescriptorFactory, written from the app's calls.
 */
package com.google.android.gms.maps.model;

/**
 * Makes marker images.
 */
public final class BitmapDescriptorFactory {

    public static final float HUE_AZURE = 210.0f;

    private BitmapDescriptorFactory() {
    }

    /**
     * The default marker pin tinted with the given hue (0 to 360).
     */
    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor();
    }
}
