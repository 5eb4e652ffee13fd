/*
 * Stand-in for the Google Maps Android API v2 (play-services-maps, not served by any registry):
 * UiSettings, written from the app's calls.
 */
package com.google.android.gms.maps;

/**
 * The on-map controls and gestures a GoogleMap offers; nothing is drawn, so the settings change nothing.
 */
public final class UiSettings {

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setZoomGesturesEnabled(boolean enabled) {
    }

    public void setCompassEnabled(boolean enabled) {
    }
}
