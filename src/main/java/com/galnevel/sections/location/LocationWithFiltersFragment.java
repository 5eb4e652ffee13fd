/*
 * Lists locations so the user can filter them by city, search them by city or name, and sort them
 * by name or by distance, then opens a section for the one tapped: location details, a reservation
 * form, a loyalty list, or a reward redeem request. onCreate takes the locations either from the
 * arguments or from the host's team member, and onCreateView groups them into a city map and a
 * sorted city menu. initUI wires the recent-location box, city chooser, search box and the two
 * sort tabs, and each of these calls setListAdapter, whose item taps lead to
 * openLocationSpecificSection. mLocationDataModels, mOriginalLocationsList and the map's 'All'
 * entry are one list object, so every in-place sort changes all three. A redeem response is handed
 * to sHandler; if the fragment is not resumed, it is held in pendingRedeemMessage until onResume.
 */
package com.galnevel.sections.location;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galnevel.analytics.segmentIO.SegmentAnalytics;
import com.galnevel.client.BaseFragment;
import com.galnevel.client.BaseFragmentActivity;
import com.galnevel.client.HolderActivity;
import com.galnevel.client.MyGalneVelApplication;
import com.galnevel.client.R;
import com.galnevel.customize.CustomizeAdapter;
import com.galnevel.customize.ViewType;
import com.galnevel.datamodel.entities.CatalogThemEntity;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.ITypeData;
import com.galnevel.datamodel.entities.LocationDataModel;
import com.galnevel.entities.menu.RestaurantOptionsEnum;
import com.galnevel.locationservices.UserLocationManager;
import com.galnevel.sections.loyalty.LoyaltyListFragment;
import com.galnevel.sections.reservation.ReservationFormFragment;
import com.galnevel.social.SocialManager;
import com.galnevel.spendloyalty.SpendLoyaltyCongratsActivity;
import com.galnevel.spendloyalty.SpendLoyaltyWithTabsFragment;
import com.galnevel.storelogin.StoreLogin;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;
import com.galnevel.utilities.sfCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host activity must be a HolderActivity, and onAttach casts it to BaseFragmentActivity as
 * well. onCreate, onCreateView and the navigation paths cast getActivity() to these types.
 */
public class LocationWithFiltersFragment extends BaseFragment {

    /**
     * This is a Fragment for displaying Filtered Locations List.
     *
     */
    private HashMap<String, ArrayList<LocationDataModel>> mLocationDataModelsHashMap;
    /**
     * City menu: the localized 'All' label first, then each distinct trimmed city name, sorted
     * ignoring case. An index chosen in the city dialog picks the same entry here.
     */
    private ArrayList<String> cityNames;
    /**
     * Key into the city map for the list now shown. Search filters within this city only. The
     * close, near-me and all-tab actions reset it to entry 0.
     */
    private String mSelectedCityName;
    private Context mContext;
    SharedPreferences myPref;
    private ListView mListView;
    private BaseFragmentActivity mActivity;
    /**
     * Reward to redeem, taken from the arguments. After a successful redeem it is replaced by the
     * returned redeem id before being passed to the congrats screen.
     */
    private String rewardID;
    /**
     * Same object as mOriginalLocationsList and as the map's 'All' entry, so an in-place sort of
     * one reorders the others.
     */
    private ArrayList<LocationDataModel> mLocationDataModels;
    private ArrayList<LocationDataModel> mOriginalLocationsList;
    /**
     * Selects what a tapped location opens in openLocationSpecificSection. It also decides whether
     * the top bar is customized and whether the redeem alert is shown.
     */
    private LocationTypeEnum mLocationTypeEnum;
    /**
     * A new adapter is built by each setListAdapter call; onResume refreshes whichever one is
     * current.
     */
    private CustomizeAdapter     adapter;
    private String barCode;
    private String offerTitle;
    protected String mLocationName;
    HomeTabData homeTabData;
    private EditText EditText_search;
    ArrayList<Utility.RestaurantProvidedOptions> optionsList;
    View rootLayout;
    /**
     * Rows shown by the adapter. This is a separate list refilled from the given model on each
     * setListAdapter call, so later in-place sorts of the source lists don't reorder the rows
     * until the adapter is set again. Item taps index into it by position.
     */
    private ArrayList<ITypeData> datas;
    //Recently selected location id.
    int recentlySelectedLocationID =-1;
    /**
     * Model whose id matches the one saved under RECENTLY_SELECTED_LOCATION_ID, looked up by
     * initUI in the 'All' list. It stays null when no location matches, and the recent-location
     * box is then hidden.
     */
    LocationDataModel recentlySelectedModel;

    private boolean isFromSettingsScreen = false;
    /** A redeem response that came while this screen was not showing, handled when it resumes. */
    private Message pendingRedeemMessage;

    //Method that takes the activity
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for callbacks that run later, such as the redeem callback's toast and analytics,
        // and the back-stack pop after a successful redeem.
        mActivity = (BaseFragmentActivity) activity;
    }

    /**
     * Holds the state of the alert's "do not show again" checkbox until OK is pressed; only then
     * is it saved.
     */
    private boolean isDoNotDisplay = false;
    private RestaurantOptionsEnum optionEnum = null;

    /**
     *
     * This is a method that handles creation of Received arguments from Previous Screen.
     *
     * **/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Arguments are optional; without them the location list falls back to an empty one below.
        if (bundle != null) {
            homeTabData = bundle.getParcelable("HOME_TAB_DATA");
            mLocationDataModels = bundle.getParcelableArrayList("LOCATIONS");
            mLocationTypeEnum = (LocationTypeEnum) bundle.getSerializable("TYPE");
            isFromSettingsScreen = bundle.getBoolean("IS_FROM_SETTINGS_SCREEN");
            // The reward id and offer title are both read under the REWARD_ID check, so they
            // arrive together only with a redeem launch.
            if (bundle.containsKey("REWARD_ID")) {
                rewardID = bundle.getString("REWARD_ID");
                offerTitle = bundle.getString("SPEND_LOYALTY_OFFER_TITLE");
            }
        }

        // In the team-member bio flow the arguments are overridden: the member's own locations are
        // listed and taps open location details. Exactly one location sets the global
        // single-location flag, which onResume uses to skip the list.
        if (((HolderActivity)getActivity()).isInMultiBioInfoScreen && ((HolderActivity)getActivity()).teamMember!=null) {
            mLocationDataModels = ((HolderActivity)getActivity()).teamMember.getLocationDataModels();
            if(mLocationDataModels !=null && mLocationDataModels.size() == 1) {
                AppConstants.isSingleLocation = true;
            }

            mLocationTypeEnum = LocationTypeEnum.LOCATION;
            isFromSettingsScreen = false;
        }

        /**
        * Request an update of the user location
        */
        UserLocationManager.getInstance().updateLocation(getActivity(), true);

        // A missing list becomes empty, so the map building and size checks that follow need no
        // null checks.
        if (mLocationDataModels == null) {
            mLocationDataModels = new ArrayList<LocationDataModel>();
        }
        // This is an alias, not a copy. The search-close and near-me actions use this reference to
        // get back the full set after a city filter or search.
        mOriginalLocationsList = mLocationDataModels;

        // The notice is shown only while the fragment is attached and not being removed; the
        // screen itself stays open behind the dialog.
        if (mLocationDataModels.size() == 0 && isAdded() && !isRemoving()) {
            new AlertDialog.Builder(getActivity()).setTitle(homeTabData.getTab_custom_name()).setCancelable(false).setMessage(R.string.no_location_found)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
        }


    }

    /**
     * This is an overridden method that Creates the View to set in the Container View.
     *
     * **/

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();

        ((HolderActivity)getActivity()).setSectionBackgroundImage(homeTabData.get_id());
        if (mLocationTypeEnum != LocationTypeEnum.SPEND_LOYALTY_REDEEM) {
            ((HolderActivity)getActivity()).topbarLayout.SetCustomize(true,homeTabData,null);
        } else {
            ((HolderActivity)getActivity()).topbarLayout.SetCustomize(false,null,null);
            // mContext was set at the top of this method, before this call, because displayAlert
            // inflates its checkbox and builds its dialog with it.
            displayAlert(homeTabData.getTab_custom_name());
        }

        rootLayout = getLayoutInflater(savedInstanceState).inflate(R.layout.location_with_filters_fragment, null, false);

        //add locations list in Hashmap by city
        mLocationDataModelsHashMap = new HashMap<String, ArrayList<LocationDataModel>>();
        // 'All' maps to the full list itself, not to a copy of it.
        mLocationDataModelsHashMap.put(getString(R.string.all), mLocationDataModels);
        // Groups locations by trimmed city, keeping input order within each list. For example, A
        // (Paris), B (Lyon) and C ('Paris ') give {All:[A,B,C], Paris:[A,C], Lyon:[B]}.
        for (int i = 0; i < mLocationDataModels.size(); i++) {
            String cityName = mLocationDataModels.get(i).getCity().trim();
            ArrayList<LocationDataModel> models;
            if (mLocationDataModelsHashMap.containsKey(cityName)) {
                models = mLocationDataModelsHashMap.get(cityName);
            } else {
                models = new ArrayList<LocationDataModel>();
            }
            models.add(mLocationDataModels.get(i));
            mLocationDataModelsHashMap.put(cityName, models);
        }
        cityNames = new ArrayList<String>();
        cityNames.add(getString(R.string.all));
        // The 'All' key is removed before sorting so that it stays at index 0. For example, keys
        // {All, paris, Lyon} give cityNames [All, Lyon, paris].
        ArrayList<String> cityList = new ArrayList<String>(mLocationDataModelsHashMap.keySet());
        if(cityList.contains(getString(R.string.all)))
        {
            cityList.remove(getString(R.string.all));
        }
        cityList=alphaNumericSortStrings(cityList);
        cityNames.addAll(1,cityList);
        // initUI reads both cityNames and the map, so it must run after they are built.
        initUI();

        return rootLayout;
    }



    private void initUI() {

        //If a location was selected recently, show that location box in Locations Screen.
        myPref = getActivity().getApplicationContext().getSharedPreferences(AppConstants.APP_PREFS, Context.MODE_PRIVATE);

        // -1 means no location has been saved, and the recent-location box then stays hidden.
        int locID = myPref.getInt("RECENTLY_SELECTED_LOCATION_ID", -1);
        if(locID !=-1){
            //display recently selected location
            RelativeLayout lastRelativeLayout = (RelativeLayout) rootLayout.findViewById(R.id.lastRelativeLayout);
            TextView recentLocationsTV = (TextView) rootLayout.findViewById(R.id.lastLocationTV);
            recentLocationsTV.setVisibility(View.VISIBLE);
            recentLocationsTV.setTextColor(Color.parseColor(CatalogThemEntity.secondary_text_color));

            lastRelativeLayout.setVisibility(View.VISIBLE);
            lastRelativeLayout.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(12.0F, 12.0F, 12.0F, 12.0F, Color.WHITE));
            TextView locationNameTV =(TextView) rootLayout.findViewById(R.id.locationNameTV);
            TextView locationAddressTV =(TextView) rootLayout.findViewById(R.id.locationAddressTV);

            String city = cityNames.get(0);
            // The saved location is looked up in the full list, so it is found whichever city
            // filter is set.
            ArrayList<LocationDataModel> locationDataModels = mLocationDataModelsHashMap.get(city);
            for(int i=0;i<locationDataModels.size();i++) {
                if (locID == locationDataModels.get(i).getId()) {
                    recentlySelectedModel = locationDataModels.get(i);
                    break;
                }
            }

            if(recentlySelectedModel !=null){
                locationNameTV.setText(recentlySelectedModel.getName());
                // The address line is 'branch, city', or just the city when the trimmed branch is
                // blank. For example, branch 'Mall' and city 'Lyon' give 'Mall, Lyon'.
                locationAddressTV.setText((recentlySelectedModel.getBranch().trim().equals("") ? "" : recentlySelectedModel.getBranch().trim() + ", ") + recentlySelectedModel.getCity());
            }
            else{
                lastRelativeLayout.setVisibility(View.GONE);
            }
            lastRelativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setBackgroundResource(R.drawable.event_cel_selector);
                    // The list is disabled so a second tap can't open another section. The
                    // login-required paths in openLocationSpecificSection turn it back on.
                    mListView.setEnabled(false);
                    mListView.setClickable(false);
                    // Finds the model again by id in the current 'All' list, so the object passed
                    // on is the one held in that list.
                    String city = cityNames.get(0);
                    ArrayList<LocationDataModel> locationDataModels = mLocationDataModelsHashMap.get(city);
                    for(int i=0;i<locationDataModels.size();i++) {
                        if (recentlySelectedModel.getId() == locationDataModels.get(i).getId()) {
                            recentlySelectedModel = locationDataModels.get(i);
                            break;
                        }
                    }

                    // Sets the app-wide currency symbol from this location, or an empty string
                    // when it has no currency model.
                    if(recentlySelectedModel.getCurrencyDataModel() !=null){
                        Utility.appCurrency = recentlySelectedModel.getCurrencyDataModel().getSymbol();
                    }else{
                        Utility.appCurrency = "";
                    }
                    openLocationSpecificSection(v,recentlySelectedModel);
                }
            });
        }


        final TextView allLocationsTV = (TextView)rootLayout.findViewById(R.id.allLocationTV);
        allLocationsTV.setTextColor(Color.parseColor(CatalogThemEntity.secondary_text_color));
        final TextView nearMeLocationTV = (TextView)rootLayout.findViewById(R.id.nearMeLocationTV);
        nearMeLocationTV.setTextColor(Color.parseColor(CatalogThemEntity.secondary_text_color));

        allLocationsTV.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(16.0F, 0, 16.0F, 0, getResources().getColor(R.color.dark_gray_all_locations)));
        nearMeLocationTV.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(0, 16.0F, 0, 16.0F, getResources().getColor(R.color.dark_gray_all_locations)));

        // 'All' starts as the pressed tab. The captured compound drawables are swapped below so
        // that the selected tab shows its left icon, while 'near me' always keeps its right one.
        allLocationsTV.setPressed(true);
        final Drawable[] allTVDrawables =  allLocationsTV.getCompoundDrawables();
        final Drawable[] nearMeTVDrawables =  nearMeLocationTV.getCompoundDrawables();
        allLocationsTV.setCompoundDrawablesWithIntrinsicBounds(allTVDrawables[0],null,null,null);
        nearMeLocationTV.setCompoundDrawablesWithIntrinsicBounds(null, null, nearMeTVDrawables[2], null);



        EditText_search = (EditText) rootLayout.findViewById(R.id.EditText_search);
        LinearLayout LinearLayout_spinnerParent = ((LinearLayout) rootLayout.findViewById(R.id.LinearLayout_spinnerParent));
        // With at least one location there are two or more entries, and the city chooser is shown.
        // With none, only 'All' exists, the chooser stays hidden and no adapter is set.
        if (cityNames.size() >= 2) {
            LinearLayout_spinnerParent.setVisibility(View.VISIBLE);
            ImageView logo = (ImageView) rootLayout.findViewById(R.id.spinnerlogo);
            logo.getBackground().setColorFilter(Color.parseColor("#d33605"), PorterDuff.Mode.SRC_ATOP);
            mSelectedCityName = cityNames.get(0);
            // The shown list is sorted by name in place and put back under its key before it is
            // displayed.
            mLocationDataModelsHashMap.put(mSelectedCityName,updateListForAlphaNumericSortLocations(mLocationDataModelsHashMap.get(mSelectedCityName)));
            setListAdapter(mLocationDataModelsHashMap.get(mSelectedCityName));

            LinearLayout_spinnerParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dialog items follow cityNames in order, so the chosen index 'which' gives
                    // both the label text and the map key.
                    final CharSequence[] options = cityNames.toArray(new CharSequence[cityNames.size()]);
                    final AlertDialog listDailog1 = new AlertDialog.Builder(getActivity()).setTitle(getResources().getString(R.string.select_city)).setItems(options, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ((TextView) rootLayout.findViewById(R.id.spinnerLocationsTV)).setText(options[which]);
                            mSelectedCityName = cityNames.get(which);
                            mLocationDataModelsHashMap.put(mSelectedCityName, updateListForAlphaNumericSortLocations(mLocationDataModelsHashMap.get(mSelectedCityName)));
                            setListAdapter(mLocationDataModelsHashMap.get(mSelectedCityName));
                            dialog.dismiss();
                        }
                    }).create();

                    listDailog1.show();
                }
            });
        } else {
            mSelectedCityName = cityNames.get(0);
            updateListForAlphaNumericSortLocations(mLocationDataModelsHashMap.get(mSelectedCityName));
        }

        EditText_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;

                // Only IME_NULL, the action id sent for the Enter key, runs the search. Other
                // actions return false and keep their default handling.
                if (actionId == EditorInfo.IME_NULL) {
                    // capture the input manager
                    InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(EditText_search.getWindowToken(), 0);

                    ArrayList<LocationDataModel> locationDataModels = new ArrayList<LocationDataModel>();
                    ArrayList<LocationDataModel> models = mLocationDataModelsHashMap.get(mSelectedCityName);
                    String query = EditText_search.getText().toString().trim();
                    if (query.length() != 0) {
                        System.out.println("Query : " + query);
                        // Keeps a location whose trimmed city or name contains the query, ignoring
                        // case; for example, 'par' matches city 'Paris' and name 'Parkside'.
                        for (int i = 0; i < models.size(); i++) {
                            if (models.get(i).getCity().trim().toLowerCase().contains(query.trim().toLowerCase()) || models.get(i).getName().trim().toLowerCase().contains(query.trim().toLowerCase())) {
                                locationDataModels.add(models.get(i));
                            }
                        }

                        // With no match, a toast is shown and the current list stays. Matches are
                        // sorted by name and shown with the tabs set back to 'All'.
                        if (locationDataModels.size() == 0) {
                            Toast.makeText(getActivity(), R.string.no_match_found, Toast.LENGTH_SHORT).show();
                        } else {
                            allLocationsTV.setCompoundDrawablesWithIntrinsicBounds(allTVDrawables[0], null, null, null);
                            nearMeLocationTV.setCompoundDrawablesWithIntrinsicBounds(null, null, nearMeTVDrawables[2], null);
                            nearMeLocationTV.setPressed(false);
                            allLocationsTV.setPressed(true);
                            setListAdapter(updateListForAlphaNumericSortLocations(locationDataModels));
                        }
                    } else {
                        // An empty query shows the current city's list unfiltered, undoing an
                        // earlier search.
                        setListAdapter(models);
                    }

                    handled = true;
                }
                return handled;
            }
        });

        ImageView ImageView_searchClose = (ImageView) rootLayout.findViewById(R.id.ImageView_searchClose);
        ImageView_searchClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the search resets the selection to 'All', sorts the full list by name in
                // place and shows it.
                mSelectedCityName = cityNames.get(0);
                EditText_search.setText("");
                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(EditText_search.getWindowToken(), 0);

                allLocationsTV.setCompoundDrawablesWithIntrinsicBounds(allTVDrawables[0], null, null, null);
                nearMeLocationTV.setCompoundDrawablesWithIntrinsicBounds(null, null, nearMeTVDrawables[2], null);
                nearMeLocationTV.setPressed(false);
                allLocationsTV.setPressed(true);

                mLocationDataModelsHashMap.put(mSelectedCityName,updateListForAlphaNumericSortLocations(mOriginalLocationsList));
                setListAdapter(mOriginalLocationsList);
            }
        });

        nearMeLocationTV.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The list work runs only when the finger lifts, while the tab visuals below are
                // set on every touch event. Returning true consumes all events.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    mSelectedCityName = cityNames.get(0);
                    ((TextView)  rootLayout.findViewById(R.id.spinnerLocationsTV)).setText(mSelectedCityName);
                    // Sorts the full list by distance from the current location, nearest first.
                    // Because that list is also the 'All' entry, 'All' keeps this order until it
                    // is sorted by name again.
                    mLocationDataModelsHashMap.put(mSelectedCityName,updateListForNearMe(mOriginalLocationsList));
                    InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

                    // The keyboard toggle here and the hide after setListAdapter run only for the
                    // left-slider layout type.
                    if(AppConstants.LAYOUT_TYPE == ViewType.LEFT_SLIDER)
                        inputMethodManager.toggleSoftInputFromWindow(EditText_search.getApplicationWindowToken(), InputMethodManager.SHOW_IMPLICIT, 0);

                    setListAdapter(mOriginalLocationsList);

                    if(AppConstants.LAYOUT_TYPE == ViewType.LEFT_SLIDER && inputMethodManager.isActive() && inputMethodManager.isAcceptingText()) {
                        inputMethodManager.hideSoftInputFromWindow(EditText_search.getApplicationWindowToken(), InputMethodManager.SHOW_IMPLICIT);
                    }
                }
                nearMeLocationTV.setCompoundDrawablesWithIntrinsicBounds(nearMeTVDrawables[0], null, nearMeTVDrawables[2], null);
                allLocationsTV.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                nearMeLocationTV.setPressed(true);
                allLocationsTV.setPressed(false);
                return true;
            }
        });

        allLocationsTV.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    mSelectedCityName = cityNames.get(0);
                    ((TextView) rootLayout.findViewById(R.id.spinnerLocationsTV)).setText(mSelectedCityName);
                    // Re-sorts the 'All' list by name, undoing a distance order left by the
                    // near-me tab.
                    mLocationDataModelsHashMap.put(mSelectedCityName, updateListForAlphaNumericSortLocations(mLocationDataModelsHashMap.get(mSelectedCityName)));
                    InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (AppConstants.LAYOUT_TYPE == ViewType.LEFT_SLIDER)
                        inputMethodManager.toggleSoftInputFromWindow(EditText_search.getApplicationWindowToken(), InputMethodManager.SHOW_IMPLICIT, 0);
                    inputMethodManager.toggleSoftInputFromWindow(EditText_search.getApplicationWindowToken(), InputMethodManager.SHOW_IMPLICIT, 0);

                    setListAdapter(mLocationDataModelsHashMap.get(mSelectedCityName));
                    if (AppConstants.LAYOUT_TYPE == ViewType.LEFT_SLIDER && inputMethodManager.isActive() && inputMethodManager.isAcceptingText()) {
                        inputMethodManager.hideSoftInputFromWindow(EditText_search.getApplicationWindowToken(), InputMethodManager.SHOW_IMPLICIT);
                    }
                }
                allLocationsTV.setCompoundDrawablesWithIntrinsicBounds(allTVDrawables[0], null, null, null);
                nearMeLocationTV.setCompoundDrawablesWithIntrinsicBounds(null, null, nearMeTVDrawables[2], null);
                nearMeLocationTV.setPressed(false);
                allLocationsTV.setPressed(true);

                return true;
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        // Runs only while the fragment is visible and not being removed.
        if (AppConstants.isSingleLocation && !isRemoving() && isVisible()) {
            //With a single location the list is skipped: pop this screen and open that location directly.
            getActivity().getSupportFragmentManager().popBackStack();
            // performItemClick on row 0 goes through the item listener set in setListAdapter, so
            // the single location opens as if it had been tapped.
            mListView.performItemClick(mListView.getAdapter().getView(0,null,null), 0, mListView.getAdapter().getItemId(0));

        }

        // Rebinds the current rows on each resume.
        if(adapter !=null){
            adapter.notifyDataSetChanged();
        }
        // The stored copy goes back through sHandler, which now finds the fragment resumed and
        // handles it. Clearing the field means it is handled only once.
        if (pendingRedeemMessage != null) {
            sHandler.sendMessage(pendingRedeemMessage);
            pendingRedeemMessage = null;
        }

    }
    /**
     * This method shows the dialog in case of Spend Loyalty Location redeem section
     **/

    private void displayAlert(String title) {

        myPref = getActivity().getApplicationContext().getSharedPreferences(AppConstants.APP_PREFS, Context.MODE_PRIVATE);
        // A stored true means the user asked not to see this alert again, so nothing is shown.
        isDoNotDisplay = myPref.getBoolean("SPEND_LOYALTY_ALERT", false);
        if (!isDoNotDisplay) {
            View checkBoxView = View.inflate(mContext, R.layout.checkbox_layout, null);
            CheckBox checkBox = (CheckBox) checkBoxView.findViewById(R.id.checkbox);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    isDoNotDisplay = isChecked;
                }
            });
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle(title);
            // The dialog is not cancelable, so OK is the only way to close it. The preference is
            // saved only then, and only when the box is checked; commit writes it synchronously.
            builder.setMessage(R.string.alert_spend_loyalty_location).setView(checkBoxView).setCancelable(false).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {

                    if (isDoNotDisplay) {
                        SharedPreferences.Editor prefEditor = myPref.edit();
                        prefEditor.putBoolean("SPEND_LOYALTY_ALERT", true);
                        prefEditor.commit();
                    }
                    dialog.dismiss();
                }
            }).show();
        }

    }


    //method that sets adapter to List View.
    private void setListAdapter(ArrayList<LocationDataModel> model) {
        mListView = (ListView) rootLayout.findViewById(R.id.locationsListView);

        if(datas==null) {
            datas = new ArrayList<ITypeData>();
        }
        // datas is cleared and refilled rather than replaced, so the fragment keeps one row list
        // object.
        datas.clear();
        datas.addAll(model);

        if(adapter !=null){
            adapter = null;
        }
        // Each call makes and sets a new adapter and drops the previous one.
        adapter = new CustomizeAdapter(getActivity());
        adapter.setList(datas);
        mListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();


        adapter.setAdapterListener(new CustomizeAdapter.OnSetViewListener() {

            private TextView locationNameTV;
            private TextView locationAddressTV;

            @Override
            public View onViewSet(Context context, CustomizeAdapter.Call call) {
                // Inflating with a parent attaches the row layout to 'call' and returns that
                // parent, so the rounded white background is set on it.
                View convertView = getActivity().getLayoutInflater().inflate(R.layout.location_filter_list_item, call);
                convertView.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(12.0F, 12.0F, 12.0F, 12.0F, Color.WHITE));
                return convertView;

            }

            @Override
            public void onSetData(View convertView, ITypeData data, int position) {
                LocationDataModel locationsData = (LocationDataModel) data;

                locationNameTV = (TextView) convertView.findViewById(R.id.locationNameTV);
                locationAddressTV = (TextView) convertView.findViewById(R.id.locationAddressTV);

                locationNameTV.setText(locationsData.getName());
                locationAddressTV.setText((locationsData.getBranch().trim().equals("") ? "" : locationsData.getBranch().trim() + ", ") + locationsData.getCity());

            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
                // The list is disabled at the tap so a second tap can't open another section while
                // this one opens.
                mListView.setEnabled(false);
                mListView.setClickable(false);
                final LocationDataModel location = (LocationDataModel) datas.get(position);
                // Preferences and the global selected id are written only when a different
                // location is picked.
                if (AppConstants.sSelectedLocationID !=location.getId()) {
                    ((MyGalneVelApplication)getActivity().getApplicationContext()).setPrefrences(location,null);
                    AppConstants.sSelectedLocationID = location.getId();
                }

                // The location's properties and currency are placed in app-wide statics before the
                // section opens.
                Utility.locationPropertyDataModel = location.getLocationPropertyDataModel();
                if(location.getCurrencyDataModel() !=null){
                    Utility.appCurrency = location.getCurrencyDataModel().getSymbol();
                }
                else{
                    Utility.appCurrency = "";
                }
                openLocationSpecificSection(v,location);
            }
        });
    }


    //Method for sorting all strings alphanumerically
    private ArrayList<String> alphaNumericSortStrings(ArrayList<String> list) {
        Collections.sort(list, new Comparator<String>() {
            @Override
            public int compare(String c1, String c2) {
                // Case-insensitive order; for example, 'lyon' sorts before 'Paris'.
                return String.CASE_INSENSITIVE_ORDER.compare(c1, c2);
            }
        });
        return list;
    }

    /**
     * Sorts the given list by name in place, ignoring case, and returns the same object. Callers
     * that store the result therefore store the list they passed in.
     */
    protected ArrayList<LocationDataModel> updateListForAlphaNumericSortLocations(ArrayList<LocationDataModel> list) {
        Collections.sort(list, new Comparator<LocationDataModel>() {
            @Override
            public int compare(LocationDataModel c1, LocationDataModel c2) {
                return String.CASE_INSENSITIVE_ORDER.compare(c1.getName(), c2.getName());
            }
        });
        return list;
    }


    /**
     * Sorts in place by distance from the current location, smallest first, and returns the same
     * list. Each comparison prints both entries to standard output.
     */
    protected ArrayList<LocationDataModel> updateListForNearMe(ArrayList<LocationDataModel> model) {
        Collections.sort(model, new Comparator<LocationDataModel>() {

            @Override
            public int compare(LocationDataModel c1, LocationDataModel c2) {
                System.out.println(c1.getName()+"  :"+c1.getDistanceFromCurLoc());
                System.out.println(c2.getName()+"  :"+c2.getDistanceFromCurLoc());
                return Double.valueOf(c1.getDistanceFromCurLoc()).compareTo(c2.getDistanceFromCurLoc());
            }
        });
        return model;
    }

    /**This Method takes two arguments-
     * View and Location Data Model
     * It opens the section for the selected location according to the location type,
     * sending the user to the login screen first where a session is required.
     * **/

    private void openLocationSpecificSection(View v, LocationDataModel location ) {
        SharedPreferences prefs = getActivity().getApplicationContext().getSharedPreferences(AppConstants.APP_PREFS, Context.MODE_PRIVATE);
        // The in-app navigations below send this message to HolderActivity's mHandler. It carries
        // arg1 2002 and a bundle with the location, the fragment class name under
        // PROPERTY_FRAGMENT_NAME and the tab data.
        Message msg = new Message();
        msg.arg1 = 2002;
        android.os.Bundle bundle = new Bundle();
        bundle.putParcelable("LOCATION_DATA_MODEL", location);
        switch (mLocationTypeEnum) {
            case RESERVATION:

               // Without a signed-in user, the list is turned back on, the row background is
               // reset, and the location, tab and reservation flag are kept in Utility statics.
               // The login activity is then started for a result with request code 10000.
               if (!(SocialManager.getInstance().isUserLoggedIn(getActivity()))) {
                    mListView.setEnabled(true);
                    mListView.setClickable(true);
                    v.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(12.0F, 12.0F, 12.0F, 12.0F, Color.WHITE));
                    adapter.notifyDataSetChanged();


                    Utility.locationDataModel = location;
                    Utility.homeTabData = homeTabData;
                    Utility.isReservationSelected = true;

                    Intent intent = new Intent();
                    Bundle data = new Bundle();

                    data.putString("FROM_SCREEN", homeTabData.getTab_custom_name());
                    intent.putExtras(data);
                    intent.setClass(getActivity(), StoreLogin.class);
                    getActivity().startActivityForResult(intent, 10000);
                } else {
                    bundle.putString("PROPERTY_FRAGMENT_NAME", ReservationFormFragment.class.getName());
                    bundle.putParcelable("HOME_TAB_DATA", homeTabData);
                    msg.obj = bundle;
                    ((HolderActivity) getActivity()).mHandler.sendMessage(msg);
                }

                break;
            case LOYALTY:


                // Same login path as for reservations, except that only the location id is kept
                // and the reservation flag is cleared.
                if(!(SocialManager.getInstance().isUserLoggedIn(getActivity()))) {
                    mListView.setEnabled(true);
                    mListView.setClickable(true);
                    mListView.setSelected(false);
                    adapter.notifyDataSetChanged();
                    Utility.locationID = location.getId();
                    Utility.homeTabData = homeTabData;
                    Utility.isReservationSelected = false;

                    Intent intent = new Intent();
                    Bundle data = new Bundle();

                    data.putString("FROM_SCREEN", homeTabData.getTab_custom_name());
                    intent.putExtras(data);
                    intent.setClass(getActivity(), StoreLogin.class);
                    getActivity().startActivityForResult(intent, 10000);
                }else{
                    // POSITION receives an empty list and POSITION2 receives the location id.
                    bundle.putString("PROPERTY_FRAGMENT_NAME", LoyaltyListFragment.class.getName());
                    bundle.putParcelableArrayList("POSITION", new ArrayList<LocationDataModel>());
                    bundle.putInt("POSITION2", location.getId());
                    bundle.putBoolean("Flag", true);
                    bundle.putParcelable("HOME_TAB_DATA", homeTabData);

                    msg.obj = bundle;
                    ((HolderActivity) getActivity()).mHandler.sendMessage(msg);
                }

                break;
            case LOCATION:

                // Location details open without any login check.
                bundle.putParcelable("LOCATION_DATA_MODEL", location);
                bundle.putString("PROPERTY_FRAGMENT_NAME", LocationDetailsFragment.class.getName());
                bundle.putParcelable("HOME_TAB_DATA", homeTabData);

                msg.obj = bundle;
                ((HolderActivity) getActivity()).mHandler.sendMessage(msg);

                break;




            case SPEND_LOYALTY_REDEEM:

                // Kept as 'name, branch' for the congrats screen opened after a successful redeem.
                mLocationName = location.getName()+", "+location.getBranch();
				// When offline, no request is made: the list takes taps again and a toast is shown.
				if (Utility.isOnline(getActivity())) {
                    // The request carries the saved fan id, the app id, the reward id and the
                    // chosen location id.
                    String url = "https://api.rewards-host.example/rewards/redeem_reward.json?fan_id=" + prefs.getString("PREFS_FAN_ID", "") + "&mobapp_id=" + AppConstants.getAppId() + "&reward_id=" + rewardID+"&location_id=" +location.getId();

                    sfCallback callback = new sfCallback() {

                        @Override
                        public void onSuccess(Object data) {
                            if (sHandler != null) {
                                Message msg = new Message();
                                // A null result becomes what 0, which sHandler ignores. Any other
                                // result is passed as its string under RESULT with what -1.
                                if (data == null) {
                                    msg.what = 0;
                                } else {
                                    msg.what = -1;
                                    Bundle bundle = new Bundle();
                                    bundle.putString("RESULT", data.toString());
                                    msg.setData(bundle);
                                }
                                Map<String, String> extraData = new HashMap<String, String>();
                                // The analytics event records the result as text, which is 'null'
                                // when the result is absent.
                                extraData.put("result", String.valueOf(data));
                                SegmentAnalytics.getInstance(mActivity).sendTrackEventData("Redeem Points", extraData);
																// Handing the result to sHandler lets the navigation
																// run on the handler's looper and lets it be held
																// back while the fragment is not resumed.
																sHandler.sendMessage(msg);
														}
												}

                        @Override
                        public void onFailure(Object data) {
                            // The list, disabled at the tap, takes taps again, and the user is told
                            // that the redeem did not go through.
                            mListView.setEnabled(true);
                            mListView.setClickable(true);
                            Toast.makeText(mActivity, mActivity.getString(R.string.menus_someting_went_wrong_please_try_after_some_time), Toast.LENGTH_SHORT).show();
                        }
                    };
                    MyGalneVelApplication.doGET(mActivity, url, callback, null);
										} else {
										mListView.setEnabled(true);
										mListView.setClickable(true);
										Toast.makeText(getActivity(), getActivity().getString(R.string.internet_not_available), Toast.LENGTH_SHORT).show();
										}
                break;
        }
			}

    /**
     * Bound to the looper of the thread that creates the fragment. It acts only on what -1 and
     * returns true in every case.
     */
    private Handler sHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // A response that arrives while the screen is not showing (the app is in the
            // background, or the screen is being made again) waits for onResume, since the back
            // stack can't change then. One for a screen that has gone is never handled.
            if (msg.what == -1 && !isResumed()) {
                // Message.obtain(msg) copies the message, because the original is recycled once
                // this callback returns.
                pendingRedeemMessage = Message.obtain(msg);
                return true;
            }
            if(msg.what == -1){
                String success = msg.getData().getString("RESULT");

                try {
                    JSONObject jsobj1 = new JSONObject(success);
                    JSONObject jsobj = jsobj1.getJSONObject("result");
                    String status = jsobj.getString("status");
                    // Status '1' means the redeem went through: this screen is popped and the
                    // congrats fragment replaces the root frame. It receives the redeem id, reward
                    // title, bar code (empty when absent, through optString) and location name.
                    if (status != null && status.equals("1")) {
                        mActivity.getSupportFragmentManager().popBackStack();
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        rewardID =  jsobj.getString("redeem_id");
                        offerTitle = jsobj.getJSONObject("reward").getString("title");
                        barCode = jsobj.optString("bar_code");
                        Bundle bundle = new Bundle();
                        bundle.putString("REWARD_ID", rewardID);
                        bundle.putString("OFFER_TITLE", offerTitle);
                        bundle.putString("BAR_CODE", barCode);
                        bundle.putString("LOCATION_NAME",mLocationName);
                        // The tab data comes from a static on SpendLoyaltyWithTabsFragment, not
                        // from this screen's arguments.
                        bundle.putParcelable("HOME_TAB_DATA", SpendLoyaltyWithTabsFragment.homeTabData);
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        Fragment fragment = new SpendLoyaltyCongratsActivity();
                        fragment.setArguments(bundle);
                        fragmentTransaction.replace(R.id.rootFrameLayout, fragment, "SpendLoyaltyCongratsActivity");
                        fragmentTransaction.addToBackStack("SpendLoyaltyCongratsActivity");

                        fragmentTransaction.commit();



                    } else {
                        // Any other status shows the returned message in a dialog titled with that
                        // static tab's name, then pops this screen.
                        String message = jsobj.getString("message");
                        Utility.showDialog(getActivity(), SpendLoyaltyWithTabsFragment.homeTabData.getTab_custom_name(), message);
                        getActivity().getSupportFragmentManager().popBackStack();

                    }
                } catch (JSONException e) {
                    // Malformed JSON or a missing key only prints the stack trace, and no
                    // navigation happens.
                    e.printStackTrace();
                }
            }
            return true;
        }
    });
}
