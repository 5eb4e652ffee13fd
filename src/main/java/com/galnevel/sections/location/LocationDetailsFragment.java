/*
 * Shows one location's name, address, phone and email and, outside the Blackberry build, a map
 * with a marker at its coordinates. onCreate takes the location and tab data from the arguments,
 * onCreateView inflates the layout, finds the embedded map fragment and then calls initUI, which
 * fills the views and wires the map and call buttons. Tapping the map button or the marker's info
 * window shows a progress dialog and asks UserLocationManager for an update. A timer task then
 * copies the device position into the static coordinates and messages the handler, which either
 * reports that location is off or opens a directions URL.
 */
package com.galnevel.sections.location;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.util.Linkify;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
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
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.LocationDataModel;
import com.galnevel.locationservices.UserLocationManager;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/** ****************************************************************************************
 * Description: This class is for displaying a specific property details.
 ***************************************************************************************** */
public class LocationDetailsFragment extends BaseFragment implements View.OnClickListener
{
    /**
     * Kept across view recreations: onCreateView detaches the old view from its parent before
     * inflating again, and if inflation throws, the old view is the one returned.
     */
    View rootLayout;
    private HomeTabData homeTabData;
    private LocationDataModel locationDataModel;
    GoogleMap map;
    /**
     * Static, so one dialog is shared by every instance. The map button and info-window paths
     * create it; the handler or onDestroyView dismisses it.
     */
    private static ProgressDialog sProgressDialog;
    /**
     * Written on the timer thread and read by the handler; 0.0 in both means no position was
     * obtained.
     */
    public static double
            sLatitude = 0.0,
            sLongitude = 0.0;

    /**
     * Both parcelables come from the bundle LocationListFragment builds on an item click.
     * onCreateView and initUI dereference both, so these arguments are a precondition.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Bundle extras = getArguments();

        if (extras != null)
        {
            locationDataModel = (LocationDataModel) extras.getParcelable("LOCATION_DATA_MODEL");
            homeTabData = (HomeTabData) extras.getParcelable("HOME_TAB_DATA");
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // In single-location mode the top bar gets the tab data, otherwise null. The title is read
        // from homeTabData in both cases, so it must be non-null here.
        if ((AppConstants.isSingleLocation))
        {
            ((HolderActivity) getActivity()).topbarLayout.SetCustomize(
                    AppConstants.isSingleLocation,
                    homeTabData,
                    null
                    );
        }
        else
        {
            ((HolderActivity) getActivity()).topbarLayout.SetCustomize(
                    AppConstants.isSingleLocation,
                    null,
                    null
                    );
        }

        ((HolderActivity) getActivity()).topbarLayout.setTitle(homeTabData.getTab_custom_name());
        // Only matters when inflation below fails: the old view is returned again, and detaching
        // it first keeps it from being added to a second parent.
        if (rootLayout != null)
        {
            ViewGroup parent = (ViewGroup) rootLayout.getParent();

            if (parent != null)
            {
                parent.removeView(rootLayout);
            }
        }

        // On an InflateException rootLayout keeps its previous value, which is null on the first
        // call.
        try
        {
            if (AppConstants.sIsBlackberryApp)
            {
                rootLayout = LayoutInflater.from(getActivity()).inflate(R.layout.location_details_blackberry_layout, null, false);
            }
            else
            {
                rootLayout = LayoutInflater.from(getActivity()).inflate(R.layout.location_details_fragment, null, false);
            }
        }
        catch (InflateException e)
        {
            /* map is already there, just return view as it is */

            e.printStackTrace();
        }

        try
        {
            // The map factories used in initUI (CameraUpdateFactory, BitmapDescriptorFactory) need
            // the Maps library initialized first; a failure here is only logged.
            MapsInitializer.initialize(getActivity());
        }
        catch (GooglePlayServicesNotAvailableException e)
        {
            e.printStackTrace();
        }

        // The map is looked up once per view lifetime, since onDestroyView resets it to null. In
        // the Blackberry build it stays null, so initUI skips the marker setup.
        if (map == null && !AppConstants.sIsBlackberryApp)
        {
            GalnevelSupportMapFragment GalnevelSupportMapFragment = new GalnevelSupportMapFragment();
            // The lookup replaces the instance built on the previous line. It checks the child
            // manager first and falls back to the activity-level manager if the map is not nested
            // there.
            GalnevelSupportMapFragment = ((GalnevelSupportMapFragment)getChildFragmentManager().findFragmentById(R.id.map));
            if(GalnevelSupportMapFragment == null)
            {
                GalnevelSupportMapFragment = ((GalnevelSupportMapFragment)getFragmentManager().findFragmentById(R.id.map));
            }
            // Forwards this fragment's saved state to the map fragment before asking it for the
            // map.
            GalnevelSupportMapFragment.onCreate(savedInstanceState);
            map = GalnevelSupportMapFragment.getMap();
            map.getUiSettings().setZoomControlsEnabled(true);
            map.getUiSettings().setZoomGesturesEnabled(true);
        }

        // initUI reads both rootLayout and map, so it runs after both are set.
        initUI();

        return rootLayout;
    }

    @Override
    public void onDestroyView()
    {
        // While the activity is finishing, the map fragment is left in place and only the dialog
        // and map reference are cleared.
        if (!mActivity.isFinishing())
        {
            if (!AppConstants.sIsBlackberryApp)
            {
                Fragment mapFragment = getChildFragmentManager().findFragmentById(R.id.map);
                FragmentManager fm = null;
                // instanceof is false only for null, so a map not found in the child manager is
                // looked up in the activity-level manager instead.
                if (mapFragment instanceof Fragment)
                {
                    fm = getChildFragmentManager();
                }
                else
                {
                    mapFragment = getFragmentManager().findFragmentById(R.id.map);
                    fm = getFragmentManager();
                }
                FragmentTransaction fragTransaction = fm.beginTransaction();
                fragTransaction.remove(mapFragment);
                // When the activity is made again (a rotation), its state is saved already and the
                // map comes back with it, so the removal may be lost.
                fragTransaction.commitAllowingStateLoss();
            }
        }

        // The dialog is static, so it is dismissed here to keep it from outliving this view.
        // Nulling it lets the handler skip it.
        if (sProgressDialog != null && sProgressDialog.isShowing())
        {
            sProgressDialog.dismiss();
        }
        sProgressDialog = null;
        // Forces the next onCreateView to look the map up again.
        map = null;

        super.onDestroyView();
    }

    /**
     * Fills every view from locationDataModel. Each text getter used here must return non-null,
     * because equals and equalsIgnoreCase are called on the results.
     */
    private void initUI()
    {
        TextView locationNameTView = (TextView) rootLayout.findViewById(R.id.locationTV);
        TextView addressLTV1 = (TextView)
                rootLayout.findViewById(R.id.addressLine1);
        TextView addressLTV2 = (TextView)
                rootLayout.findViewById(R.id.addressLine2);
        TextView addressLTV3 = (TextView)
                rootLayout.findViewById(R.id.addressLine3);
        TextView phoneTV = (TextView)
                rootLayout.findViewById(R.id.phoneTitleTV);
        LinearLayout mapbtn = (LinearLayout) rootLayout.findViewById(R.id.mapButton);
        // The null check covers layouts without a map button. The Blackberry build never gets a
        // listener or background here.
        if (mapbtn != null && !AppConstants.sIsBlackberryApp)
        {
            mapbtn.setOnClickListener(this);
            mapbtn.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(0, 0, 0, 0, getActivity().getResources().getColor(R.color.light_gray_1)));
        }
        LinearLayout callbtn = (LinearLayout)
                rootLayout.findViewById(R.id.callButton);

        // Hides the call button on devices without telephony; its listener is still set further
        // down.
        if(!Utility.isTelephonyAvailable(getActivity()))
        {
            callbtn.setVisibility(View.GONE);
        }


        TextView emailTV = (TextView)
                rootLayout.findViewById(R.id.email);
        TextView emailDetailTV = (TextView)
                rootLayout.findViewById(R.id.emailValueTV);
        TextView phoneValueTV = (TextView)
                rootLayout.findViewById(R.id.phoneValueTV);
        locationNameTView.setText(locationDataModel.getName());
        addressLTV1.setText(locationDataModel.getAddress1());
        addressLTV2.setText(locationDataModel.getAddress2());
        // Joins city, state, country short name and zip with ", ". For example, "Austin", "TX",
        // "US", "78701" gives "Austin, TX, US, 78701". An empty city with state "TX" gives ", TX".
        String location = "";
        if (!(locationDataModel.getCity().equalsIgnoreCase("")))
        {
            location += locationDataModel.getCity();
        }

        if (!(locationDataModel.getState().equalsIgnoreCase("")))
        {
            location += ", " + locationDataModel.getState();
        }

        if (!(locationDataModel.getCountryDataModel().getShort_name().equalsIgnoreCase("")))
        {
            location += ", " + locationDataModel.getCountryDataModel().getShort_name();
            // The zip is added only when the country short name is non-empty.
            if (!(locationDataModel.getZipcode().equalsIgnoreCase("")))
            {
                location += ", " + locationDataModel.getZipcode();
            }
        }

        addressLTV3.setText(location);
        phoneValueTV.setText(locationDataModel.getPhone());
        // Turns the phone text into a tappable link.
        Linkify.addLinks(phoneValueTV, Linkify.PHONE_NUMBERS);
        emailDetailTV.setText(locationDataModel.getEmail());

        if (locationDataModel.getAddress2().equals(""))
        {
            addressLTV2.setVisibility(View.GONE);
        }

        if (locationDataModel.getEmail().equals(""))
        {
            emailTV.setVisibility(View.GONE);
            emailDetailTV.setVisibility(View.GONE);
        }

        // With no phone, the phone rows, call button and separator are hidden, and the map button
        // gets its own state-list background.
        if (locationDataModel.getPhone().equals(""))
        {
            phoneTV.setVisibility(View.GONE);
            phoneValueTV.setVisibility(View.GONE);
            View seperatorV = rootLayout.findViewById(R.id.seperatorVert);

            callbtn.setVisibility(View.GONE);
            seperatorV.setVisibility(View.GONE);
            // StateListDrawable uses the first state set that matches. The empty set matches
            // everything, so it must be added last or the pressed and focused images would never
            // show.
            StateListDrawable mapStateDrawable = new StateListDrawable();
            mapStateDrawable.addState(new int[]
            {
                        android.R.attr.state_pressed
            }, getResources().getDrawable(R.drawable.location_map_full_pressed));
            mapStateDrawable.addState(new int[]
            {
                        android.R.attr.state_focused
            }, getResources().getDrawable(R.drawable.location_map_full));
            mapStateDrawable.addState(new int[]
            {
            }, getResources().getDrawable(R.drawable.location_map_full));
            if (!AppConstants.sIsBlackberryApp)
            {
                mapbtn.setBackground(mapStateDrawable);
            }
        }

        callbtn.setOnClickListener(this);
        callbtn.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(0, 0, 0, 0, getActivity().getResources().getColor(R.color.light_gray_1)));
        // Non-null only outside the Blackberry build, once the map fragment was found.
        if (map != null)
        {

            String lat = "";
            String lon = "";

            // If either coordinate is empty, both become "0" and the marker sits at 0,0. Non-empty
            // values must parse as doubles.
            if (!(locationDataModel.getLatitude()).equals("")&&!(locationDataModel.getLongitude()).equals(""))
            {
                lat = locationDataModel.getLatitude();
                lon = locationDataModel.getLongitude();
            }
            else
            {
                lat = "0";
                lon = "0";
            }


            LatLng latLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lon));
            map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            // The snippet is "branch, city", or just the city when the trimmed branch is empty.
            // For example, "Downtown" and "Austin" give "Downtown, Austin".
            map.addMarker(new MarkerOptions().
                                  position(latLng).title(locationDataModel.getName()).
                                  snippet((locationDataModel.getBranch().trim().equals("") ? ("") : (locationDataModel.getBranch().trim() + ", ")) + locationDataModel.getCity())
                                  .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))
                         );
            map.getUiSettings().setCompassEnabled(true);
            map.getUiSettings().setZoomControlsEnabled(true);
            // Zoom level 15 centred on the marker.
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
            // Runs the same flow as the map button, except it shows the dialog without the
            // attachment check. It sends -1 in both branches; the handler decides by the
            // coordinates, not by the message code.
            map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener()
            {
                @Override
                public void onInfoWindowClick(Marker arg0)
                {
                    sProgressDialog = new ProgressDialog(getActivity());
                    sProgressDialog.setIndeterminate(true);
                    sProgressDialog.setMessage("Please wait. Tracking your location.");
                    sProgressDialog.show();

                    UserLocationManager.getInstance().updateLocation(getActivity(), true);
                    final Timer timer = new Timer();
                    // The task runs on the Timer's own thread, first at once (new Date()). Both
                    // branches cancel the timer, so despite the 1000 ms period it runs a single
                    // time.
                    timer.schedule(new TimerTask()
                    {
                        public void run()
                        {
                            // updateWithNewLocation is called twice; a null result stores 0.0,
                            // 0.0, which the handler reports as location disabled.
                            if (UserLocationManager.getInstance().updateWithNewLocation() != null)
                            {
                                Location loc = UserLocationManager.getInstance().updateWithNewLocation();

                                sLatitude = loc.getLatitude();
                                sLongitude = loc.getLongitude();
                                sHandlerForDynamicLocation.sendEmptyMessage(-1);
                                timer.cancel();
                            }
                            else
                            {
                                sLatitude = 0.0;
                                sLongitude = 0.0;
                                sHandlerForDynamicLocation.sendEmptyMessage(-1);
                                timer.cancel();
                            }
                        }
                    }, new Date(), 1000);
                }
            });
        }
    }

    /**
     * Dispatches on view id; other ids are ignored.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.mapButton:

                // The dialog appears only while the fragment is attached, but the location request
                // and timer start either way.
                if (isAdded() && !isRemoving())
                {
                    sProgressDialog = new ProgressDialog(getActivity());
                    sProgressDialog.setIndeterminate(true);
                    sProgressDialog.setMessage("Please wait. Tracking your location.");
                    sProgressDialog.show();
                }

                UserLocationManager.getInstance().updateLocation(getActivity(), true);
                final Timer timer = new Timer();
                timer.schedule(new TimerTask()
                {
                    public void run()
                    {
                        if (UserLocationManager.getInstance().updateWithNewLocation() != null)
                        {
                            Location loc = UserLocationManager.getInstance().updateWithNewLocation();

                            sLatitude = loc.getLatitude();
                            sLongitude = loc.getLongitude();
                            sHandlerForDynamicLocation.sendEmptyMessage(-1);
                            timer.cancel();
                        }
                        else
                        {
                            sLatitude = 0.0;
                            sLongitude = 0.0;
                            // Code 0 here against -1 elsewhere makes no difference, since the
                            // handler never reads msg.what.
                            sHandlerForDynamicLocation.sendEmptyMessage(0);
                            timer.cancel();
                        }
                    }
                }, new Date(), 1000);

                break;

            case R.id.callButton:
                // ACTION_CALL places the call directly rather than opening the dialer, and needs
                // the CALL_PHONE permission.
                Intent calIntent = new Intent(Intent.ACTION_CALL);
                calIntent.setData(Uri.parse("tel:" + locationDataModel.getPhone()));
                startActivity(calIntent);
                break;

            default:
                break;
        }
    }
    /**
     * A Handler built without a Looper binds to the thread that constructs this fragment. Messages
     * sent from the timer thread therefore run there, where dialogs, toasts and activity starts
     * are made.
     */
    private final Handler sHandlerForDynamicLocation = new Handler()
    {
        @Override
        public void handleMessage(Message messages)
        {
            super.handleMessage(messages);
            // The dialog is dismissed only while the fragment is attached and not being removed.
            if (sProgressDialog != null && isAdded() && !isRemoving())
            {
                if (sProgressDialog.isShowing())
                {
                    sProgressDialog.dismiss();
                }
            }
            Bundle bundle = messages.getData();

            if (bundle != null)
            {
                Log.i("LATITUDE", sLatitude + "");
                Log.i("LONGITUDE", sLongitude + "");

                // Exact zero comparison works because 0.0 is stored as a sentinel when no location
                // came back.
                if (sLatitude == 0 && sLongitude == 0)
                {
                	Toast.makeText(getActivity(),"Location Service is Disabled",Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // For a current position 12.97, 77.59 and model strings "13.08" and "80.27",
                    // the URL ends "saddr=12.97,77.59&daddr=13.08,80.27". The destination uses the
                    // model's raw strings, not the "0" fallback used for the marker.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                            "http://maps.google.com/maps?" +
                                    "saddr=" + sLatitude + "," + sLongitude + "&" +
                                    "daddr=" + (locationDataModel.getLatitude()) + "," +
                                    locationDataModel.getLongitude()));
                    getActivity().startActivity(intent);
                }
            }
            else
            {
            	Toast.makeText(getActivity(),R.string.menus_someting_went_wrong_please_try_after_some_time,Toast.LENGTH_SHORT).show();
            }
        }
    };

}
