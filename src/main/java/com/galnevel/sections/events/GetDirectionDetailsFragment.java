/*
 * Shows one event's location on a Google map and, when asked, opens an external directions view
 * from the device's current position to the event. onCreate reads the event and tab data from the
 * fragment arguments. onCreateView initialises the map, centres it, and calls initUI to style the
 * button and add the event marker. Both the button and the marker's info window call
 * getDirections. getDirections shows a progress dialog, asks UserLocationManager for a fresh fix
 * and polls once a second on a Timer thread. When a fix arrives, its coordinates go into the
 * static sLatitude and sLongitude and a message goes to sHandlerForDynamicLocation. On the main
 * thread that handler dismisses the dialog and fires the ACTION_VIEW intent, while onDestroyView
 * cancels the timer and drops the dialog.
 */
package com.galnevel.sections.events;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.galnevel.client.BaseFragment;
import com.galnevel.client.HolderActivity;
import com.galnevel.client.R;
import com.galnevel.custom.GalnevelSupportMapFragment;
import com.galnevel.datamodel.entities.EventDataModel;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.locationservices.UserLocationManager;
import com.galnevel.utilities.AppConstants;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class GetDirectionDetailsFragment extends BaseFragment {

    /**
     * Event whose latitude, longitude, title and venue feed the marker and the directions request,
     * read from the "DATA_BUNDLE_EVENTS_DETAILS" argument.
     */
    private EventDataModel eventItem;
    AQuery aq;
    HomeTabData homeTabData;
    View rootLayout;
    GoogleMap map;
    /**
     * Static, so it is shared by every instance of this fragment; getDirections creates it, and
     * both the handler and onDestroyView dismiss it.
     */
    private static ProgressDialog sProgressDialog;
    /**
     * Timer of the latest getDirections call, kept so a repeat call or onDestroyView can cancel
     * the previous polling thread.
     */
    private Timer locationTimer;
    /**
     * Last polled user position, written on the Timer thread just before the handler message is
     * sent and read by the handler when it builds the directions URL.
     */
    public static double sLatitude = 0, sLongitude = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is dereferenced here before the null check below, so the fragment must be
        // created with arguments.
        eventItem = getArguments().getParcelable("DATA_BUNDLE_EVENTS_DETAILS");
        Bundle bundle = getArguments();
        if (bundle != null) {
            homeTabData = (HomeTabData) bundle.getParcelable("HOME_TAB_DATA");
        }
        aq = new AQuery(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((HolderActivity) getActivity()).setSectionBackgroundImage(homeTabData.get_id());
        ((HolderActivity) getActivity()).topbarLayout.setTitle(homeTabData.getTab_custom_name());
        // Inflated without a parent; the fragment manager attaches the returned view.
        rootLayout = getLayoutInflater(savedInstanceState).inflate(R.layout.map_details_fragment, null, false);
        try {
            // MapsInitializer must run before CameraUpdateFactory and BitmapDescriptorFactory are
            // used; when Play services are missing, the bare layout is returned with a toast and
            // initUI never runs.
            MapsInitializer.initialize(getActivity());
        } catch (GooglePlayServicesNotAvailableException e) {
            Toast.makeText(getActivity(), R.string.menus_someting_went_wrong_please_try_after_some_time, Toast.LENGTH_SHORT).show();
            return rootLayout;
        }

        // The map is looked up only while no map is held and AppConstants.sIsBlackberryApp is
        // false.
        if (map == null && !AppConstants.sIsBlackberryApp) {
            GalnevelSupportMapFragment mapFragment = new GalnevelSupportMapFragment();
            // The map fragment comes from the inflated layout: the child manager is tried first
            // and the outer manager second, so the instance created on the line above is replaced.
            mapFragment = (GalnevelSupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
            if (mapFragment == null) {
                mapFragment = (GalnevelSupportMapFragment) getFragmentManager().findFragmentById(R.id.map);
            }
            // Passes the saved state to the map fragment before getMap is called.
            mapFragment.onCreate(savedInstanceState);
            map = mapFragment.getMap();
            map.getUiSettings().setZoomControlsEnabled(true);
            map.getUiSettings().setZoomGesturesEnabled(true);
        }
        double latitude = 0.0;
        double longitude = 0.0;
        // Unparseable or missing coordinates leave both values at 0.0, so the camera then targets
        // 0,0.
        try {
            latitude = Double.parseDouble(eventItem.getLatitude());
            longitude = Double.parseDouble(eventItem.getLongitude());

        } catch (Exception e) {
        }

        // Zoom 10 here is followed in initUI by a second animation to the marker at zoom 15, which
        // supersedes this one whenever the map is present.
        CameraUpdate cameraUpdate = CameraUpdateFactory.
                newLatLngZoom(
                        new LatLng(latitude, longitude), 10.0f);
        map.animateCamera(cameraUpdate);



        initUI();
        return rootLayout;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void initUI() {
        LinearLayout get_direction_button_layout = (LinearLayout) rootLayout.findViewById(R.id.ll_google_direction);
        // Top-bar colours are stored as hex without the '#', so "336699" becomes "#336699";
        // Color.parseColor throws IllegalArgumentException on an invalid value.
        get_direction_button_layout.setBackgroundColor(Color.parseColor("#" + ((HolderActivity) (getActivity())).homeTopBar.getBackground_color()));
        TextView tv = (TextView) rootLayout.findViewById(R.id.TextView_getDirections);
        tv.setTextColor(Color.parseColor("#" + ((HolderActivity) (getActivity())).homeTopBar.getText_color()));
        get_direction_button_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                getDirections();

            }
        });
        if (map != null) {
            String lat, lon;
            // Empty strings fall back to "0", and a non-numeric value is caught below and also
            // ends at 0.0, so the marker lands at 0,0 in both cases.
            if (!eventItem.getLatitude().equals("")
                    && !eventItem.getLongitude().equals("")) {
                lat = eventItem.getLatitude();
                lon = eventItem.getLongitude();
            } else {
                lat = "0";
                lon = "0";
            }
            double latValue = 0.0, lonValue = 0.0;
            try {
                latValue = Double.parseDouble(lat);
                lonValue = Double.parseDouble(lon);
            } catch (NumberFormatException e) {
            }
            LatLng latlng = new LatLng(latValue, lonValue);
            map.setMapType(GoogleMap.MAP_TYPE_NORMAL);// default Google Map
            Marker markersNow = map.addMarker(new MarkerOptions()
                    .position(latlng)
                    .title(eventItem.getTitle())
                    .snippet(eventItem.getVenue().trim().equals("") ? "" : eventItem.getVenue().substring(0, eventItem.getVenue().length() > 40 ? 40 : eventItem.getVenue().length()))
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));

            map.getUiSettings().setCompassEnabled(true);
            map.getUiSettings().setZoomControlsEnabled(true);
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(latlng, 15));
            // Opens the info window without a tap, so its click, wired below, gives a second route
            // to getDirections.
            markersNow.showInfoWindow();// Directly showing Infowindow
            map
                    .setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {

                        @Override
                        public void onInfoWindowClick(Marker infowindowitem) {
                            getDirections();
                        }
                    });

        }
    }

    @Override
    public void onDestroyView() {
        // Cancelling the timer stops polling once the view is gone; the static dialog is dismissed
        // and cleared so a later instance does not see this one's dialog.
        super.onDestroyView();
        if (locationTimer != null) {
            locationTimer.cancel();
        }
        if (sProgressDialog != null && sProgressDialog.isShowing()) {
            sProgressDialog.dismiss();
        }
        sProgressDialog = null;


    }

    /**
     * The dialog is shown only while the fragment is attached and not being removed, but the
     * location request and polling start either way. updateLocation(getActivity(), true) asks for
     * a new fix, then the TimerTask checks updateWithNewLocation() every 1000 ms, starting at
     * once, and stops after the first non-null result.
     */
    private void getDirections() {
        if (isAdded() && !isRemoving()) {
            sProgressDialog = new ProgressDialog(getActivity());
            sProgressDialog.setIndeterminate(true);
            sProgressDialog.setMessage(getResources().getString(R.string.please_wait));
            sProgressDialog.show();
        }
        UserLocationManager.getInstance().updateLocation(getActivity(), true);
        // Cancels the previous poll so repeated taps keep only one polling thread alive.
        if (locationTimer != null) {
            locationTimer.cancel();
        }
        final Timer timer = new Timer();
        locationTimer = timer;
        // Poll every second until a location is available, then hand off to the handler
        timer.schedule(new TimerTask() {

            @Override
            public void run() {

                // Runs on the Timer's background thread, so all UI work is passed to the Handler
                // rather than done here.
                if (UserLocationManager.getInstance().updateWithNewLocation() != null) {
                    Location location = UserLocationManager.getInstance().updateWithNewLocation();
                    sLatitude = location.getLatitude();
                    sLongitude = location.getLongitude();
                    // The message carries no payload and the handler reads the static coordinates
                    // instead, which is why they are written first.
                    sHandlerForDynamicLocation.sendEmptyMessage(-1);
                    // Stops the timer and its thread once a location has been read.
                    timer.cancel();
                }
            }
        }, new Date(), 1 * 1000);
    }

    /**
     * Built on the thread that creates the fragment, so handleMessage runs on that looper, where
     * dialog and activity calls are allowed.
     */
    final private Handler sHandlerForDynamicLocation = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (sProgressDialog != null && isAdded() && !isRemoving() && sProgressDialog.isShowing()) {
                sProgressDialog.dismiss();
            }
            // Returns after the dismissal step when the fragment has left its activity, so no
            // intent is started without a context.
            if (getActivity() == null) {
                return;
            }
            Bundle data = msg.getData();

            if (data != null) {
                Log.i("LATITUDE", sLatitude + "");
                Log.i("LONGITUDE", sLongitude + "");
                // Source is the polled device position and destination is the event's raw
                // coordinate strings, for example saddr=12.5,77.6&daddr=13.0,77.5. The URL is
                // opened with ACTION_VIEW by whichever app handles it.
                Intent http = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?" +
                        "saddr=" + sLatitude + "," + sLongitude + "&daddr=" + eventItem.getLatitude() + "," + eventItem.getLongitude()));

                getActivity().startActivity(http);


            } else {
                Toast.makeText(getActivity(), R.string.menus_someting_went_wrong_please_try_after_some_time, Toast.LENGTH_SHORT).show();
            }

        }
    };

}
