/*
 * Stand-in for the Google Maps Android API v2 (play-services-maps, not served by any registry):
 * MapsInitializer, written from the app's calls.
 */
package com.google.android.gms.maps;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;

/**
 * Prepares the map classes before CameraUpdateFactory and BitmapDescriptorFactory are used.
 */
public final class MapsInitializer {

    private MapsInitializer() {
    }

    /**
     * Nothing has to be loaded: the stand-in factories need no Play services, so this never
     * throws.
     */
    public static void initialize(Context context) throws GooglePlayServicesNotAvailableException {
    }
}
