/*
 * Shows the device's locations from a server and lets the user filter them by city or search text,
 * enable or disable each one, or switch all of them at once. onCreate reads the reservation-flow
 * flag and calls getAllLocations. On success it stores the tracking settings, syncs the
 * all-locations toggle, builds the city map in updateSearchBar and fills the list through
 * setListAdapter. Each toggle change is applied locally first and posted to the server, and a
 * failure reverts the model, the toggle and the tracking state. Tapping a row or the all-locations
 * row opens either the order-status list or the order-details web view, chosen by the static flag
 * sIsProcessReservationFlow.
 */
package com.galnevel.processorderflow;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.galnevel.client.BaseFragmentActivity;
import com.galnevel.client.ExtraRequestData;
import com.galnevel.client.MyGalneVelApplication;
import com.galnevel.client.R;
import com.galnevel.customize.CustomizeAdapter;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.ITypeData;
import com.galnevel.datamodel.entities.LocationDataModel;
import com.galnevel.preview.BackgroundTrackingService;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;
import com.galnevel.utilities.sfCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the back button, the all-locations row and the master toggle through its own onClick.
 */
public class POFSelectLocationActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * The master toggle. Its checked state is read in onClick after the press has already flipped
     * it.
     */
    ToggleButton allLocationsToggleButton;

    private ListView mListView;
    /**
     * The full list from the last successful fetch. It stays null until then, and
     * doBackgroundTracking falls back to it when a subset has nothing enabled.
     */
    ArrayList<LocationDataModel> allLocationDataModels = null;

    /**
     * The adapter's backing list. It is refilled with the same items as the list passed to
     * setListAdapter, so row positions match that list.
     */
    private ArrayList<ITypeData> datas;
    private CustomizeAdapter adapter;
    /**
     * Key into mLocationDatasHashMap for the category now shown. The search filters only inside
     * this category.
     */
    private String mSelectedCityName;

    /**
     * The localized "all" label at index 0, followed by the sorted city names. A dialog item's
     * index maps directly to an index here.
     */
    private ArrayList<String> categories;
    /**
     * Maps the "all" label to every location, and each trimmed city name to its locations in fetch
     * order.
     */
    private HashMap<String, ArrayList<LocationDataModel>> mLocationDatasHashMap;
    /**
     * Static, so the value outlives this activity instance. onCreate overwrites it only when the
     * launching intent carries IS_PRF, so otherwise the value from an earlier launch is kept.
     */
    public static boolean sIsProcessReservationFlow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pof_select_location_layout);

        setTopBar();

        if (getIntent().hasExtra("IS_PRF")) {
            sIsProcessReservationFlow = getIntent().getBooleanExtra("IS_PRF", false);
        }

        allLocationsToggleButton = (ToggleButton) findViewById(R.id.locationsToggle);
        allLocationsToggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });
        // Presses on the master toggle reach onClick, which sends the request for every location.
        allLocationsToggleButton.setOnClickListener(this);

        LinearLayout allLocationsRelativeLayout = (LinearLayout) findViewById(R.id.allLocationsRelativeLayout);
        allLocationsRelativeLayout.setOnClickListener(this);

        // The list stays empty until this request returns successfully.
        getAllLocations();
    }

    private void setTopBar() {
        Button back = (Button) findViewById(R.id.icon);
        TextView heading = (TextView) findViewById(R.id.heading);

        back.setOnClickListener(this);
        heading.setText(getString(R.string.pickup_your_location));

    }

    private void getAllLocations()
    {
        // When offline only a toast is shown, and no request is made.
        if (Utility.isOnline(this)) {

            ExtraRequestData extraRequestData = new ExtraRequestData().addParam("mobapp_id", AppConstants.getAppId()).addParam("deviceId",
                    Utility.getUniqueIdentifierOfDevice(this));

            String url = "https://api.vendor.example/locations/all_locations.json";

            sfCallback callback = new sfCallback() {

                @Override
                public void onSuccess(Object data) {
                    try {
                        // The response must hold a "result" object whose "status" is "1". The
                        // payload is under result.data. Any parse failure is swallowed by the
                        // outer catch, so the list is left unchanged.
                        JSONObject result = new JSONObject(data.toString()).getJSONObject("result");
                        String status = result.getString("status");
                        Log.e("All Location", "Location " + data);
                        if (status != null && status.equalsIgnoreCase("1")) {
                            ArrayList<LocationDataModel> location = new ArrayList<LocationDataModel>();

                            try {
                                JSONObject object = result.getJSONObject("data");
                                location = JSONParsingData.getInstance().setLocationData(object.getJSONArray("Location"), location);

                                // The settings are saved before setListAdapter runs
                                // doBackgroundTracking, so tracking in this pass uses the newly
                                // received is_tracking.
                                if (object.has("Setting")) {

                                    JSONObject settings = object.getJSONObject("Setting");
                                    // Both keys must be present, or the previously stored values
                                    // stay. An is_tracking of 1 is stored as true, and any other
                                    // integer as false.
                                    if (settings.has("is_tracking") && settings.has("tracking_interval")) {

                                        // commit writes synchronously, so doBackgroundTracking,
                                        // reached through setListAdapter below, reads the new
                                        // values.
                                        getApplication().getSharedPreferences("POFSelectLocationActivity", Context.MODE_PRIVATE).edit()
                                                .putBoolean("is_tracking", settings.getInt("is_tracking") == 1 ? true : false)
                                                .putInt("tracking_interval", settings.getInt("tracking_interval")).commit();
                                    }
                                }

                                // This runs first so the master toggle and the stored first
                                // location id reflect the full fetched list, not a city subset.
                                checkIfAllLocationsEnabled(location);
                                // Builds the categories and already shows the "all" list. The next
                                // call rebuilds the adapter with the same full list.
                                updateSearchBar(location);
                                setListAdapter(location);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onFailure(Object data) {
                    // Network failure only shows a toast. The list keeps whatever it showed
                    // before.
                    Toast.makeText(POFSelectLocationActivity.this, R.string.menus_someting_went_wrong_please_try_after_some_time, Toast.LENGTH_SHORT).show();
                }
            };
            MyGalneVelApplication.doPOST(this, url, callback, extraRequestData);
        } else {
            Toast.makeText(this, R.string.internet_not_available, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Each call builds a new adapter. Rows read from `model` by position, which stays aligned
     * because `datas` is refilled with exactly the same list. Tracking is then decided from this
     * list, which may be a city or search subset, falling back to every location when this list
     * has none enabled.
     */
    private void setListAdapter(final ArrayList<LocationDataModel> model) {
        mListView = (ListView) findViewById(R.id.locationsListView);

        if (datas == null) {
            datas = new ArrayList<ITypeData>();
        }
        // Clearing before addAll keeps the adapter list exactly equal to model, with no leftovers
        // from an earlier category or search.
        datas.clear();
        datas.addAll(model);

        if (adapter != null) {
            adapter = null;
        }
        adapter = new CustomizeAdapter(this);
        adapter.setList(datas);
        mListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // Tracking runs each time the shown list changes. That includes picking a city or
        // searching, not only toggling.
        doBackgroundTracking(model);

        adapter.setAdapterListener(new CustomizeAdapter.OnSetViewListener() {

            private TextView locationNameTV;
            private TextView locationAddressTV;
            private ToggleButton allLocationsToggle;

            @Override
            public View onViewSet(Context context, CustomizeAdapter.Call call) {
                View convertView = getLayoutInflater().inflate(R.layout.pof_select_location_list_item, call);
                // Every row gets a white background with all four corners rounded to 12.
                convertView.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(12, 12, 12, 12, Color.WHITE));
                return convertView;

            }

            @Override
            public void onSetData(View convertView, ITypeData data, final int position) {

                // These fields belong to the listener and are reassigned on every row bind, so
                // they only hold the row being bound.
                locationNameTV = (TextView) convertView.findViewById(R.id.locationTitle);
                locationAddressTV = (TextView) convertView.findViewById(R.id.locationSubTitle);
                allLocationsToggle = (ToggleButton) convertView.findViewById(R.id.allLocationsToggle);

                locationNameTV.setText(model.get(position).getName());
                // For example, address1 "12 Main St", address2 "" and city "Springfield" give "12
                // Main St, Springfield". With address2 "Suite 4" the result is "12 Main St, Suite
                // 4, Springfield". address2 must be non-null.
                locationAddressTV.setText("" + model.get(position).getAddress1()
                        + (model.get(position).getAddress2().equalsIgnoreCase("") ? "" : ", " + model.get(position).getAddress2()) + ", "
                        + model.get(position).getCity());

                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if(sIsProcessReservationFlow){
                            Intent intent = new Intent(POFSelectLocationActivity.this, POFOrdersListWithStatusesActivity.class);
                            // The id and name are passed as strings by concatenating them with "".
                            intent.putExtra("LOCATION_ID", "" + model.get(position).getId());
                            intent.putExtra("LOCATION_NAME", "" + model.get(position).getName());
                            startActivity(intent);

                        } else {
                            Intent intent = new Intent(POFSelectLocationActivity.this, OrderDetailsWebView.class);
                            intent.putExtra("LOCATION_ID", "" + model.get(position).getId());
                            intent.putExtra("LOCATION_NAME", "" + model.get(position).getName());
                            startActivity(intent);
                        }
                        

                    }
                });

                // Only "1" shows as checked, and any other value shows unchecked. This runs before
                // the new listener is attached.
                if (model.get(position).getIsEnable().equalsIgnoreCase("1")) {
                    allLocationsToggle.setChecked(true);
                } else {
                    allLocationsToggle.setChecked(false);
                }
                allLocationsToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton b, final boolean isChecked) {

                        // react only to user presses, not to programmatic changes
                        if(b.isPressed()){
                        
                    
                        // The local model changes at once, and is changed back if the request
                        // fails.
                        model.get(position).setIsEnable(isChecked ? "1" : "0");

                        // The master toggle is judged only against this list, which may be a city
                        // or search subset.
                        checkIfAllLocationsEnabled(model);

                        doBackgroundTracking(model);

                        // One request per toggle, carrying the new state as "1" or "0" for this
                        // location and device.
                        ExtraRequestData extraRequestData = new ExtraRequestData().addParam("location_id", "" + model.get(position).getId())
                                .addParam("mobapp_id", AppConstants.getAppId()).addParam("deviceId", Utility.getUniqueIdentifierOfDevice(POFSelectLocationActivity.this)).addParam("is_enable", isChecked ? "1" : "0");

                        String url = "https://api.vendor.example/deviceregistrations/add_device_location.json";
                        sfCallback callback = new sfCallback() {

                            @Override
                            public void onSuccess(Object data) {
                                try {
                                    JSONObject result = new JSONObject(data.toString()).getJSONObject("result");
                                    String status = result.getString("status");
                                    Log.e("All Location", "Location " + data);
                                    // A status of "1" keeps the change that was already applied
                                    // locally.
                                    if (status != null && status.equalsIgnoreCase("1")) {

                                    } else {
                                        // Any other status, a parse error or a transport failure
                                        // all go through the same revert.
                                        revertLocationToggle(model, position, isChecked);
                                    }
                                } catch (Exception e) {
                                    revertLocationToggle(model, position, isChecked);
                                }
                            }

                            @Override
                            public void onFailure(Object data) {
                                revertLocationToggle(model, position, isChecked);
                            }
                        };
                        MyGalneVelApplication.doPOST(POFSelectLocationActivity.this, url, callback, extraRequestData);

                        }
                    }

                });
            }
        });
    }

    /**
     * Flips the stored flag back to its value before the press. For example, isChecked true sets
     * "0". It then redoes the master-toggle and tracking checks, and redraws the rows so the row
     * toggle shows the restored state.
     */
    private void revertLocationToggle(ArrayList<LocationDataModel> model, int position, boolean isChecked) {
        model.get(position).setIsEnable(isChecked ? "0" : "1");
        checkIfAllLocationsEnabled(model);
        doBackgroundTracking(model);
        adapter.notifyDataSetChanged();
    }

    private void updateSearchBar(ArrayList<LocationDataModel> model) {
        // For example, 5 locations hide the search bar and 6 keep it visible.
        if (model.size() <= 5) {
            LinearLayout searchParentLayout = (LinearLayout) findViewById(R.id.LinearLayout_searchParent);
            searchParentLayout.setVisibility(View.GONE);
        }

        // This becomes the reference list that doBackgroundTracking falls back to.
        allLocationDataModels = model;

        mLocationDatasHashMap = new HashMap<String, ArrayList<LocationDataModel>>();
        // The "all" key holds the same list object as allLocationDataModels, not a copy.
        mLocationDatasHashMap.put(getString(R.string.all), allLocationDataModels);

        for (int i = 0; i < allLocationDataModels.size(); i++) {
            // Grouping trims the city name but keeps its case, so "Paris" and "paris" become
            // separate categories.
            String category = allLocationDataModels.get(i).getCity().trim();

            ArrayList<LocationDataModel> models = null;
            if (mLocationDatasHashMap.containsKey(category)) {
                models = mLocationDatasHashMap.get(category);
            } else {
                models = new ArrayList<LocationDataModel>();
            }
            models.add(allLocationDataModels.get(i));
            mLocationDatasHashMap.put(category, models);
        }

        categories = new ArrayList<String>();
        categories.add(getString(R.string.all));
        ArrayList<String> categoryList = new ArrayList<String>(mLocationDatasHashMap.keySet());
        // The "all" label is removed before sorting and added back at index 0, so it always stays
        // first.
        if (categoryList.contains(getString(R.string.all))) {
            categoryList.remove(getString(R.string.all));
        }
        // The order ignores case. For example, ["berlin", "Amsterdam", "Cairo"] becomes
        // ["Amsterdam", "berlin", "Cairo"].
        categoryList = alphaNumericSort(categoryList);
        // The cities are inserted after the "all" entry at index 0.
        categories.addAll(1, categoryList);

        final EditText EditText_search = (EditText) findViewById(R.id.EditText_search);
        LinearLayout LinearLayout_spinnerParent = (LinearLayout) findViewById(R.id.LinearLayout_spinnerParent);
        // Any non-empty list yields at least one city, so the else branch is reached only when
        // there are no locations.
        if (categories.size() >= 2) {
            mSelectedCityName = categories.get(0);
            LinearLayout_spinnerParent.setVisibility(View.VISIBLE);

            ImageView logo = (ImageView) findViewById(R.id.spinnerlogo);

            // The tint is applied to the logo's background drawable, drawing the color over it.
            logo.getBackground().setColorFilter(Color.parseColor("#d33605"), PorterDuff.Mode.SRC_ATOP);

            setListAdapter(mLocationDatasHashMap.get(categories.get(0)));

            LinearLayout_spinnerParent.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {

                    // The options are built from categories at click time, so they always match
                    // the current map.
                    final CharSequence[] options = categories.toArray(new CharSequence[categories.size()]);
                    AlertDialog listDailog1 = new AlertDialog.Builder(POFSelectLocationActivity.this).setTitle(getResources().getString(R.string.select_category))
                            .setItems(options, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    ((TextView) findViewById(R.id.spinnerLocationsTV)).setText(options[which]);
                                    // which indexes options and categories in the same order. The
                                    // search text is not cleared, so a later search runs inside
                                    // the new city.
                                    mSelectedCityName = categories.get(which);
                                    setListAdapter(mLocationDatasHashMap.get(categories.get(which)));

                                    dialog.dismiss();

                                }
                            }).create();
                    listDailog1.show();

                }
            });
        } else {
            // With no locations, the "all" key maps to the empty list and an empty list is shown.
            mSelectedCityName = categories.get(0);
            setListAdapter(mLocationDatasHashMap.get(mSelectedCityName));
        }

        EditText_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only IME_NULL, as sent for an Enter key, runs the search. Other actions return
                // false, so default handling still applies.
                if (actionId == EditorInfo.IME_NULL) {

                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(EditText_search.getWindowToken(), 0);

                    ArrayList<LocationDataModel> locationDataModels = new ArrayList<LocationDataModel>();

                    // The search covers only the selected category, not every location.
                    ArrayList<LocationDataModel> models = mLocationDatasHashMap.get(mSelectedCityName);

                    String query = EditText_search.getText().toString().trim();
                    if (query.length() != 0) {
                        System.out.println("Query : " + query);

                        for (int i = 0; i < models.size(); i++) {

                            // Matching is a case-insensitive substring test on the city or the
                            // name. For example, "main" matches a name "Main Street Cafe".
                            if (models.get(i).getCity().trim().toLowerCase().contains(query.trim().toLowerCase())
                                    || models.get(i).getName().trim().toLowerCase().contains(query.trim().toLowerCase())) {
                                locationDataModels.add(models.get(i));
                            }
                        }

                        // With no match the current list stays on screen and only a toast is
                        // shown.
                        if (locationDataModels.size() == 0) {
                            Toast.makeText(POFSelectLocationActivity.this, R.string.no_match_found, Toast.LENGTH_SHORT).show();
                        } else {
                            setListAdapter(locationDataModels);
                        }
                    } else {
                        // An empty query restores the full list of the selected category.
                        setListAdapter(models);
                    }

                    return true;
                }

                return false;
            }
        });

        ImageView ImageView_searchClose = (ImageView) findViewById(R.id.ImageView_searchClose);
        ImageView_searchClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(EditText_search.getWindowToken(), 0);
                // Closing the search resets the selection to the "all" category and shows every
                // location.
                mSelectedCityName = categories.get(0);
                EditText_search.setText("");
                setListAdapter(mLocationDatasHashMap.get(mSelectedCityName));

            }
        });
    }

    /**
     * Sorts the given list in place and returns that same list.
     */
    private ArrayList<String> alphaNumericSort(ArrayList<String> list) {
        Collections.sort(list, new Comparator<String>() {
            @Override
            public int compare(String c1, String c2) {
                return String.CASE_INSENSITIVE_ORDER.compare(c1, c2);
            }
        });
        return list;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon:
                onBackPressed();
                break;

            case R.id.allLocationsRelativeLayout:
            {
                if(sIsProcessReservationFlow){
                    Intent intent = new Intent(this,POFOrdersListWithStatusesActivity.class);
                    
                    // Unlike a row tap, no LOCATION_ID extra is sent here.
                    intent.putExtra("LOCATION_NAME", "All Locations");
                    startActivity(intent);
                
                }
                else{
                Intent intent = new Intent(this, OrderDetailsWebView.class);
                intent.putExtra("LOCATION_NAME", "All Locations");
                startActivity(intent);
                }
                break;
            }

            case R.id.locationsToggle: {

                // The button's checked state has already flipped by the time this runs, so it is
                // the state being requested.
                if (allLocationsToggleButton.isChecked()) {
                    setAllLocationsCheckedState(true);
                } else {
                    setAllLocationsCheckedState(false);
                }

                break;
            }
            default:
                break;
        }
    }

    /**
     * Posts one request for all locations. On success it refetches everything, which rebuilds the
     * list, the toggle and tracking from the server's data. Any failure sets the master toggle
     * back to the opposite of the requested state.
     */
    private void setAllLocationsCheckedState(final boolean state) {
        if (Utility.isOnline(this)) {

            ExtraRequestData extraRequestData = new ExtraRequestData().addParam("mobapp_id", AppConstants.getAppId())
                    .addParam("deviceId", Utility.getUniqueIdentifierOfDevice(this)).addParam("is_enable", state ? "1" : "0");

            String url = "https://api.vendor.example/deviceregistrations/add_all_locations.json";

            sfCallback callback = new sfCallback() {

                @Override
                public void onSuccess(Object data) {
                    try {
                        JSONObject result = new JSONObject(data.toString()).getJSONObject("result");
                        String status = result.getString("status");
                        Log.e("All Location", "Location " + data);
                        if (status != null && status.equalsIgnoreCase("1")) {

                            // The refetch replaces the local list instead of editing each model,
                            // so rows show the states the server reports.
                            getAllLocations();
                        } else {
                            // setChecked on the toggle does not fire onClick, so reverting sends
                            // no new request.
                            setAllLocationsEnabled(!state);
                        }
                    } catch (Exception e) {
                        setAllLocationsEnabled(!state);
                    }
                }

                @Override
                public void onFailure(Object data) {
                    setAllLocationsEnabled(!state);
                }
            };
            MyGalneVelApplication.doPOST(this, url, callback, extraRequestData);
        } else {
            Toast.makeText(this, R.string.internet_not_available, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Checks whether every location is enabled and updates the all-locations toggle accordingly.
     * 
     * @param list
     *            locations
     */
    private void checkIfAllLocationsEnabled(ArrayList<LocationDataModel> list) {
        // isAll becomes true only if every item is "1", so an empty list gives false. An id is
        // stored only when the list's first item is enabled. For example, [A on, B off] stores A
        // and leaves the toggle off. [A off, B on] stores nothing and keeps the earlier value.
        boolean isAll = false;
        boolean is_1st_enabled_loc = false;
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).getIsEnable().equalsIgnoreCase("1")) {
                isAll = false;
                break;
            }
            isAll = true;
            if (!is_1st_enabled_loc) {
                SharedPreferences sp = getApplicationContext().getSharedPreferences("LOCATION_DATA", Context.MODE_PRIVATE);
                sp.edit().putString("location_id", "" + list.get(i).getId()).commit();
                is_1st_enabled_loc = true;
            }
        }

        setAllLocationsEnabled(isAll);
    }

    /**
     * Set the toggle for locations, checked if isEnabled is true for all locations
     * 
     * @param value
     *            checked or unchecked
     */
    private void setAllLocationsEnabled(boolean value) {
        // This is looked up by id and is the same view held in the field.
        ToggleButton allLocationsToggleButton = (ToggleButton) findViewById(R.id.locationsToggle);
        allLocationsToggleButton.setChecked(value);
    }

    /**
     * do the background tracking: start the service if any location is enabled, else stop it.
     * 
     * @param locations
     */
    private void doBackgroundTracking(ArrayList<LocationDataModel> locations) {

        // When is_tracking is false or unset, nothing is changed: the service is neither started
        // nor stopped.
        SharedPreferences preferences = getApplication().getSharedPreferences("POFSelectLocationActivity", Context.MODE_PRIVATE);

        boolean enabled = preferences.getBoolean("is_tracking", false);
        if (enabled) {

            // The id is cleared first, so it ends as the first enabled location's id, or as an
            // empty string.
            getApplication().getSharedPreferences("POFSelectLocationActivity", Context.MODE_PRIVATE).edit().putString("SelectedLocationID", "").commit();
            // check any location enabled
            boolean any_location_enabled = false;
            // Only the first enabled location matters, and the loop stops there.
            for (LocationDataModel tempLocationDataModel : locations) {

                if (tempLocationDataModel.getIsEnable().equalsIgnoreCase("1")) {
                    getApplication().getSharedPreferences("POFSelectLocationActivity", Context.MODE_PRIVATE).edit()
                            .putString("SelectedLocationID", "" + tempLocationDataModel.getId()).commit();

                    // start service here
                    if (!BackgroundTrackingService.isBackgroundTrackingServiceRunning) {
                        Intent BackgroundTrackingServiceIntent = new Intent(getApplicationContext(), BackgroundTrackingService.class);
                        startService(BackgroundTrackingServiceIntent);
                    }

                    any_location_enabled = true;
                    break;
                }
            }
            // A subset with no enabled location is rechecked against every location.
            if (!any_location_enabled && allLocationDataModels != null && locations != allLocationDataModels) {
                // The recursion ends because the second call passes allLocationDataModels itself,
                // which fails the identity check.
                doBackgroundTracking(allLocationDataModels);
                return;
            }
            // The service is stopped only when no location is enabled and the service's running
            // flag is set.
            if (!any_location_enabled) {
                // Stopping relies on the service's static running flag, so the stop intent is sent
                // only when that flag is set.
                if (BackgroundTrackingService.isBackgroundTrackingServiceRunning) {

                    Intent BackgroundTrackingServiceIntent = new Intent(getApplicationContext(), BackgroundTrackingService.class);
                    stopService(BackgroundTrackingServiceIntent);
                }
            }

            Log.v("service is running", "" + BackgroundTrackingService.isBackgroundTrackingServiceRunning);
            Log.e("service is running", "" + BackgroundTrackingService.isBackgroundTrackingServiceRunning);
            System.out.println("service is running   >" + BackgroundTrackingService.isBackgroundTrackingServiceRunning);

        }

    }
}
