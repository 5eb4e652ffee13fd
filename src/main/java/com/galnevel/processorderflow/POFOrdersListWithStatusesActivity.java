/*
 * Shows a merchant's orders or reservations for one location as a list, with a top bar of status
 * badges that count the items and filter the list when tapped. A static flag on
 * POFSelectLocationActivity picks the mode, and onCreate sets it to reservations. onResume posts a
 * request, and the response text goes to SetPostData, which parses it, redraws the badges and sets
 * a fresh adapter. AutoRefreshAsync repeats the request every five minutes while the toggle is on.
 * A "New_Reservation" broadcast, received only between onResume and onPause, switches the
 * location, refetches and opens FlashScreenActivity; mNewOrderDuration tracks user activity for
 * the orders-mode alert.
 */
package com.galnevel.processorderflow;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.galnevel.client.BaseFragmentActivity;
import com.galnevel.client.ExtraRequestData;
import com.galnevel.client.MyGalneVelApplication;
import com.galnevel.client.R;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.processorderflow.datamodel.AllOrdersDataModel;
import com.galnevel.processorderflow.datamodel.AllReservationsDataModel;
import com.galnevel.processorderflow.datamodel.OrdersColorScheme;
import com.galnevel.storelogin.ISetAsyncData;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;
import com.galnevel.utilities.sfCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @category Process Order Flow - This activity shows all the orders list with status, which will be helpful for merchant to track number of orders for different status of the location.
 * 
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class POFOrdersListWithStatusesActivity extends BaseFragmentActivity implements ISetAsyncData, View.OnClickListener {

    /**
     * The single list on screen; each fetch and each badge tap replaces its adapter rather than
     * editing the current one.
     */
    private ListView listView;
    /**
     * Kept as a field because the broadcast receiver rewrites the heading when a broadcast names
     * another location.
     */
    private TextView heading;

    /**
     * Stays null unless the starting intent or a broadcast supplies it; while null, requests are
     * sent without a location_id parameter.
     */
    private String mLocationID = null;
    private String mLocationName;
    /**
     * Starts at -1; both fetch methods set it to 1, the only value SetPostData parses, so other
     * values fall to the default case and the response is ignored.
     */
    private short mRequestCode = -1;

    /**
     * Last full lists from the server, one per mode; the filter methods read them, and while null
     * (before the first good response) badge taps change nothing.
     */
    private ArrayList<AllOrdersDataModel> mAllCatalogOrdersDataModels;
    private ArrayList<AllReservationsDataModel> mAllReservationOrdersDataModels;

    /**
     * Read by the background loop and by the UI; starting as true means the first onResume starts
     * the periodic refresh.
     */
    private boolean mIsAutomaticRefreshEnabled = true;

    /**
     * At most one refresh task is kept; it is replaced in onResume and in the toggle dialog, and
     * cancelled in onPause, onBackPressed and when refresh is turned off.
     */
    private AutoRefreshAsync autoRefreshListAsync;
    /**
     * Millisecond time of the last user activity (creation, a scroll, a badge tap, a return from
     * the flash screen) or of a fetch whose first ID is higher than before; in orders mode a NEW
     * order raises the alert only once 60 seconds have passed since this time.
     */
    private long mNewOrderDuration = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pof_orders_list_layout);

        // Set on every creation, so this screen starts in reservation mode; onResume, SetPostData,
        // onClick and the reservation adapter all read this static flag.
        POFSelectLocationActivity.sIsProcessReservationFlow = true;

        // Read before setTopBar, which writes this name into the heading.
        mLocationName = getIntent().getStringExtra("LOCATION_NAME");

        setTopBar();

        listView = (ListView) findViewById(R.id.listView);
        // Any change of scroll state counts as user activity and restarts the 60-second window;
        // onScroll itself does nothing.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                mNewOrderDuration = System.currentTimeMillis();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        // Without this extra the ID stays null and every request covers no specific location.
        if(getIntent().hasExtra("LOCATION_ID")) {
            mLocationID = getIntent().getStringExtra("LOCATION_ID");
        }

        // Keeps the display on for as long as this window is shown, so the list and alerts stay
        // visible without touching the device.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Starts the activity clock at creation, so a NEW order found on the first load does not
        // count as left unattended.
        mNewOrderDuration = System.currentTimeMillis();
    }

    /**
     * Refetches on every resume and restarts the refresh task, so data is stale for at most the
     * time the screen was paused.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(POFSelectLocationActivity.sIsProcessReservationFlow) {
            // Passing null switches the badge bar to reservation layout and shows zero counts
            // until the response arrives.
            setTopBarStatusForReservation(null);
            getAllReservations(mLocationID);
        }
        else {
            getAllOrders(mLocationID);
        }
        
        // A running task is cancelled and replaced, not reused, because an AsyncTask instance can
        // be executed only once; replacing it also restarts the five-minute wait.
        if(mIsAutomaticRefreshEnabled) {
            if(autoRefreshListAsync == null) {
                autoRefreshListAsync = new AutoRefreshAsync();
                // On these versions plain execute() queues every AsyncTask on one serial executor,
                // so the endlessly sleeping loop runs on Utility's pool to avoid blocking other
                // tasks.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    autoRefreshListAsync.executeOnExecutor(Utility.threadPoolExecutor);
                }
                else {
                    autoRefreshListAsync.execute();
                }

            }
            else {
                autoRefreshListAsync.cancel(true);
                autoRefreshListAsync = new AutoRefreshAsync();
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    autoRefreshListAsync.executeOnExecutor(Utility.threadPoolExecutor);
                }
                else {
                    autoRefreshListAsync.execute();
                }
            }
        }
        else {
            // With refresh off, any leftover task is cancelled so no further refreshes fire.
            mIsAutomaticRefreshEnabled = false;
            if(autoRefreshListAsync != null) {
                autoRefreshListAsync.cancel(true);
            }
        }
        
        // Registered here and unregistered in onPause, so broadcasts arrive only while visible;
        // the calls must stay paired, since unregistering a receiver that is not registered
        // throws.
        registerReceiver(mMessageReceiver, new IntentFilter("New_Reservation"));
    }

    @Override
    protected void onPause() {
        super.onPause();

        // cancel(true) interrupts the sleeping thread; the catch in doInBackground then cancels
        // the task and the loop ends.
        if(autoRefreshListAsync != null) {
            autoRefreshListAsync.cancel(true);
        }

        unregisterReceiver(mMessageReceiver);
    }

    /**
     * FlashScreenActivity is started with request codes 1234 and 1, and neither code is checked:
     * with RESULT_OK the returned "TIME" extra (or now, if absent) becomes the activity time,
     * otherwise now, so each return restarts the 60-second window.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK) {
            mNewOrderDuration = data.getLongExtra("TIME", System.currentTimeMillis());
        }
        else {
            mNewOrderDuration = System.currentTimeMillis();
        }
    }

    /**
     * Method to set top bar view
     */
    private void setTopBar() {

        // Wires the back button to onClick and sets the toggle up so that
        // mIsAutomaticRefreshEnabled follows its checked state after confirmation.
        Button back = (Button) findViewById(R.id.icon);
        heading = (TextView) findViewById(R.id.heading);

        back.setOnClickListener(this);
        heading.setText(mLocationName);

        // The checked-change listener is empty; all behaviour hangs on the click listener below,
        // which runs after the toggle has flipped itself.
        final ToggleButton toggle = (ToggleButton) findViewById(R.id.toggle);
        toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });
        toggle.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // The flag takes the toggle's new state at the tap, before the dialog is answered;
                // the background loop reads it after each sleep.
                mIsAutomaticRefreshEnabled = toggle.isChecked();

                if(mIsAutomaticRefreshEnabled) {
                    // Turning refresh on asks for confirmation; Yes starts a fresh task the same
                    // way onResume does, No unchecks the toggle and cancels any task.
                    new AlertDialog.Builder(POFOrdersListWithStatusesActivity.this).setTitle(mLocationName).setMessage("Do you want to enable automatic refresh of Reservation list?").setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            toggle.setChecked(true);
                            mIsAutomaticRefreshEnabled = toggle.isChecked();

                            if(mIsAutomaticRefreshEnabled) {
                                if(autoRefreshListAsync == null) {
                                    autoRefreshListAsync = new AutoRefreshAsync();
                                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                        autoRefreshListAsync.executeOnExecutor(Utility.threadPoolExecutor);
                                    }
                                    else {
                                        autoRefreshListAsync.execute();
                                    }

                                }
                                else {
                                    autoRefreshListAsync.cancel(true);
                                    autoRefreshListAsync = new AutoRefreshAsync();
                                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                        autoRefreshListAsync.executeOnExecutor(Utility.threadPoolExecutor);
                                    }
                                    else {
                                        autoRefreshListAsync.execute();
                                    }
                                }
                            }
                            else {
                                mIsAutomaticRefreshEnabled = false;
                                if(autoRefreshListAsync != null) {
                                    autoRefreshListAsync.cancel(true);
                                }
                            }

                            dialog.dismiss();
                        }

                    }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            // Reverts both the toggle and the flag, so declining leaves refresh
                            // off.
                            toggle.setChecked(false);
                            mIsAutomaticRefreshEnabled = false;
                            if(autoRefreshListAsync != null) {
                                autoRefreshListAsync.cancel(true);
                            }
                        }
                    }).show();
                }
                else {
                    // Turning refresh off asks for confirmation; Yes keeps it off and cancels the
                    // task, No re-checks the toggle.
                    new AlertDialog.Builder(POFOrdersListWithStatusesActivity.this).setTitle(mLocationName).setMessage("Do you want to disable automatic refresh of Reservation list?").setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            toggle.setChecked(false);

                            mIsAutomaticRefreshEnabled = toggle.isChecked();

                            // Cancelling interrupts the five-minute sleep so the loop stops at
                            // once instead of after its next wake-up.
                            if(autoRefreshListAsync != null) {
                                autoRefreshListAsync.cancel(true);
                            }
                            dialog.dismiss();
                        }

                    }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            // Restores the flag and the toggle only; no new task is started on
                            // this path.
                            toggle.setChecked(true);
                            mIsAutomaticRefreshEnabled = true;
                            dialog.dismiss();
                        }
                    }).show();
                }
            }
        });
    }

    /**
     * Method to request for all reservations for merchant
     * @param locationID -> merchant's location id
     */
    private void getAllReservations(String locationID) {
        System.out.println("locationID=>" + locationID);
        // With no connection nothing is sent and a toast is shown, leaving the current list and
        // badges as they are.
        if(Utility.isOnline(POFOrdersListWithStatusesActivity.this)) {
            // Must be set before the request, because SetPostData only parses responses while it
            // holds 1.
            mRequestCode = 1;
            // Every request carries the app ID; the location is added only when one is known.
            ExtraRequestData extraRequestData = new ExtraRequestData().addParam("mobapp_id", AppConstants.getAppId());
            if(locationID != null) {
                extraRequestData.addParam("location_id", "" + locationID);
            }

            String url = "https://api.orderhub.example/reservations/get_all_reservations.json";
            // Success hands the raw response text to SetPostData; failure only shows a toast and
            // keeps the stored lists unchanged.
            sfCallback callback = new sfCallback() {

                @Override
                public void onSuccess(Object data) {
                    SetPostData(data.toString());
                }

                @Override
                public void onFailure(Object data) {
                    Toast.makeText(POFOrdersListWithStatusesActivity.this, R.string.menus_someting_went_wrong_please_try_after_some_time, Toast.LENGTH_SHORT).show();
                }
            };

            MyGalneVelApplication.doPOST(POFOrdersListWithStatusesActivity.this, url, callback, extraRequestData);
        }
        else {
            Toast.makeText(this, R.string.internet_not_available, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Method to request for all orders for merchant
     * @param locationID -> merchant's location id
     */
    private void getAllOrders(String locationID) {
        // Same request shape as getAllReservations against the orders endpoint; both set the same
        // request code, so SetPostData chooses a parser from the mode flag at the moment the
        // response arrives.
        if(Utility.isOnline(POFOrdersListWithStatusesActivity.this)) {
            mRequestCode = 1;
            ExtraRequestData extraRequestData = new ExtraRequestData().addParam("mobapp_id", AppConstants.getAppId());
            if(locationID != null) {
                extraRequestData.addParam("location_id", "" + locationID);
            }

            String url = "https://api.orderhub.example/orders/all_orders.json";
            sfCallback callback = new sfCallback() {

                @Override
                public void onSuccess(Object data) {
                    SetPostData(data.toString());
                }

                @Override
                public void onFailure(Object data) {
                    Toast.makeText(POFOrdersListWithStatusesActivity.this, R.string.menus_someting_went_wrong_please_try_after_some_time, Toast.LENGTH_SHORT).show();
                }
            };

            MyGalneVelApplication.doPOST(POFOrdersListWithStatusesActivity.this, url, callback, extraRequestData);
        }
        else {
            Toast.makeText(this, R.string.internet_not_available, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Expects an object whose "result" holds "status" and a "data" array; only status "1" (any
     * case) is handled, null input does nothing, and a missing "result" or "status" lands in the
     * outer catch and shows a toast.
     */
    @Override
    public void SetPostData(String data) {
        try {
            if(data != null) {
                JSONObject jsonObject = new JSONObject(data);
                JSONObject result = jsonObject.getJSONObject("result");
                String status = result.getString("status");
                if(status != null && status.equalsIgnoreCase("1")) {
                    switch (mRequestCode) {
                    case 1:
                        // Holds the first item's ID from the previous list parsed as an int;
                        // MAX_VALUE stands for "no previous list", so the later newSize >
                        // prevSizeOfList test cannot pass on the first load.
                        int prevSizeOfList = Integer.MAX_VALUE;

                        if(POFSelectLocationActivity.sIsProcessReservationFlow) {
                            if(mAllReservationOrdersDataModels != null && mAllReservationOrdersDataModels.size() > 0) {
                                // IDs are parsed with Integer.parseInt; a non-numeric ID throws
                                // NumberFormatException, which neither JSONException handler
                                // catches.
                                prevSizeOfList = Integer.parseInt(mAllReservationOrdersDataModels.get(0).getReservationID());
                            }
                            mAllReservationOrdersDataModels = new ArrayList<AllReservationsDataModel>();
                            try {
                                JSONArray jsonArray = result.getJSONArray("data");
                                // The parsed list replaces the empty list created just above and
                                // becomes the source for the badge filters.
                                mAllReservationOrdersDataModels = JSONParsingData.getInstance().getAllReservations(jsonArray);

                                // Badges are counted from the full list, then the list view shows
                                // every reservation unfiltered, dropping any filter chosen
                                // earlier.
                                setTopBarStatusForReservation(mAllReservationOrdersDataModels);

                                listView.setAdapter(new ReservationOrdersAdapter(mAllReservationOrdersDataModels));
                            } catch (JSONException e) {
                                e.printStackTrace();
                                setTopBarStatus(null);
                                listView.setAdapter(new CatalogOrdersAdapter(new ArrayList<AllOrdersDataModel>()));
                                break;
                            }

                            // An empty reply leaves newSize at 0, which can never exceed a
                            // previous ID, so it is not treated as a new arrival.
                            int newSize = 0;
                            if(mAllReservationOrdersDataModels.size() > 0) {
                                newSize = Integer.parseInt(mAllReservationOrdersDataModels.get(0).getReservationID());
                            }

                            // Example: previous first ID 105, new first ID 107, so 107 > 105 and
                            // the activity clock is reset to now.
                            if(newSize > prevSizeOfList) {
                                mNewOrderDuration = System.currentTimeMillis();
                            }

                            // Stops at the first reservation in the NEW state; reservation alerts
                            // are started by the broadcast receiver through playAlert.
                            boolean isNewOrderFound = false;
                            for (int i = 0; i < mAllReservationOrdersDataModels.size(); i++) {
                                if(mAllReservationOrdersDataModels.get(i).getOrderStatuses() == OrderStatuses.NEW) {
                                    isNewOrderFound = true;
                                    break;
                                }
                            }

                            if(isNewOrderFound) {
                                double seconds = Math.abs(System.currentTimeMillis() - mNewOrderDuration) / 1000L;
                            }
                        }
                        else {
                            // Same first-ID tracking as the reservation branch, applied to orders.
                            if(mAllCatalogOrdersDataModels != null && mAllCatalogOrdersDataModels.size() > 0) {
                                prevSizeOfList = Integer.parseInt(mAllCatalogOrdersDataModels.get(0).getOrderID());
                            }
                            mAllCatalogOrdersDataModels = new ArrayList<AllOrdersDataModel>();
                            try {
                                JSONArray jsonArray = result.getJSONArray("data");
                                mAllCatalogOrdersDataModels = JSONParsingData.getInstance().getAllOrders(jsonArray);

                                // Badges first, then the full unfiltered list, as in the
                                // reservation branch.
                                setTopBarStatus(mAllCatalogOrdersDataModels);

                                listView.setAdapter(new CatalogOrdersAdapter(mAllCatalogOrdersDataModels));
                            } catch (JSONException e) {
                                e.printStackTrace();
                                setTopBarStatus(null);
                                listView.setAdapter(new CatalogOrdersAdapter(new ArrayList<AllOrdersDataModel>()));
                                break;
                            }

                            int newSize = 0;
                            if(mAllCatalogOrdersDataModels.size() > 0) {
                                newSize = Integer.parseInt(mAllCatalogOrdersDataModels.get(0).getOrderID());
                            }

                            if(newSize > prevSizeOfList) {
                                mNewOrderDuration = System.currentTimeMillis();
                            }

                            boolean isNewOrderFound = false;
                            for (int i = 0; i < mAllCatalogOrdersDataModels.size(); i++) {
                                if(mAllCatalogOrdersDataModels.get(i).getOrderStatuses() == OrderStatuses.NEW) {
                                    isNewOrderFound = true;
                                    break;
                                }
                            }

                            if(isNewOrderFound) {
                                // Long division truncates before the conversion to double: 59,999
                                // ms gives 59 seconds and does not alert, 60,000 ms gives 60.
                                double seconds = Math.abs(System.currentTimeMillis() - mNewOrderDuration) / 1000L;
                                // A NEW order counts only after a minute with no user activity.
                                if((seconds) >= 60) {
                                    isNewOrderFound = true;
                                }
                                else {
                                    isNewOrderFound = false;
                                }
                            }

                            // Flash the alert screen for newer orders or new orders left unattended for a minute
                            if((newSize > prevSizeOfList) || (isNewOrderFound)) {
                                // Request code 1234 and RESERVATION false mark an order alert;
                                // onActivityResult restarts the activity clock when the flash
                                // screen returns.
                                Intent intent = new Intent(this, FlashScreenActivity.class);
                                intent.putExtra("RESERVATION", false);
                                startActivityForResult(intent, 1234);
                            }
                        }
                        break;

                    default:
                        break;
                    }
                }
            
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Shown when the response body is not valid JSON or lacks "result" or "status".
            Toast.makeText(POFOrdersListWithStatusesActivity.this, R.string.menus_someting_went_wrong_please_try_after_some_time, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Method to set status bar for order statues
     * @param allOrdersDataModels -> array list of all orders with status
     */
    private void setTopBarStatus(ArrayList<AllOrdersDataModel> allOrdersDataModels) {

        // Counts orders by their raw status string: "0" new, "1" in process, "2" sent, "-1"
        // declined; any other value is not counted, and a null list gives four zeros.
        RelativeLayout rl1 = (RelativeLayout) findViewById(R.id.rl1);
        RelativeLayout rl2 = (RelativeLayout) findViewById(R.id.rl2);
        RelativeLayout rl3 = (RelativeLayout) findViewById(R.id.rl3);
        RelativeLayout rl4 = (RelativeLayout) findViewById(R.id.rl4);

        // Each badge text view shows the count for the panel of the same number.
        TextView tv1 = (TextView) findViewById(R.id.badgeTV1);
        TextView tv2 = (TextView) findViewById(R.id.badgeTV2);
        TextView tv3 = (TextView) findViewById(R.id.badgeTV3);
        TextView tv4 = (TextView) findViewById(R.id.badgeTV4);

        int newCount = 0;
        int inProcessCount = 0;
        int sentCount = 0;
        int declineCount = 0;

        if(allOrdersDataModels != null) {
            for (int i = 0; i < allOrdersDataModels.size(); i++) {
                if(allOrdersDataModels.get(i).getStatus().equalsIgnoreCase("0")) {
                    newCount++;
                }
                else if(allOrdersDataModels.get(i).getStatus().equalsIgnoreCase("1")) {
                    inProcessCount++;
                }
                else if(allOrdersDataModels.get(i).getStatus().equalsIgnoreCase("2")) {
                    sentCount++;
                }
                else if(allOrdersDataModels.get(i).getStatus().equalsIgnoreCase("-1")) {
                    declineCount++;
                }
            }
        }

        OrdersColorScheme colorScheme = OrdersColorScheme.getInstance();

        // Each panel gets a rounded background (radius 12 on every corner) in its status color
        // from OrdersColorScheme, and the count text uses the same color.
        rl1.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(12, 12, 12, 12, Color.parseColor(colorScheme.getNewColor())));
        rl2.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(12, 12, 12, 12, Color.parseColor(colorScheme.getAcceptColor())));
        rl3.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(12, 12, 12, 12, Color.parseColor(colorScheme.getSentColor())));
        rl4.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(12, 12, 12, 12, Color.parseColor(colorScheme.getRejectColor())));

        tv1.setTextColor(Color.parseColor(colorScheme.getNewColor()));
        tv2.setTextColor(Color.parseColor(colorScheme.getAcceptColor()));
        tv3.setTextColor(Color.parseColor(colorScheme.getSentColor()));
        tv4.setTextColor(Color.parseColor(colorScheme.getRejectColor()));

        // Counts are concatenated to strings because TextView.setText(int) would treat a bare
        // number as a string resource ID.
        tv1.setText(newCount + "");
        tv2.setText(inProcessCount + "");
        tv3.setText(sentCount + "");
        tv4.setText(declineCount + "");

        // OnClickListeners
        rl1.setOnClickListener(this);
        // Every panel routes to onClick, which tells them apart by view ID.
        rl2.setOnClickListener(this);
        rl3.setOnClickListener(this);
        rl4.setOnClickListener(this);
    }

    /**
     * Method to set reservation status bar for reservation statues
     * @param allOrdersDataModels -> array list of all reservation with status
     */
    private void setTopBarStatusForReservation(ArrayList<AllReservationsDataModel> allOrdersDataModels) {

        // Reservation mode uses three panels: it relabels the bar, hides the in-process panel, and
        // counts "0" as new, "1" as confirmed and "-1" as declined.
        RelativeLayout rl1 = (RelativeLayout) findViewById(R.id.rl1);
        RelativeLayout rl2 = (RelativeLayout) findViewById(R.id.rl2);
        RelativeLayout rl3 = (RelativeLayout) findViewById(R.id.rl3);
        RelativeLayout rl4 = (RelativeLayout) findViewById(R.id.rl4);

        TextView tv1 = (TextView) findViewById(R.id.badgeTV1);
        TextView tv3 = (TextView) findViewById(R.id.badgeTV3);
        TextView tv4 = (TextView) findViewById(R.id.badgeTV4);

        TextView ordersTV = (TextView) findViewById(R.id.ordersTV);
        // The label changes as soon as onResume calls this with null, before any data arrives.
        ordersTV.setText(getString(R.string.reservation));

        TextView approvedTV3 = (TextView) findViewById(R.id.tv3);
        approvedTV3.setText(getString(R.string.confirm_caps));

        // setTopBarStatus does not change this panel's visibility, so once hidden it stays hidden
        // while this screen lives.
        rl2.setVisibility(View.GONE);

        int newCount = 0;
        int sentCount = 0;
        int declineCount = 0;

        if(allOrdersDataModels != null) {
            for (int i = 0; i < allOrdersDataModels.size(); i++) {
                if(allOrdersDataModels.get(i).getStatus().equalsIgnoreCase("0")) {
                    newCount++;
                }
                else if(allOrdersDataModels.get(i).getStatus().equalsIgnoreCase("1")) {
                    // Status "1" feeds the third panel here, while in orders mode the third panel
                    // counts "2"; this matches the reservation filter for panel three, which
                    // selects ACCEPT.
                    sentCount++;
                }
                else if(allOrdersDataModels.get(i).getStatus().equalsIgnoreCase("-1")) {
                    declineCount++;
                }
            }
        }

        OrdersColorScheme colorScheme = OrdersColorScheme.getInstance();

        rl1.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(12, 12, 12, 12, Color.parseColor(colorScheme.getNewColor())));
        // The confirmed panel uses the sent color, the same color the reservation adapter gives
        // ACCEPT rows.
        rl3.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(12, 12, 12, 12, Color.parseColor(colorScheme.getSentColor())));
        rl4.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(12, 12, 12, 12, Color.parseColor(colorScheme.getRejectColor())));

        tv1.setTextColor(Color.parseColor(colorScheme.getNewColor()));
        tv3.setTextColor(Color.parseColor(colorScheme.getSentColor()));
        tv4.setTextColor(Color.parseColor(colorScheme.getRejectColor()));

        // String concatenation again keeps setText from reading the counts as resource IDs.
        tv1.setText(newCount + "");
        tv3.setText(sentCount + "");
        tv4.setText(declineCount + "");

        // OnClickListeners
        rl1.setOnClickListener(this);
        // The hidden panel still gets the listener; while GONE it cannot be tapped.
        rl2.setOnClickListener(this);
        rl3.setOnClickListener(this);
        rl4.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Stops the refresh task before closing, then finishes directly rather than calling the
        // superclass.
        if(autoRefreshListAsync != null) {
            autoRefreshListAsync.cancel(true);
        }
        finish();
    }

    @Override
    public void onClick(View v) {

        // Each panel tap also resets the activity clock, counting as attention to the list before
        // any filter runs.
        switch (v.getId()) {
        case R.id.icon:
            onBackPressed();
            break;

        case R.id.rl1:
            mNewOrderDuration = System.currentTimeMillis();
            if(POFSelectLocationActivity.sIsProcessReservationFlow) {
                updateReservationListForNewOrders();
            }
            else {
                updateCatalogListForNewOrders();
            }

            break;

        // The in-process panel is hidden in reservation mode, so only the orders filter is needed
        // here.
        case R.id.rl2:
            mNewOrderDuration = System.currentTimeMillis();
            updateCatalogListForInProcessOrders();
            break;

        case R.id.rl3:
            mNewOrderDuration = System.currentTimeMillis();
            if(POFSelectLocationActivity.sIsProcessReservationFlow) {
                updateReservationListForSentOrders();
            }
            else {
                updateCatalogListForSentOrders();
            }

            break;

        case R.id.rl4:
            mNewOrderDuration = System.currentTimeMillis();
            if(POFSelectLocationActivity.sIsProcessReservationFlow) {
                updateReservationListForDeclineOrders();
            }
            else {
                updateCatalogListForDeclineOrders();
            }

            break;

        default:
            break;
        }
    }

    /**
     * Method to update catalog order list for new orders
     */
    private void updateCatalogListForNewOrders() {
        // Builds a new list of NEW orders from the last full fetch and shows it; the stored list
        // is untouched, and the next fetch replaces this filtered view with the full list.
        if(mAllCatalogOrdersDataModels != null) {
            ArrayList<AllOrdersDataModel> newOrders = new ArrayList<AllOrdersDataModel>();
            for (int i = 0; i < mAllCatalogOrdersDataModels.size(); i++) {
                if(mAllCatalogOrdersDataModels.get(i).getOrderStatuses() == OrderStatuses.NEW) {
                    newOrders.add(mAllCatalogOrdersDataModels.get(i));
                }
            }

            listView.setAdapter(new CatalogOrdersAdapter(newOrders));
        }
    }

    /**
     * Method to update reservation list for new reservations
     */
    private void updateReservationListForNewOrders() {
        // Same filter on reservations in the NEW state; nothing happens before the first
        // successful reservation fetch.
        if(mAllReservationOrdersDataModels != null) {
            ArrayList<AllReservationsDataModel> newOrders = new ArrayList<AllReservationsDataModel>();
            for (int i = 0; i < mAllReservationOrdersDataModels.size(); i++) {
                if(mAllReservationOrdersDataModels.get(i).getOrderStatuses() == OrderStatuses.NEW) {
                    newOrders.add(mAllReservationOrdersDataModels.get(i));
                }
            }

            listView.setAdapter(new ReservationOrdersAdapter(newOrders));
        }
    }

    /**
     * Method to update catalog order list for in processed orders
     */
    private void updateCatalogListForInProcessOrders() {
        // In-process maps to the ACCEPT state for orders, matching the PENDING label the order
        // adapter shows.
        if(mAllCatalogOrdersDataModels != null) {
            ArrayList<AllOrdersDataModel> inProcessOrders = new ArrayList<AllOrdersDataModel>();
            for (int i = 0; i < mAllCatalogOrdersDataModels.size(); i++) {
                if(mAllCatalogOrdersDataModels.get(i).getOrderStatuses() == OrderStatuses.ACCEPT) {
                    inProcessOrders.add(mAllCatalogOrdersDataModels.get(i));
                }
            }

            listView.setAdapter(new CatalogOrdersAdapter(inProcessOrders));
        }
    }

    /**
     * Method to update catalog order list for decline orders
     */
    private void updateCatalogListForDeclineOrders() {
        // Declined maps to the REJECT state.
        if(mAllCatalogOrdersDataModels != null) {
            ArrayList<AllOrdersDataModel> declineOrders = new ArrayList<AllOrdersDataModel>();
            for (int i = 0; i < mAllCatalogOrdersDataModels.size(); i++) {
                if(mAllCatalogOrdersDataModels.get(i).getOrderStatuses() == OrderStatuses.REJECT) {
                    declineOrders.add(mAllCatalogOrdersDataModels.get(i));
                }
            }

            listView.setAdapter(new CatalogOrdersAdapter(declineOrders));
        }
    }

    /**
     * Method to update reservation list for decline reservation
     */
    private void updateReservationListForDeclineOrders() {
        // Declined reservations are those in the REJECT state.
        if(mAllReservationOrdersDataModels != null) {
            ArrayList<AllReservationsDataModel> declineOrders = new ArrayList<AllReservationsDataModel>();
            for (int i = 0; i < mAllReservationOrdersDataModels.size(); i++) {
                if(mAllReservationOrdersDataModels.get(i).getOrderStatuses() == OrderStatuses.REJECT) {
                    declineOrders.add(mAllReservationOrdersDataModels.get(i));
                }
            }

            listView.setAdapter(new ReservationOrdersAdapter(declineOrders));
        }
    }

    /**
     * Method to update catalog order list for sent orders
     */
    private void updateCatalogListForSentOrders() {
        // Sent orders are those in the SENT state, the third panel in orders mode.
        if(mAllCatalogOrdersDataModels != null) {
            ArrayList<AllOrdersDataModel> sentOrders = new ArrayList<AllOrdersDataModel>();
            for (int i = 0; i < mAllCatalogOrdersDataModels.size(); i++) {
                if(mAllCatalogOrdersDataModels.get(i).getOrderStatuses() == OrderStatuses.SENT) {
                    sentOrders.add(mAllCatalogOrdersDataModels.get(i));
                }
            }

            listView.setAdapter(new CatalogOrdersAdapter(sentOrders));
        }
    }

    /**
     * Method to update reservation list for confirm reservations
     */
    private void updateReservationListForSentOrders() {
        // The third panel in reservation mode is labelled confirm and selects ACCEPT, matching the
        // CONFIRM label the reservation adapter shows.
        if(mAllReservationOrdersDataModels != null) {
            ArrayList<AllReservationsDataModel> sentOrders = new ArrayList<AllReservationsDataModel>();
            for (int i = 0; i < mAllReservationOrdersDataModels.size(); i++) {
                if(mAllReservationOrdersDataModels.get(i).getOrderStatuses() == OrderStatuses.ACCEPT) {
                    sentOrders.add(mAllReservationOrdersDataModels.get(i));
                }
            }

            listView.setAdapter(new ReservationOrdersAdapter(sentOrders));
        }
    }

    /**
     * <CODE>CatalogOrdersAdapter</CODE> - This adapter is to show catalog orders in list view with all details.
     */
    private class CatalogOrdersAdapter extends BaseAdapter {

        /**
         * The constructor stores the given list itself; the activity never edits a list after
         * passing it here, so counts and rows stay in step.
         */
        ArrayList<AllOrdersDataModel> orders;

        public CatalogOrdersAdapter(ArrayList<AllOrdersDataModel> orders) {
            this.orders = orders;
        }

        @Override
        public int getCount() {
            return orders.size();
        }

        @Override
        public AllOrdersDataModel getItem(int position) {
            return orders.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row position doubles as the item ID, so IDs are not stable across the adapter swaps
            // this screen makes.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder;

            // Inflates and looks up child views only for a new row; recycled rows reuse the
            // ViewHolder kept in the row's tag.
            if(convertView == null) {
                convertView = LayoutInflater.from(POFOrdersListWithStatusesActivity.this).inflate(R.layout.pof_orders_list_item, null);

                viewHolder = new ViewHolder();
                viewHolder.TextView_day = (TextView) convertView.findViewById(R.id.TextView_day);
                viewHolder.TextView_month = (TextView) convertView.findViewById(R.id.TextView_month);
                viewHolder.TextView_year = (TextView) convertView.findViewById(R.id.TextView_year);
                viewHolder.TextView_time = (TextView) convertView.findViewById(R.id.TextView_time);
                viewHolder.TextView_orderNumber = (TextView) convertView.findViewById(R.id.TextView_orderNumber);
                viewHolder.statusTV = (TextView) convertView.findViewById(R.id.statusTV);
                viewHolder.name = (TextView) convertView.findViewById(R.id.textView2);
                viewHolder.LinearLayout_dateParent = (LinearLayout) convertView.findViewById(R.id.LinearLayout_dateParent);

                convertView.setTag(viewHolder);
            }
            else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Backgrounds are rebuilt on every bind: a white card with radius 16, a fixed-color
            // date block rounded on one corner and a dark time strip rounded on another.
            convertView.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(16, 16, 16, 16, Color.WHITE));
            viewHolder.LinearLayout_dateParent.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(16, 0, 0, 0, Color.parseColor("#3b5999")));
            viewHolder.TextView_time.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(0, 0, 16, 0, Color.parseColor("#333333")));

            // Created dates are parsed as whole seconds and multiplied by 1000 for Calendar, which
            // works in milliseconds; a non-numeric value throws NumberFormatException here.
            long time = Long.parseLong(orders.get(position).getCreatedDate());
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(time * 1000);

            String date;
            // Zero-pads the day of month: 7 becomes "07", while 15 stays "15".
            if(calendar.get(Calendar.DATE) < 10) {
                date = "0" + calendar.get(Calendar.DATE);
            }
            else {
                date = calendar.get(Calendar.DATE) + "";
            }

            viewHolder.TextView_day.setText(date);

            // Month is the short name in the device locale; the year is shown as a plain number.
            viewHolder.TextView_month.setText(calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault()));
            viewHolder.TextView_year.setText(calendar.get(Calendar.YEAR) + "");

            // Twelve-hour clock with a marker, e.g. 14:05 is shown as "02:05" followed by the
            // locale's PM text.
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
            String time1 = sdf.format(calendar.getTime());
            viewHolder.TextView_time.setText(time1);

            viewHolder.TextView_orderNumber.setText("Order #" + orders.get(position).getOrderID());
            viewHolder.statusTV.setTextColor(Color.WHITE);
            viewHolder.name.setText(orders.get(position).getName());

            OrdersColorScheme colorScheme = OrdersColorScheme.getInstance();

            // Status picks the badge text and color; ACCEPT is labelled PENDING in the accept
            // color, and any other state keeps whatever the recycled row last showed.
            switch (orders.get(position).getOrderStatuses()) {
            case NEW:
                viewHolder.statusTV.setText("NEW");
                viewHolder.statusTV.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(8, 8, 8, 8, Color.parseColor(colorScheme.getNewColor())));
                break;

            case ACCEPT:
                viewHolder.statusTV.setText("PENDING");
                viewHolder.statusTV.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(8, 8, 8, 8, Color.parseColor(colorScheme.getAcceptColor())));
                break;

            case REJECT:
                viewHolder.statusTV.setText("DECLINE");
                viewHolder.statusTV.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(8, 8, 8, 8, Color.parseColor(colorScheme.getRejectColor())));
                break;

            case SENT:
                viewHolder.statusTV.setText("SENT");
                viewHolder.statusTV.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(8, 8, 8, 8, Color.parseColor(colorScheme.getSentColor())));
                break;

            default:
                break;
            }

            // A fresh listener is set on each bind so the captured position matches the row being
            // shown; it opens the details screen with the order's ID.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(POFOrdersListWithStatusesActivity.this, POFOrderDetailsActivity.class);
                    intent.putExtra("ORDER_ID", orders.get(position).getOrderID());
                    startActivity(intent);
                }
            });

            return convertView;
        }

        /**
         * <CODE>ViewHolder</CODE> -> This class is reffered to make the list view smooth for large set of items which increase the performance of the list.
         */
        private class ViewHolder {
            TextView TextView_day, TextView_month, TextView_year;
            TextView TextView_time;
            TextView TextView_orderNumber;
            TextView statusTV;
            TextView name;
            LinearLayout LinearLayout_dateParent;
        }
    }

    /**
     * <CODE>ReservationOrdersAdapter</CODE> - This adapter is to show reservation orders in list view with all details.
     */
    private class ReservationOrdersAdapter extends BaseAdapter {

        /**
         * Holds the reservation list given to it; it is built and replaced the same way as the
         * order adapter.
         */
        ArrayList<AllReservationsDataModel> orders;

        public ReservationOrdersAdapter(ArrayList<AllReservationsDataModel> orders) {
            this.orders = orders;
        }

        @Override
        public int getCount() {
            return orders.size();
        }

        @Override
        public AllReservationsDataModel getItem(int position) {
            return orders.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder;

            if(convertView == null) {
                convertView = LayoutInflater.from(POFOrdersListWithStatusesActivity.this).inflate(R.layout.pof_orders_list_item, null);

                viewHolder = new ViewHolder();
                viewHolder.TextView_day = (TextView) convertView.findViewById(R.id.TextView_day);
                viewHolder.TextView_month = (TextView) convertView.findViewById(R.id.TextView_month);
                viewHolder.TextView_year = (TextView) convertView.findViewById(R.id.TextView_year);
                viewHolder.TextView_time = (TextView) convertView.findViewById(R.id.TextView_time);
                viewHolder.TextView_orderNumber = (TextView) convertView.findViewById(R.id.TextView_orderNumber);
                viewHolder.statusTV = (TextView) convertView.findViewById(R.id.statusTV);
                viewHolder.name = (TextView) convertView.findViewById(R.id.textView2);
                viewHolder.LinearLayout_dateParent = (LinearLayout) convertView.findViewById(R.id.LinearLayout_dateParent);

                convertView.setTag(viewHolder);
            }
            else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            convertView.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(16, 16, 16, 16, Color.WHITE));
            // Same card, date block and time strip styling as the order rows, so both modes look
            // alike.
            viewHolder.LinearLayout_dateParent.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(16, 0, 0, 0, Color.parseColor("#3b5999")));
            viewHolder.TextView_time.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(0, 0, 16, 0, Color.parseColor("#333333")));

            // Created dates are treated as seconds and multiplied by 1000, as in the order
            // adapter.
            long time = Long.parseLong(orders.get(position).getCreatedDate());
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(time * 1000);

            String date;
            if(calendar.get(Calendar.DATE) < 10) {
                date = "0" + calendar.get(Calendar.DATE);
            }
            else {
                date = calendar.get(Calendar.DATE) + "";
            }

            viewHolder.TextView_day.setText(date);

            viewHolder.TextView_month.setText(calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault()));
            viewHolder.TextView_year.setText(calendar.get(Calendar.YEAR) + "");

            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
            String time1 = sdf.format(calendar.getTime());
            viewHolder.TextView_time.setText(time1);

            // Rows show "Request #" with the reservation ID instead of an order number.
            viewHolder.TextView_orderNumber.setText("Request #" + orders.get(position).getReservationID());
            viewHolder.statusTV.setTextColor(Color.WHITE);
            viewHolder.name.setText(orders.get(position).getName());

            OrdersColorScheme colorScheme = OrdersColorScheme.getInstance();

            switch (orders.get(position).getOrderStatuses()) {
            case NEW:
                viewHolder.statusTV.setText("NEW");
                viewHolder.statusTV.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(8, 8, 8, 8, Color.parseColor(colorScheme.getNewColor())));
                break;

            case ACCEPT:
                // ACCEPT reads CONFIRM and uses the sent color, matching the third panel in
                // reservation mode; there is no SENT case.
                viewHolder.statusTV.setText("CONFIRM");
                viewHolder.statusTV.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(8, 8, 8, 8, Color.parseColor(colorScheme.getSentColor())));
                break;

            case REJECT:
                viewHolder.statusTV.setText("DECLINE");
                viewHolder.statusTV.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(8, 8, 8, 8, Color.parseColor(colorScheme.getRejectColor())));
                break;

            default:
                break;
            }

            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(POFOrdersListWithStatusesActivity.this, POFOrderDetailsActivity.class);
                    // The reservation ID is added only while the mode flag is set; otherwise the
                    // details screen is opened with no ID extra.
                    if(POFSelectLocationActivity.sIsProcessReservationFlow) {
                        intent.putExtra("RESERVATION_ID", orders.get(position).getReservationID());

                    }
                    startActivity(intent);
                }
            });

            return convertView;
        }

        /**
         * <CODE>ViewHolder</CODE> -> This class is reffered to make the list view smooth for large set of items which increase the performance of the list.
         */
        private class ViewHolder {
            TextView TextView_day, TextView_month, TextView_year;
            TextView TextView_time;
            TextView TextView_orderNumber;
            TextView statusTV;
            TextView name;
            LinearLayout LinearLayout_dateParent;
        }
    }

    /**
     * This will refresh the list periodically after specified amount of time.
     */
    class AutoRefreshAsync extends AsyncTask<Void, Void, Void> {

        /**
         * Loops until cancelled or refresh is switched off: it sleeps 300,000 ms (1000 * 60 * 5,
         * five minutes) and then calls publishProgress, which runs onProgressUpdate on the main
         * thread.
         */
        @Override
        protected Void doInBackground(Void... params) {
            // Raises the priority of the pool thread that runs this loop.
            Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
            while (mIsAutomaticRefreshEnabled && !isCancelled()) {
                try {
                    Thread.sleep(1000 * 60 * 5);
                    publishProgress();
                } catch (Exception e) {
                    // An interrupt from cancel(true) ends up here; cancelling marks the task so
                    // the while condition fails and the loop exits.
                    this.cancel(true);
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            // Rechecks the flag and whether the activity is closing, since either may have changed
            // during the five-minute sleep.
            if(mIsAutomaticRefreshEnabled) {
                if(!isFinishing()) {
                    if(POFSelectLocationActivity.sIsProcessReservationFlow) {
                        getAllReservations(mLocationID);
                    }
                    else {
                        getAllOrders(mLocationID);
                    }
                }

            }

            super.onProgressUpdate(values);
        }
    }

    /**
     * Opens the flash screen for a reservation (RESERVATION true, request code 1);
     * onActivityResult restarts the activity clock when it returns.
     */
    public void playAlert() {
        // Posted to the UI thread so any caller can use it; when called from onReceive, which
        // already runs on the main thread, the runnable runs at once.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {

                Intent intent = new Intent(POFOrdersListWithStatusesActivity.this, FlashScreenActivity.class);
                intent.putExtra("RESERVATION", true);
                startActivityForResult(intent, 1);

            }
        });
    }

    /**
     * Reacts to the "New_Reservation" broadcast while the screen is resumed: it adopts the
     * broadcast's location, updates the heading, refetches reservations and opens the flash
     * screen.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // The broadcast's extras replace the current location; if they are missing, the ID and
            // name become null and the next requests omit location_id.
            mLocationID = intent.getStringExtra("LOCATION_ID");
            mLocationName = intent.getStringExtra("LOCATION_NAME");
            heading.setText(mLocationName);

            // Reservations are fetched here whatever the current mode is.
            getAllReservations(mLocationID);

            playAlert();
            System.out.println("new reservation Recieved");
        }

    };

}
