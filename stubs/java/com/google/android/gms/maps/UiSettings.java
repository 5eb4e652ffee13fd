/*
 * Stand-in for the Google Maps Android API v2 (play-services-maps, not served by any registry):
 * UiSettings, written from the app's calls.
 */
package com.google.android.gms.maps;

/**
 * The on-map controls and gestures a GoogleMap offers.
 */
public final class UiSettings {

    private boolean zoomControlsEnabled = true;
    private boolean zoomGesturesEnabled = true;
    private boolean compassEnabled = true;

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public boolean isZoomControlsEnabled() {
        return zoomControlsEnabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGesturesEnabled = enabled;
    }

    public boolean isZoomGesturesEnabled() {
        return zoomGesturesEnabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public boolean isCompassEnabled() {
        return compassEnabled;
    }
}
