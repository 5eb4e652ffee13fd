/*
 * Stand-in for the Google Maps Android API v2 (play-services-maps, not served by any registry):
 * SupportMapFragment with the old getMap() API, written from the app's calls. It shows a plain
 * View instead of a rendered map.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A support-library fragment holding a GoogleMap. Its view is a plain View; tapping it is a tap on
 * the map (see GoogleMap).
 */
public class SupportMapFragment extends Fragment {

    private GoogleMap map;

    public SupportMapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new View(inflater.getContext());
        view.setOnClickListener(v -> getMap().onMapTapped());
        return view;
    }

    /**
     * The fragment's map, made on first use so it is there before the view exists.
     */
    public final GoogleMap getMap() {
        if (map == null) {
            map = new GoogleMap();
        }
        return map;
    }
}
