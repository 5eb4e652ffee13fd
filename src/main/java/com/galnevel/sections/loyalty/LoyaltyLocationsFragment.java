/*
 * Lets the user pick one location from those cached in shared preferences, then on Go fetches that
 * location's punch cards and opens LoyaltyListFragment with them. onCreateView gathers the
 * locations, and initUI stores them in static fields shared by the spinner dialog, SpinnerAdapter,
 * the near-me sort and the Go handler. Tapping the spinner text opens a dialog listing the
 * locations, and a pick sets selectedPosition and sSelectedLocationID, which onClick needs before
 * it posts the request. The near-me icon sorts the shared list by distance and reopens the dialog.
 */
package com.galnevel.sections.loyalty;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galnevel.client.BaseFragment;
import com.galnevel.client.ExtraRequestData;
import com.galnevel.client.HolderActivity;
import com.galnevel.client.MyGalneVelApplication;
import com.galnevel.client.R;
import com.galnevel.customize.ViewType;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.LocationDataModel;
import com.galnevel.datamodel.entities.LoyalityDataModel;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;
import com.galnevel.utilities.sfCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoyaltyLocationsFragment extends BaseFragment implements View.OnClickListener {

    View						    rootLayout;
    ImageView	                    ImageView_logo;
    View						    View_dividerHorizontalLine;
    LinearLayout	                LinearLayout_spinnerParent;
    TextView						TextView_selectRestLoc;
    Button						    Button_go;

    private HomeTabData             homeTabData;
    private Activity				mActivity;

    /**
     * These fields are static, so the adapter, the list, the spinner view and the selected id are
     * shared by every instance of this fragment; initUI reassigns each of them, so whichever
     * fragment ran initUI last owns them.
     */
    private static SpinnerAdapter sAdapter = null;
    private static TextView sLocationsSpinner;
    private static ArrayList<LocationDataModel> sLocationDatas;
    /**
     * -1 means no location is chosen; initUI resets it so a new view never inherits an earlier
     * pick.
     */
    private static int sSelectedLocationID = -1;
    /**
     * Index into sLocationDatas of the chosen location; it must stay in step with
     * sSelectedLocationID whenever the list is reordered, because onClick reads the currency
     * through it.
     */
    int selectedPosition=-1;

    public LoyaltyLocationsFragment() {

        super();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    /**
     * This method is called when the corresponding fragment is created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            homeTabData = bundle.getParcelable("HOME_TAB_DATA");
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ((HolderActivity)getActivity()).setSectionBackgroundImage(homeTabData.get_id());

        ((HolderActivity)getActivity()).topbarLayout.SetCustomize(true, homeTabData, null);

        // Only the drawer that matches the activity's slider layout is made visible; other layout
        // types change neither drawer.
        if(((HolderActivity)getActivity()).layoutType == ViewType.LEFT_SLIDER)
        {
            ((HolderActivity)getActivity()).topbarLayout.getAppDrawer().setVisibility(View.VISIBLE);
        }

        if(((HolderActivity)getActivity()).layoutType == ViewType.RIGHT_SLIDER)
        {
            ((HolderActivity)getActivity()).topbarLayout.getAppDrawerRight().setVisibility(View.VISIBLE);
        }


        rootLayout = getLayoutInflater(savedInstanceState).inflate(R.layout.loyalty_locations_fragment, null, false);

        SharedPreferences  prefs = getActivity().getSharedPreferences(AppConstants.APP_PREFS, 0);

        ArrayList<LocationDataModel> locationDataModels = new ArrayList<LocationDataModel>();
        String[] locationTabId;
        try
        {
            // "location_tab_ids" holds comma-separated ids, and each id names a JSON array stored
            // under "Location_" plus that id; "3,8" reads Location_3 and then Location_8, and each
            // parser call adds to the list it is given and returns it.
            if (prefs.contains("location_tab_ids")) {
                locationTabId = (prefs.getString("location_tab_ids", "")).split(",");

                for (int i = 0; i < locationTabId.length; i++)
                {
                    // Any exception, such as a missing key or bad JSON, ends the loop; locations
                    // from earlier ids stay in the list because each returned list was already
                    // assigned.
                    locationDataModels = JSONParsingData.getInstance().setLocationLoyalityData(new JSONArray(prefs.getString("Location_" + locationTabId[i], null)),locationDataModels);
                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        // initUI runs even when no locations were found, so the empty list reaches the spinner
        // check and the Go checks.
        initUI(locationDataModels);
        return rootLayout;
    }

    private void initUI(ArrayList<LocationDataModel> locationDataModels)
    {
        /**********************************************Location List********************************************/
        sLocationDatas = locationDataModels;
        sLocationsSpinner = (TextView) rootLayout.findViewById(R.id.spinnerLocationsTV);
        sSelectedLocationID = -1;

        sLocationsSpinner.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // An empty list shows an alert instead of the selection dialog.
                if (sLocationDatas != null && sLocationDatas.size() == 0) {
                    (new AlertDialog.Builder(getActivity()))
                            .setCancelable(false)
                            .setTitle(homeTabData.getTab_custom_name())
                            .setMessage(getString(R.string.no_loyalty_found))
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    dialog.dismiss();

                                }
                            }).show();
                } else {

                    final Dialog dialog_spinner = new Dialog(getActivity());
                    dialog_spinner.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog_spinner.setContentView(R.layout.spinner_list_view);

                    ListView listViewCityName = (ListView) dialog_spinner.findViewById(R.id.spinnerListView);
                    // sAdapter is created later in initUI, but before any click can arrive, so it
                    // is set by the time this line runs.
                    listViewCityName.setAdapter(sAdapter);
                    listViewCityName.setOnItemClickListener(new AdapterView.OnItemClickListener()
                    {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Both the position and the id are saved: the id survives reordering
                            // and is what the request sends, while onClick uses the position to
                            // read the currency.
                            selectedPosition=position;
                            sLocationsSpinner.setText(sLocationDatas.get(position).getName());
                            sSelectedLocationID = sLocationDatas.get(position).getId();
                            dialog_spinner.dismiss();
                        }
                    });
                    dialog_spinner.show();
                }
            }
        });

        LinearLayout_spinnerParent = (LinearLayout) rootLayout.findViewById(R.id.LinearLayout_spinnerParent);
        LinearLayout_spinnerParent.setBackground(Utility.getLightGradientDrawableWithStateList(12, GradientDrawable.Orientation.TOP_BOTTOM, getActivity().getResources().getColor(R.color.white), true, 1));

        // SpinnerAdapter keeps these resource ids for its own inflation; its data comes from
        // sLocationDatas, and ArrayAdapter's internal array stays empty.
        sAdapter = new SpinnerAdapter(getActivity(), R.layout.spinner_location_item, R.id.spinnerItemTV);


        Button  Button_go = (Button) rootLayout.findViewById(R.id.goButton);
        Button_go.setBackground(Utility.getLightGradientDrawableWithStateList(6, GradientDrawable.Orientation.TOP_BOTTOM, getActivity().getResources().getColor(R.color.sky_blue), true, 1));
        Button_go.setOnClickListener(this);

        ImageView nearMeIV = (ImageView) rootLayout.findViewById(R.id.nearMeIV);
        nearMeIV.setColorFilter(getActivity().getResources().getColor(R.color.dark_gray_bg), PorterDuff.Mode.SRC_ATOP);
        nearMeIV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                updateListForNearMe();
            }
        });

    }

    /**
     * Sorts the shared list in place by ascending distance, so the dialog and the adapter see the
     * new order at once.
     */
    protected void updateListForNearMe() {

        Collections.sort(sLocationDatas, new Comparator<LocationDataModel>() {

            @Override
            public int compare(LocationDataModel c1, LocationDataModel c2) {

                // Distances are compared as Double values, smallest first.
                return Double.valueOf(c1.getDistanceFromCurLoc()).compareTo(
                        Double.valueOf(c2.getDistanceFromCurLoc()));
            }
        });

        // Sorting moves the chosen location, so its new index is found by id; if id 7 was at index
        // 0 and sorts to index 2, selectedPosition becomes 2, and onClick's currency lookup stays
        // on the same location.
        if (sSelectedLocationID != -1) {
            for (int i = 0; i < sLocationDatas.size(); i++) {
                if (sLocationDatas.get(i).getId() == sSelectedLocationID) {
                    selectedPosition = i;
                    break;
                }
            }
        }

        // Reuses the spinner's click listener to open the dialog, now in distance order, or to
        // show the empty-list alert.
        sLocationsSpinner.performClick();

    }


    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.goButton:

                // The checks run in order: no locations, then no selection, then the request; only
                // a pick in the dialog gets past the second check.
                if (sLocationDatas.size() == 0)
                {
                    new AlertDialog.Builder(getActivity())
                            .setTitle(homeTabData.getTab_custom_name())
                            .setCancelable(false)
                            .setMessage(getString(R.string.no_data_found) + " " + homeTabData.getTab_custom_name() + " " + getString(R.string.no_data_found2))
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
                }
                else if (sSelectedLocationID == -1) {
                    Toast.makeText(getActivity(), R.string.please_select_location, Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // The chosen location's currency symbol is stored globally in
                    // Utility.appCurrency before the request is sent, and it is empty when the
                    // location has no currency data.
                    if(sLocationDatas.get(selectedPosition).getCurrencyDataModel() != null)
                    {
                        Utility.appCurrency = sLocationDatas.get(selectedPosition).getCurrencyDataModel().getSymbol();
                    }
                    else
                    {
                        Utility.appCurrency = "";
                    }

                    String url="https://api.appserver.example/loyalities/loyalties_punches.json";
                    // Unlike the request LoyaltyListFragment sends itself, this one carries no
                    // fan_id.
                    ExtraRequestData extraRequestData = new
                            ExtraRequestData()
                            .addParam("mobapp_id", AppConstants.getAppId())
                            .addParam("apptab_id", homeTabData.get_id())
                            .addParam("location_id", "" + sSelectedLocationID)
                            .addParam("device_id", Utility.getUniqueIdentifierOfDevice(mActivity));


                    sfCallback callback = new sfCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            // The reply can arrive after the fragment has been detached, and
                            // without this guard the handler lookup below would run against a null
                            // activity.
                            if (getActivity() == null) {
                                return;
                            }
                            String result = data.toString();
                            if (result != null) {
                                try {
                                    JSONObject resultobj = new JSONObject(result);
                                    JSONObject resultdata = resultobj.getJSONObject("result");

                                    // The cards are fetched here so the list screen opens already
                                    // holding them.
                                    ArrayList<LoyalityDataModel> loyalitydata = JSONParsingData.getInstance().setLoyalityDataModel(resultdata.getJSONArray("Loyality"));

                                    Message msg = new Message();
                                    msg.arg1 = 2002;
                                    Bundle bundle = new Bundle();
                                    bundle.putString("PROPERTY_FRAGMENT_NAME", LoyaltyListFragment.class.getName());
                                    bundle.putParcelableArrayList("POSITION", loyalitydata);
                                    // Flag false tells LoyaltyListFragment to show the list passed
                                    // under "POSITION" rather than request it again.
                                    bundle.putBoolean("Flag", false);
                                    bundle.putInt("POSITION2", sSelectedLocationID);
                                    bundle.putParcelable("HOME_TAB_DATA", LoyaltyLocationsFragment.this.homeTabData);
                                    msg.obj = bundle;
                                    ((HolderActivity) getActivity()).mHandler.sendMessage(msg);
                                }
                                catch (Exception ex) {
                                    // A reply without result.Loyality, or one the parser rejects,
                                    // shows a toast and opens nothing.
                                    Toast.makeText(
                                            getActivity(),
                                            "No Loyalty available for this location",
                                            Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(
                                        getActivity(),
                                        "Please select deffrent location",
                                        Toast.LENGTH_SHORT).show();
                            }

                        }

                        // A failed request is ignored: no message is shown and the screen does not
                        // change.
                        @Override
                        public void onFailure(Object data) {
                        }
                    };
                  MyGalneVelApplication.doPOST(mActivity, url, callback, extraRequestData);

                }

                break;

            default:
                break;
        }
    }


    /**
     * Overrides ArrayAdapter's counting and item lookup to read the static sLocationDatas, so
     * sorting or replacing that list changes what the dialog shows.
     */
    class SpinnerAdapter extends ArrayAdapter<LocationDataModel>
    {
        private int	mResId;
        private int	mTVResId;

        public SpinnerAdapter(Context context, int resID, int textViewResourceId) {

            super(context, resID, textViewResourceId);
            mResId = resID;
            mTVResId = textViewResourceId;
        }

        @Override
        public int getCount() {

            return sLocationDatas.size();
        }

        @Override
        public LocationDataModel getItem(int position) {

            return sLocationDatas.get(position);
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            LayoutInflater inflator = LoyaltyLocationsFragment.this.getActivity().getLayoutInflater();
            // A new row is inflated for every position without reusing convertView, and only the
            // location name is set on it.
            View view = inflator.inflate(mResId, null);
            TextView label = (TextView) view.findViewById(mTVResId);
            label.setText(sLocationDatas.get(position).getName());
            return view;
        }
    }

}
