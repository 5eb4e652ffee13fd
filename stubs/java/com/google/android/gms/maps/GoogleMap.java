/*
 * Stand-in for the Google Maps Android API v2 (play-services-maps, not served by any registry):
 * GoogleMap, written from the app's calls. Nothing is drawn; the map keeps its markers, camera
 * and listener.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The map held by a SupportMapFragment. A tap on the fragment's view acts as a tap on the
 * newest marker: it opens that marker's info window, and a tap on an open info window is passed
 * to the OnInfoWindowClickListener.
 */
public final class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;

    /**
     * Told when the user taps a marker's info window.
     */
    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<Marker>();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 0);
    private OnInfoWindowClickListener onInfoWindowClickListener;

    GoogleMap() {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * Nothing is drawn, so the type changes nothing.
     */
    public void setMapType(int type) {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker();
        markers.add(marker);
        return marker;
    }

    /**
     * Moves the camera at once; there is no animation to wait for.
     */
    public void animateCamera(CameraUpdate update) {
        cameraPosition = new CameraPosition(update.target, update.zoom);
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    /**
     * Handles a tap on the map view, as described on the class.
     */
    void onMapTapped() {
        if (markers.isEmpty()) {
            return;
        }
        Marker marker = markers.get(markers.size() - 1);
        for (Marker each : markers) {
            if (each.isInfoWindowShown()) {
                marker = each;
            }
        }
        if (!marker.isInfoWindowShown()) {
            marker.showInfoWindow();
        } else if (onInfoWindowClickListener != null) {
            onInfoWindowClickListener.onInfoWindowClick(marker);
        }
    }
}
