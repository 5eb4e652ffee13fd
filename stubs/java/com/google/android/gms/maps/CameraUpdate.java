/*
 * Stand-in for the Google Maps Android API v2 (play-services-maps, not served by any registry):
 * CameraUpdate, written from the app's calls.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/**
 * A camera move made by CameraUpdateFactory: a target and a zoom level.
 */
public final class CameraUpdate {

    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
