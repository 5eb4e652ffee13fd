/*
 * Loads one order or one table reservation from the server, shows it, and lets the user change its
 * status with the bottom buttons. onCreate picks the flow from whether the intent carries ORDER_ID
 * and stores that choice in the static flag on POFSelectLocationActivity, which the later steps
 * here read. onResume posts a details request, and every server reply comes back through
 * SetPostData, which uses mRequestCode to tell a details reply (rebuild the header, footer and
 * item list) from a status reply (update the held status and the buttons). onClick sets that code,
 * asks for confirmation, optionally has the user pick a stored message, and posts the new status.
 * In the order flow an idle watcher thread opens a countdown dialog (ShowDialogAsync) after 120 s
 * without a reply, and the two hand control back and forth through wait and notify on the thread
 * object.
 */
package com.galnevel.processorderflow;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galnevel.client.BaseFragmentActivity;
import com.galnevel.client.ExtraRequestData;
import com.galnevel.client.MyGalneVelApplication;
import com.galnevel.client.R;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.CatalogThemEntity;
import com.galnevel.processorderflow.datamodel.AllReservationsDataModel;
import com.galnevel.processorderflow.datamodel.MessageTypeInOrderDetailsEnum;
import com.galnevel.processorderflow.datamodel.OrderDetails;
import com.galnevel.processorderflow.datamodel.OrderMessageDataModel;
import com.galnevel.processorderflow.datamodel.OrdersColorScheme;
import com.galnevel.processorderflow.datamodel.POFOrdersItem;
import com.galnevel.processorderflow.datamodel.POFOrdersItemsAddon;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;
import com.galnevel.utilities.sfCallback;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class POFOrderDetailsActivity extends BaseFragmentActivity implements View.OnClickListener,
        StickyListHeadersListView.OnHeaderClickListener {

    /**
     * Server id of the order or reservation on screen; -1 until onResume reads it from the intent,
     * and sent back as order_id or reservation_id with status posts.
     */
    private int mOrderID = -1;
    private ListView mListView;
    /**
     * Parsed order, set only in the order flow; it stays null in the reservation flow, so onClick
     * finds no stored messages there and posts the status without a message id.
     */
    private OrderDetails allOrdersDataModels;
    /**
     * Current list header and footer, kept so addHeaderFooter can remove the old pair before
     * adding a freshly inflated one when details arrive again.
     */
    private View headerView;
    private View footerView;
    private short mRequestCode = -1; // 1 for details request, 2 for action request
    /**
     * Message group that the button handlers in onClick pick, read later inside the OK listener to
     * look up the order's stored messages of that kind.
     */
    private MessageTypeInOrderDetailsEnum messageTypeInOrderDetailsEnum;
    /**
     * Currency text from the order's location; ItemsAdapter puts it through Html.fromHtml in front
     * of each row price, and updateUI sets it before attaching the adapter.
     */
    private String mCurrencyCode = "";


    /**
     * Footer price views, rebound by addHeaderFooter to each newly inflated footer so they always
     * point at the footer currently in the list.
     */
    private TextView mSpecialInstructionsTV;
    private TextView mTaxesTV;
    private TextView mDiscountTV;
    private TextView mDeliveryChargeTV;
    private TextView mTotalAmountTV;
    private TextView mNetPrice;

    /**
     * Header views; in the reservation flow the same views carry reservation fields under
     * relabelled captions, so their names match only the order flow.
     */
    private TextView mLocationTV;
    private TextView mOrderIDTV;
    private TextView mOrderTimeTV;
    private TextView mOrderTypeTV;
    private TextView mNameTV;
    private TextView mPhoneTV;
    private TextView mEmailTV;
    private TextView mAddressTV;
    /**
     * Status of the last tapped button (1 accept or confirm, 2 dispatch, -1 reject), 0 when none
     * is pending; SetPostData copies it into the held model once the server accepts the change,
     * then resets it.
     */
    private short statusClicked = 0;

    // for chooseing messages
    private ListAdapter adapter = null;

    /**
     * Time in ms of the last order-flow reply; the watcher thread compares against it. It starts
     * at Long.MAX_VALUE, but SetPostData sets it just before creating the watcher, so the watcher
     * never measures from that start value.
     */
    private long mCurrentTime = Long.MAX_VALUE;
    /**
     * Idle watcher thread. Its own monitor also serves as the lock on which the watcher waits
     * while the countdown dialog is up, and which ShowDialogAsync notifies to release it.
     */
    private Thread threadCheckIdleTime;
    /**
     * Countdown task now running, or null; the watcher cancels an old one before starting a new
     * one, and onStop cancels it.
     */
    private ShowDialogAsync showDialogAsync = null;
    /**
     * Polled by the watcher loop once per second. onStop sets it to end the loop, and onCreate
     * and onResume clear it.
     */
    private volatile boolean destroyThread = false;

    // reservation
    private AllReservationsDataModel reservationDeatils;

    /**
     * Inflates the layout and fixes the flow: an intent without ORDER_ID puts the shared static
     * flag into reservation mode, even if no RESERVATION_ID is present either. Loading waits for
     * onResume.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pof_order_details_layout);
        // reservation
        POFSelectLocationActivity.sIsProcessReservationFlow = !getIntent().hasExtra("ORDER_ID");

        destroyThread = false;
        mListView = (ListView) findViewById(R.id.listView);
        // The listener keeps an enclosing scrolling container from taking over drags that start on
        // the list.
        mListView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent me) {
                // Disallow the touch request for parent scroll on touch of
                // child view
                v.getParent().requestDisallowInterceptTouchEvent(true);
                // Returning false leaves the event to the ListView's own scrolling; only the
                // parent's interception is blocked.
                return false;
            }
        });

    }

    /**
     * Cancelling the countdown runs its onCancelled, which dismisses the dialog and notifies the
     * parked watcher; with destroyThread set, the watcher's loop then ends at its next
     * once-a-second check.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if(showDialogAsync != null){
            showDialogAsync.cancel(true);
            showDialogAsync = null;
        }
        destroyThread = true;
    }

    /**
     * Wires the back button and titles the bar with the order's location name; it needs the parsed
     * order, so SetPostData calls it after parsing.
     */
    private void setTopBar(OrderDetails allOrdersDataModels2) {
        Button back = (Button) findViewById(R.id.icon);
        TextView heading = (TextView) findViewById(R.id.heading);
        back.setOnClickListener(this);
        heading.setText(allOrdersDataModels2.getLocationDataModel().getName());
    }

    // reservation
    private void setTopBar() {
        Button back = (Button) findViewById(R.id.icon);
        TextView heading = (TextView) findViewById(R.id.heading);
        back.setOnClickListener(this);
        heading.setText(reservationDeatils.getLocationName());
    }

    /**
     * Takes whichever id extra the intent carries and removes it, so resuming again later reuses
     * the loaded data instead of fetching it again. An id of -1 sends no request. The buttons are
     * styled at once; before a reply the held model is null, so they keep their current enabled
     * state until SetPostData calls the button setup again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        destroyThread = false;
        if(getIntent().hasExtra("ORDER_ID")){
            mOrderID = Integer.parseInt(getIntent().getStringExtra("ORDER_ID"));
            getIntent().removeExtra("ORDER_ID");
            if(mOrderID != -1){
                getOrderDetails();
            }
        }
        // reservation
        else if(getIntent().hasExtra("RESERVATION_ID")){
            mOrderID = Integer.parseInt(getIntent().getStringExtra("RESERVATION_ID"));
            getIntent().removeExtra("RESERVATION_ID");
            if(mOrderID != -1){
                getReservationDetails();
            }
        }
        if(!POFSelectLocationActivity.sIsProcessReservationFlow){
            setBottomBarButtons();
        }
        else{
            setBottomBarButtonsReservation();
        }
    }

    /**
     * Styles the three order buttons and enables them by the held order status: "0" enables accept
     * and reject, "1" enables only dispatch, "-1" or "2" disables all. Any other status, or no
     * order yet, leaves the enabled state as it was, with the white text set at the top.
     */
    private void setBottomBarButtons() {
        Button acceptButton = (Button) findViewById(R.id.acceptButton);
        Button sentButton = (Button) findViewById(R.id.sentButton);
        Button declineButton = (Button) findViewById(R.id.declineButton);
        acceptButton.setTextColor(Color.WHITE);
        sentButton.setTextColor(Color.WHITE);
        declineButton.setTextColor(Color.WHITE);
        OrdersColorScheme colorScheme = OrdersColorScheme.getInstance();
        acceptButton.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(12f, 12f, 12f, 12f, Color.parseColor(colorScheme.getNewColor())));
        sentButton.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(12f, 12f, 12f, 12f, Color.parseColor(colorScheme.getSentColor())));
        declineButton.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(12f, 12f, 12f, 12f, Color.parseColor(colorScheme.getRejectColor())));
        acceptButton.setOnClickListener(this);
        sentButton.setOnClickListener(this);
        declineButton.setOnClickListener(this);
        if(allOrdersDataModels != null){
            if(allOrdersDataModels.getOrder().getStatus().equalsIgnoreCase("-1")
                    || allOrdersDataModels.getOrder().getStatus().equalsIgnoreCase("2")){
                acceptButton.setEnabled(false);
                sentButton.setEnabled(false);
                declineButton.setEnabled(false);
                acceptButton.setTextColor(Color.GRAY);
                sentButton.setTextColor(Color.GRAY);
                declineButton.setTextColor(Color.GRAY);
            }
            else{
                if(allOrdersDataModels.getOrder().getStatus().equalsIgnoreCase("0")){
                    acceptButton.setEnabled(true);
                    sentButton.setEnabled(false);
                    declineButton.setEnabled(true);
                    acceptButton.setTextColor(Color.WHITE);
                    sentButton.setTextColor(Color.GRAY);
                    declineButton.setTextColor(Color.WHITE);
                }
                else if(allOrdersDataModels.getOrder().getStatus().equalsIgnoreCase("1")){
                    acceptButton.setEnabled(false);
                    sentButton.setEnabled(true);
                    declineButton.setEnabled(false);
                    acceptButton.setTextColor(Color.GRAY);
                    sentButton.setTextColor(Color.WHITE);
                    declineButton.setTextColor(Color.GRAY);
                }
            }
        }
    }

    /**
     * Hides the dispatch button and relabels the other two for reservations. Status "0" enables
     * confirm and reject; "1", "-1" and "2" disable both, so a confirmed reservation cannot be
     * rejected from here.
     */
    private void setBottomBarButtonsReservation() {
        Button acceptButton = (Button) findViewById(R.id.acceptButton);
        Button sentButton = (Button) findViewById(R.id.sentButton);
        Button declineButton = (Button) findViewById(R.id.declineButton);
        sentButton.setVisibility(View.GONE);
        acceptButton.setTextColor(Color.WHITE);
        declineButton.setTextColor(Color.WHITE);
        acceptButton.setText(getString(R.string.confirm));
        declineButton.setText(getString(R.string.reject));
        OrdersColorScheme colorScheme = OrdersColorScheme.getInstance();
        acceptButton.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(12f, 12f, 12f, 12f, Color.parseColor(colorScheme.getNewColor())));
        declineButton.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(12f, 12f, 12f, 12f, Color.parseColor(colorScheme.getRejectColor())));
        acceptButton.setOnClickListener(this);
        declineButton.setOnClickListener(this);
        if(reservationDeatils != null){
            if(reservationDeatils.getStatus().equalsIgnoreCase("-1")
                    || reservationDeatils.getStatus().equalsIgnoreCase("2")){
                acceptButton.setEnabled(false);
                declineButton.setEnabled(false);
                acceptButton.setTextColor(Color.GRAY);
                declineButton.setTextColor(Color.GRAY);
            }
            else{
                if(reservationDeatils.getStatus().equalsIgnoreCase("0")){
                    acceptButton.setEnabled(true);
                    declineButton.setEnabled(true);
                    acceptButton.setTextColor(Color.WHITE);
                    declineButton.setTextColor(Color.WHITE);
                }
                else if(reservationDeatils.getStatus().equalsIgnoreCase("1")){
                    acceptButton.setEnabled(false);
                    declineButton.setEnabled(false);
                    acceptButton.setTextColor(Color.GRAY);
                    declineButton.setTextColor(Color.GRAY);
                }
            }
        }
    }

    // reservation
    private void getReservationDetails(){
        // A failed request leaves the screen as it was and shows a message.
        if (Utility.isOnline(this)) {
            // Marks the coming reply as a details reply so SetPostData parses it as a reservation;
            // the id goes in the "id" parameter.
            mRequestCode = 1;
            ExtraRequestData extraRequestData = new ExtraRequestData().addParam("id",
                    "" + mOrderID);
            String url = "https://api.orders.example/reservations/get_reservation_info.json";
            sfCallback callback = new sfCallback() {

                @Override
                public void onSuccess(Object data) {
                    SetPostData(data.toString());
                }

                @Override
                public void onFailure(Object data) {
                    Toast.makeText(POFOrderDetailsActivity.this, R.string.menus_someting_went_wrong_please_try_after_some_time, Toast.LENGTH_SHORT).show();
                }
            };
            MyGalneVelApplication.doPOST(this, url, callback, extraRequestData);
        } else {
            Toast.makeText(this, R.string.internet_not_available, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts the order id as order_id and routes the reply through SetPostData as a details reply;
     * a failed request only shows a toast and leaves the screen unchanged.
     */
    private void getOrderDetails() {
        if (Utility.isOnline(this)) {
            mRequestCode = 1;
            ExtraRequestData extraRequestData = new ExtraRequestData().addParam("order_id",
                    "" + mOrderID);
            String url = "https://api.orders.example/orders/get_order.json";
            sfCallback callback = new sfCallback() {

                @Override
                public void onSuccess(Object data) {
                    SetPostData(data.toString());
                }

                @Override
                public void onFailure(Object data) {
                    Toast.makeText(POFOrderDetailsActivity.this, R.string.menus_someting_went_wrong_please_try_after_some_time, Toast.LENGTH_SHORT).show();
                }
            };
            MyGalneVelApplication.doPOST(this, url, callback, extraRequestData);
        } else {
            Toast.makeText(this, R.string.internet_not_available, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles every reply from this screen. The body must be JSON with a "result" object holding
     * "status"; "1" means success and then "data" is parsed, any other status shows the server's
     * "message". Malformed JSON or missing keys end in the generic toast. Afterwards, in the order
     * flow only, it resets the idle clock and makes sure a watcher thread is running.
     */
    public void SetPostData(String data){
        Log.e("Order111","Order111 "+data.toString());
        if (data == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONObject resultJsonObject = jsonObject.getJSONObject("result");
            String status = resultJsonObject.getString("status");
            if (status != null && status.equalsIgnoreCase("1")) {

                // mRequestCode holds the kind of request started last: 1 for details (from the get
                // methods) and 2 for a status change (from onClick).
                switch (mRequestCode) {
                case 1:

                    // reservation
                    if(POFSelectLocationActivity.sIsProcessReservationFlow) {
                        // reservationDeatils must be set before addHeaderFooter, which reads it to
                        // fill the header. If parsing throws, the list is given an empty adapter
                        // instead.
                        AllReservationsDataModel allOrdersDataModels = new AllReservationsDataModel();
                        try {
                            allOrdersDataModels = JSONParsingData.getInstance()
                                    .getReservation(resultJsonObject.getJSONObject("data"));
                            reservationDeatils = allOrdersDataModels;
                            addHeaderFooter();
                            setTopBar();
                            setBottomBarButtonsReservation();
                        } catch (JSONException e2) {
                            e2.printStackTrace();
                            mListView.setAdapter(new ItemsAdapter(this, new ArrayList<POFOrdersItem>()));
                        }
                    }
                    else {
                        // This assigns the field, not a local: addHeaderFooter fills the header
                        // and footer from the field, so it must hold the new order before that
                        // call. After a parse failure the field holds this empty OrderDetails
                        // rather than null.
                        allOrdersDataModels = new OrderDetails();
                        try {
                            allOrdersDataModels = JSONParsingData.getInstance()
                                    .getOrderDetails(resultJsonObject.getJSONObject("data"));
                            addHeaderFooter();
                            updateUI(allOrdersDataModels);
                            setTopBar(allOrdersDataModels);
                        } catch (JSONException e2) {
                            e2.printStackTrace();
                            mListView.setAdapter(new ItemsAdapter(this, new ArrayList<POFOrdersItem>()));
                        }
                    }
                    break;

                // Status reply: nothing is fetched again. The tapped status is written into the
                // held model and the buttons are reset from it. For example, accept sets
                // statusClicked to 1, the model status becomes "1", and setBottomBarButtons then
                // enables only dispatch. A statusClicked of 0 changes nothing.
                case 2:

                    // reservation
                    if(POFSelectLocationActivity.sIsProcessReservationFlow) {
                        switch (statusClicked) {
                            case 1:
                                reservationDeatils.setStatus("1");
                                break;
                            case 2:
                                reservationDeatils.setStatus("2");
                                break;
                            case -1:
                                reservationDeatils.setStatus("-1");
                                break;
                            default:
                                break;
                        }
                        statusClicked = 0;
                    }
                    else {
                        switch (statusClicked) {
                            case 1:
                                allOrdersDataModels.getOrder().setStatus("1");
                                break;
                            case 2:
                                allOrdersDataModels.getOrder().setStatus("2");
                                break;
                            case -1:
                                allOrdersDataModels.getOrder().setStatus("-1");
                                break;
                            default:
                                break;
                        }
                        statusClicked = 0;
                    }


                    if(!POFSelectLocationActivity.sIsProcessReservationFlow) {
                        setBottomBarButtons();
                    }
                    else{
                        setBottomBarButtonsReservation();
                    }
                    break;

                default:
                    break;
                }
            } else {
                // Unsuccessful status: shows the server's message; if the "message" key is
                // missing, getString throws and the catch below shows the generic toast instead.
                Toast.makeText(this, resultJsonObject.getString("message"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.menus_someting_went_wrong_please_try_after_some_time, Toast.LENGTH_SHORT).show();
        }
        // In the order flow every response, successful or not, restarts the idle clock and starts
        // an idle watcher if none is running. It polls
        // once a second, and once 120 s pass since mCurrentTime it shows the countdown dialog and
        // blocks until that dialog is dismissed or cancelled.
        if(!POFSelectLocationActivity.sIsProcessReservationFlow) {
            // Every order-flow reply restarts the 120 s idle period.
            mCurrentTime = System.currentTimeMillis();
        }
        // A watcher that is still alive is reused, so only one runs at a time; after onStop ends
        // its loop, the next reply after a resume starts a new one.
        if(!POFSelectLocationActivity.sIsProcessReservationFlow
                && (threadCheckIdleTime == null || !threadCheckIdleTime.isAlive())) {
            threadCheckIdleTime = new Thread(new Runnable() {

                @Override
                public void run() {
                    // The loop checks destroyThread once per sleep, so it ends about a second
                    // after the flag is set, except while parked in wait further down.
                    while (!destroyThread) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // Example: a reply at t = 0 ms and a check at t = 120 000 ms gives 120 000
                        // / 1000 = 120, which fires the dialog. Math.abs also fires it when the
                        // clock has been set back by 120 s or more.
                        long diff = (System.currentTimeMillis() - mCurrentTime);
                        if (Math.abs(diff) / 1000 >= 120) {
                            // Resets the clock first, so after the dialog closes the next prompt
                            // is again 120 s away.
                            mCurrentTime = System.currentTimeMillis();
                            // An older countdown is cancelled so only one dialog is shown; its
                            // onCancelled dismisses the dialog and notifies the monitor.
                            if (showDialogAsync != null) {
                                showDialogAsync.cancel(true);
                                showDialogAsync = null;
                            }
                            // AsyncTask must be started on the UI thread, and its onPreExecute
                            // builds the dialog there, so the start is posted to the UI thread.
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    showDialogAsync = new ShowDialogAsync();
                                    // On API 11 and later the task runs on the thread pool so it
                                    // is not queued behind other AsyncTasks on the default serial
                                    // executor.
                                    if (Build.VERSION.SDK_INT >= 11) {
                                        showDialogAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                    } else {
                                        showDialogAsync.execute();
                                    }
                                }
                            });
                            // Parks the watcher until ShowDialogAsync's button, onPostExecute or
                            // onCancelled calls notify on this same thread object, so no second
                            // dialog opens while one is up.
                            synchronized (threadCheckIdleTime) {
                                try {
                                    threadCheckIdleTime.wait();
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                            }

                            }
                        }
                    }
                }
            });
            threadCheckIdleTime.start();
        }
    }

    /**
     * Rebuilt on each details reply: the old header and footer are removed first so repeated loads
     * do not stack them, and the field views are rebound to the new ones. The order flow fills
     * them from allOrdersDataModels; the reservation flow drops the footer and relabels the header
     * for reservation data.
     */
    private void addHeaderFooter() {
        if (headerView != null) {
            mListView.removeHeaderView(headerView);
        }
        headerView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.pof_order_details_list_header, null, false);
        headerView.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(12f, 12f, 0f, 0f, Color.WHITE));
        mListView.addHeaderView(headerView);

        if (footerView != null) {
            mListView.removeFooterView(footerView);
        }
        footerView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.pof_order_details_list_footer, null, false);
        footerView.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(0f, 0f, 12f, 12f, Color.WHITE));
        mListView.addFooterView(footerView);


        mSpecialInstructionsTV = (TextView) footerView.findViewById(R.id.specialInstructionsTV);
        mTaxesTV = (TextView) footerView.findViewById(R.id.taxesTV);
        mDiscountTV = (TextView) footerView.findViewById(R.id.discountTV);
        mDeliveryChargeTV = (TextView) footerView.findViewById(R.id.deliveryChargeTV);
        mTotalAmountTV = (TextView) footerView.findViewById(R.id.totalAmountTV);
        mNetPrice = (TextView) footerView.findViewById(R.id.netPriceTV);


        mLocationTV = (TextView) headerView.findViewById(R.id.locationTV);
        mOrderIDTV = (TextView) headerView.findViewById(R.id.orderIDTV);
        mOrderTimeTV = (TextView) headerView.findViewById(R.id.orderTimeTV);
        mOrderTypeTV = (TextView) headerView.findViewById(R.id.orderTypeTV);
        mNameTV = (TextView) headerView.findViewById(R.id.nameTV);
        mPhoneTV = (TextView) headerView.findViewById(R.id.phoneTV);
        mEmailTV = (TextView) headerView.findViewById(R.id.emailTV);
        mAddressTV = (TextView) headerView.findViewById(R.id.addressTV);

        // reservation
        if(!POFSelectLocationActivity.sIsProcessReservationFlow) {
            updateLocationDetails();
            updatePriceDetails();
        }
        // reservation
        else{
            // Reservations have no price rows, so the footer just added is removed again, and an
            // empty adapter leaves the list showing the header alone.
            mListView.removeFooterView(footerView);
            mListView.setAdapter(new ItemsAdapter(this, new ArrayList<POFOrdersItem>()));
            TextView tv2 = (TextView) findViewById(R.id.tv2);
            TextView tv3 = (TextView) findViewById(R.id.tv3);
            TextView tv4 = (TextView) findViewById(R.id.tv4);
            TextView tv5 = (TextView) findViewById(R.id.tv5);
            TextView tv6 = (TextView) findViewById(R.id.tv6);
            TextView tv7 = (TextView) findViewById(R.id.tv7);
            TextView tv8 = (TextView) findViewById(R.id.tv8);
            TextView tv9 = (TextView) findViewById(R.id.tv9);

            TextView titleTV1 = (TextView) findViewById(R.id.titleTV1);
            TextView titleTV2 = (TextView) findViewById(R.id.titleTV2);
            TextView bookingIDTV = (TextView) findViewById(R.id.bookingIDTV);
            TextView tvSpecialInstrValue = (TextView) findViewById(R.id.tvSpecialInstrValue);
            LinearLayout linearLayout5 = (LinearLayout) findViewById(R.id.linearLayout5);
            linearLayout5.setVisibility(View.VISIBLE);

            // The header slots take reservation values: the order id row shows the name, order
            // time the party size, order type the reservation date and time, name the email, phone
            // the phone, email the occasion, and address the time of booking.
            tv2.setText(getString(R.string.cust_name));
            tv3.setText(getString(R.string.no_of_people));
            tv4.setText(getString(R.string.date_time));
            tv5.setText(getString(R.string.cust_email));
            tv6.setText(getString(R.string.cust_phone));
            tv7.setText(getString(R.string.occasion));
            tv8.setText(getString(R.string.booked_on));
            tv9.setText(getString(R.string.booking_id));
            titleTV1.setVisibility(View.VISIBLE);
            titleTV2.setVisibility(View.VISIBLE);

            mLocationTV.setText(reservationDeatils.getLocationName()+", "+reservationDeatils.getLocationCity());
            mOrderIDTV.setText(reservationDeatils.getName());
            mOrderTimeTV.setText(reservationDeatils.getNoOfPeople()+"");
            Calendar dateCal = Calendar.getInstance();
            // Dates come as epoch seconds in a string and are multiplied by 1000 for milliseconds;
            // for example "90" becomes 90 000 ms. Both formats use the device's default zone and
            // locale, and "hh:mm aa" gives a 12-hour clock with AM/PM.
            dateCal.setTimeInMillis(Long.parseLong(reservationDeatils.getDate())*1000L);
            SimpleDateFormat sdfDateCal = new SimpleDateFormat("dd MMM yy",Locale.getDefault());
            String formatDateCal = sdfDateCal.format(dateCal.getTime());
            SimpleDateFormat sdfTimeCal = new SimpleDateFormat("hh:mm aa",Locale.getDefault());
            String formatTimeCal = sdfTimeCal.format(dateCal.getTime());

            mOrderTypeTV.setText(formatDateCal + " " + formatTimeCal);
            mNameTV.setText(reservationDeatils.getEmail());
            mPhoneTV.setText(reservationDeatils.getPhone());
            mEmailTV.setText(reservationDeatils.getOccasion());

            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(Long.parseLong(reservationDeatils.getCreatedDate())*1000L);
            // The booking time reuses the two formatters made above, so it shows the same date and
            // time pattern as the reservation time.
            String formatDate = sdfDateCal.format(cal.getTime());
            String formatTime = sdfTimeCal.format(cal.getTime());
            mAddressTV.setText(formatDate+" "+formatTime);
            bookingIDTV.setVisibility(View.VISIBLE);
            bookingIDTV.setText(reservationDeatils.getReservationID());

            // The server can send the literal text "null"; that and a real null both show the
            // "none" string.
            if (reservationDeatils.getSpecialInstructions() != null &&
                    !reservationDeatils.getSpecialInstructions().equalsIgnoreCase("null")) {
                tvSpecialInstrValue.setText(reservationDeatils.getSpecialInstructions());
            }
            else {
                tvSpecialInstrValue.setText(getString(R.string.none));
            }
            View horizLine = findViewById(R.id.horizLine);
            horizLine.setVisibility(View.GONE);
            LinearLayout listHeader = (LinearLayout) findViewById(R.id.listHeader);
            listHeader.setVisibility(View.GONE);
            // With the footer gone the header is the only card, so all four corners are rounded
            // instead of only the top two.
            headerView.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(12f, 12f, 12f, 12f, Color
                    .WHITE));
        }
    }

    private void updateUI(OrderDetails allOrdersDataModels) {
        // The currency must be set before the adapter is attached, because each row reads
        // mCurrencyCode when it is drawn.
        mCurrencyCode = allOrdersDataModels.getLocationDataModel().getCurrency();
        // Update items list
        updateItemsList(allOrdersDataModels);
        setBottomBarButtons();
    }

    @Override
    public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId,
            boolean currentlySticky) {

    }

    // Handles the back button and the accept / dispatch / reject actions
    @Override
    public void onClick(View v) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(AppConstants.APP_NAME);
        // Set before the dialog so the reply to the status post goes to the status branch of
        // SetPostData; the back button returns before any request is made.
        mRequestCode = 2;
        // A new parameter set per click; it is final so the dialog listeners can add the id and
        // message id to it once the user confirms.
        final ExtraRequestData extraRequestData = new ExtraRequestData();
        switch (v.getId()) {
        case R.id.icon:
            finish();
            return;
        case R.id.acceptButton:
            // Each action button records the message group, the status string sent to the server
            // and the matching statusClicked value that SetPostData applies on success.
            messageTypeInOrderDetailsEnum = MessageTypeInOrderDetailsEnum.CONFIRM;
            extraRequestData.addParam("status", "1");
            statusClicked = 1;
            if(POFSelectLocationActivity.sIsProcessReservationFlow){
                dialog.setMessage(getString(R.string.are_you_sure_you_want_to) +" confirm the reservation?");
            }
            else{
                dialog.setMessage(getString(R.string.are_you_sure_you_want_to) +
                        " accept the order?");
            }
            break;
        case R.id.sentButton:
            messageTypeInOrderDetailsEnum = MessageTypeInOrderDetailsEnum.DISPATCH;
            extraRequestData.addParam("status", "2");
            statusClicked = 2;
            if(POFSelectLocationActivity.sIsProcessReservationFlow){
                dialog.setMessage(getString(R.string.are_you_sure_you_want_to) +" confirm the reservation?");
            }
            else{
                dialog.setMessage(getString(R.string.are_you_sure_you_want_to) + " dispatch the order?");
            }
            break;
        case R.id.declineButton:
            messageTypeInOrderDetailsEnum = MessageTypeInOrderDetailsEnum.REJECT;
            extraRequestData.addParam("status", "-1");
            statusClicked = -1;
            if(POFSelectLocationActivity.sIsProcessReservationFlow){
                dialog.setMessage(getString(R.string.are_you_sure_you_want_to) +" reject the reservation?");
            }
            else{
                dialog.setMessage(getString(R.string.are_you_sure_you_want_to) + " reject the order?");
            }
            break;
        default:
            // A click from any other view has no status and no message, yet still gets an OK and
            // Cancel dialog.
            messageTypeInOrderDetailsEnum = MessageTypeInOrderDetailsEnum.ERROR;
            break;
        }

        if (v.getId() != R.id.icon) {
            dialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Number of stored messages for the chosen action decides the path: more than
                    // one opens a chooser and sends the picked id as order_message_id; exactly one
                    // is sent without asking; none, or no order held, posts the status alone.
                    if (allOrdersDataModels != null
                            && allOrdersDataModels.getMessageDataModels(messageTypeInOrderDetailsEnum) != null
                            && allOrdersDataModels.getMessageDataModels(messageTypeInOrderDetailsEnum).size() > 1) {
                        AlertDialog.Builder chooseMessageDialog = new AlertDialog.Builder(POFOrderDetailsActivity.this);
                        chooseMessageDialog.setTitle("Choose Message");

                        ArrayList<String> listing = new ArrayList<>();
                        for (int i = 0; i < allOrdersDataModels.getMessageDataModels(
                                messageTypeInOrderDetailsEnum).size(); i++) {
                            OrderMessageDataModel dataModel = allOrdersDataModels.getMessageDataModels(
                                    messageTypeInOrderDetailsEnum).get(i);
                            listing.add(dataModel.getMessage());
                        }
                        String[] opsChars = listing.toArray(new String[listing.size()]);

                        // Chooser rows are 14sp with alternating light shades so long messages are
                        // easy to tell apart.
                        adapter = new ArrayAdapter<String>(POFOrderDetailsActivity.this,
                                android.R.layout.select_dialog_item, android.R.id.text1, opsChars){
                            public View getView(int position, View convertView, ViewGroup parent) {
                                View v = super.getView(position, convertView, parent);
                                TextView tv = (TextView) v.findViewById(android.R.id.text1);
                                tv.setTextSize(14f);
                                if (position % 2 == 0) {
                                    v.setBackgroundColor(Color.parseColor("#fafafa"));
                                } else {
                                    v.setBackgroundColor(Color.parseColor("#ffffff"));
                                }
                                return v;
                            }
                        };
                        chooseMessageDialog.setAdapter(adapter,
                                new DialogInterface.OnClickListener() {
                                    // which is the tapped row index, and the labels were built
                                    // from the same list in the same order, so it picks the
                                    // matching message id.
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (Utility.isOnline(POFOrderDetailsActivity.this)) {
                                            extraRequestData.addParam("order_message_id",
                                                    allOrdersDataModels.getMessageDataModels(messageTypeInOrderDetailsEnum).get(which).getId());
                                            sfCallback callback = new sfCallback() {

                                                @Override
                                                public void onSuccess(Object data) {
                                                    SetPostData(data.toString());
                                                }

                                                @Override
                                                public void onFailure(Object data) {
                                                    Toast.makeText(POFOrderDetailsActivity.this, R.string.menus_someting_went_wrong_please_try_after_some_time, Toast.LENGTH_SHORT).show();
                                                }
                                            };

                                            // Orders and reservations post to different endpoints
                                            // with a different id key, order_id or reservation_id,
                                            // but share the status and message parameters.
                                            if (!POFSelectLocationActivity.sIsProcessReservationFlow) {
                                                String url = "https://api.orders.example/orders/set_order_status.json";
                                                extraRequestData.addParam("order_id", "" + mOrderID);
                                                MyGalneVelApplication.doPOST(POFOrderDetailsActivity.this, url, callback, extraRequestData);
                                            } else {
                                                extraRequestData.addParam("reservation_id", "" + mOrderID);
                                                String url = "https://api.orders.example/reservations/set_reservation_status.json";
                                                MyGalneVelApplication.doPOST(POFOrderDetailsActivity.this, url, callback, extraRequestData);
                                            }
                                        } else {
                                            Toast.makeText(POFOrderDetailsActivity.this, R.string.internet_not_available,
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                        chooseMessageDialog.show();
                    } else {
                        if (Utility.isOnline(POFOrderDetailsActivity.this)) {
                            if (allOrdersDataModels != null
                                    && allOrdersDataModels.getMessageDataModels(messageTypeInOrderDetailsEnum) != null
                                    && allOrdersDataModels.getMessageDataModels(messageTypeInOrderDetailsEnum).size() == 1) {
                                extraRequestData.addParam("order_message_id",
                                        allOrdersDataModels.getMessageDataModels(messageTypeInOrderDetailsEnum).get(0).getId());
                            }
                            sfCallback callback = new sfCallback() {

                                @Override
                                public void onSuccess(Object data) {
                                    SetPostData(data.toString());
                                }

                                @Override
                                public void onFailure(Object data) {
                                    Toast.makeText(POFOrderDetailsActivity.this, R.string.menus_someting_went_wrong_please_try_after_some_time, Toast.LENGTH_SHORT).show();
                                }
                            };

                            if (!POFSelectLocationActivity.sIsProcessReservationFlow) {
                                String url = "https://api.orders.example/orders/set_order_status.json";
                                extraRequestData.addParam("order_id", "" + mOrderID);
                                MyGalneVelApplication.doPOST(POFOrderDetailsActivity.this, url, callback, extraRequestData);
                            } else {
                                extraRequestData.addParam("reservation_id", "" + mOrderID);
                                String url = "https://api.orders.example/reservations/set_reservation_status.json";
                                MyGalneVelApplication.doPOST(POFOrderDetailsActivity.this, url, callback, extraRequestData);
                            }
                        } else {
                            Toast.makeText(POFOrderDetailsActivity.this, R.string.internet_not_available,
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                    // The confirmation dialog closes once the request or the chooser has been
                    // started; the chooser is a separate dialog and stays open.
                    dialog.dismiss();
                }
            });
            dialog.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Fills the footer with money values in the same way: Locale.ENGLISH with "#.##" gives a '.'
     * separator, no grouping and at most two decimals, then the text is padded to two. For example
     * 5 gives "5" then "5.00", 5.5 gives "5.50", 1234.567 gives "1234.57".
     */
    private void updatePriceDetails() {

        String instr;
        // An empty special instruction is shown as "NONE".
        if (allOrdersDataModels.getOrder().getSpecial_instruction().equalsIgnoreCase("")) {
            instr = "NONE";
        } else {
            instr = allOrdersDataModels.getOrder().getSpecial_instruction();
        }
        // Special Instructions
        mSpecialInstructionsTV.setText(instr);

        // Taxes
        NumberFormat nf = NumberFormat.getNumberInstance(Locale.ENGLISH);
        DecimalFormat df = (DecimalFormat) nf;
        df.applyPattern("#.##");
        String taxes = df.format(Double.parseDouble(allOrdersDataModels.getOrder().getOrder_tax()));
        if (taxes.contains(".")) {
            String p = taxes.substring(taxes.indexOf(".") + 1);
            if (p.length() == 1) {
                taxes = taxes + "0";
            }
        } else {
            taxes = taxes + ".00";
        }
        // Html.fromHtml renders any HTML markup or entities in the currency text before the space
        // and the amount are appended.
        mTaxesTV.setText(Html.fromHtml(allOrdersDataModels.getLocationDataModel().getCurrency()) + " " + taxes+"");

        // Discount
        String discount = df.format(Double.parseDouble(allOrdersDataModels.getOrder().getOrder_discount()));
        if (discount.contains(".")) {
            String p = discount.substring(discount.indexOf(".") + 1);
            if (p.length() == 1) {
                discount = discount + "0";
            }
        } else {
            discount = discount + ".00";
        }
        mDiscountTV.setText(Html.fromHtml(allOrdersDataModels.getLocationDataModel().getCurrency()) + " " + discount+"");

        // Delivery Charge
        String dc = df.format(Double.parseDouble(allOrdersDataModels.getOrder().getDelivery_charge()));
        if (dc.contains(".")) {
            String p = dc.substring(dc.indexOf(".") + 1);
            if (p.length() == 1) {
                dc = dc + "0";
            }
        } else {
            dc = dc + ".00";
        }
        mDeliveryChargeTV.setText(Html.fromHtml(allOrdersDataModels.getLocationDataModel().getCurrency()) + " " + dc+"");

        // Net Price
        String netPrice = df.format(Double.parseDouble(allOrdersDataModels.getOrder().getOrder_total()));
        if (netPrice.contains(".")) {
            String p = netPrice.substring(netPrice.indexOf(".") + 1);
            if (p.length() == 1) {
                netPrice = netPrice + "0";
            }
        } else {
            netPrice = netPrice + ".00";
        }
        mNetPrice.setText(Html.fromHtml(allOrdersDataModels.getLocationDataModel().getCurrency()) + " " + netPrice+"");

        String amt = df.format(Double.parseDouble(allOrdersDataModels.getOrder().getAmount()));

        if (amt.contains(".")) {
            String p = amt.substring(amt.indexOf(".")+1);
            if (p.length() == 1) {
                amt = amt + "0";
            }
        } else {
            amt = amt + ".00";
        }


        mTotalAmountTV.setText(Html.fromHtml(allOrdersDataModels.getLocationDataModel().getCurrency()) + " " + amt+"");
    }

    private void updateLocationDetails() {

        mOrderIDTV.setText("" + allOrdersDataModels.getOrder().getId()+"");
        mLocationTV.setText(allOrdersDataModels.getLocationDataModel().getName() + ", "
                + allOrdersDataModels.getLocationDataModel().getCity());
        // The creation time is turned into local text by the utility with the given pattern, for
        // example "MMM dd,yyyy hh:mm aa".
        String date = Utility.getTimeBasedOnTimeZoneWithGMT(allOrdersDataModels.getOrder().getCreated(),"MMM dd,yyyy hh:mm aa");
        mOrderTimeTV.setText(date);

        String type = allOrdersDataModels.getOrder().getOrdertype();
        if (type.equalsIgnoreCase("1")) {
            type = "Pick Up";
        } else if (type.equalsIgnoreCase("2")) {
            type = "Delivery";
        } else {
            type = "Dine In";
        }
        mOrderTypeTV.setText(type+"");
        mNameTV.setText(allOrdersDataModels.getShippingAddress().getName());
        mPhoneTV.setText(allOrdersDataModels.getShippingAddress().getPhone());
        mEmailTV.setText(allOrdersDataModels.getShippingAddress().getFanEmail());
        mAddressTV.setText(allOrdersDataModels.getShippingAddress().getAddressLine1()
                + (allOrdersDataModels.getShippingAddress().getAddressLine2().equalsIgnoreCase("")
                || allOrdersDataModels.getShippingAddress().getAddressLine2().equalsIgnoreCase("null") ? "" : ", "
                + allOrdersDataModels.getShippingAddress().getAddressLine2()) + ", "
                + allOrdersDataModels.getShippingAddress().getCity()+"");
    }

    private void updateItemsList(OrderDetails allOrdersDataModels) {
        mListView.setAdapter(new ItemsAdapter(this, allOrdersDataModels.getPofOrdersItem()));
    }

    /**
     * List rows for the order's items, read straight from the list it is given; the reservation
     * flow passes an empty list, so it draws no rows.
     */
    private class ItemsAdapter extends BaseAdapter {
        ArrayList<POFOrdersItem> cartItemsList;
        private LayoutInflater inflater;

        public ItemsAdapter(Context context, ArrayList<POFOrdersItem> arrayList) {
            this.cartItemsList = arrayList;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return cartItemsList.size();
        }

        @Override
        public POFOrdersItem getItem(int position) {
            return cartItemsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vholder;
            // New rows get their views looked up once and kept in the tag; theme colours are
            // applied only at that point, since recycled rows already have them.
            if (convertView == null) {
                vholder = new ViewHolder();
                convertView = inflater.inflate(R.layout.pof_order_details_cart_items, parent, false);
                vholder.TextView_noItem = (TextView) convertView.findViewById(R.id.TextView_noItem);
                vholder.TextView_subtitle1 = (TextView) convertView.findViewById(R.id.TextView_subtitle1);
                vholder.TextView_subtitle2 = (TextView) convertView.findViewById(R.id.TextView_subtitle2);
                vholder.TextView_subtitle3 = (TextView) convertView.findViewById(R.id.TextView_subtitle3);
                vholder.TextView_title = (TextView) convertView.findViewById(R.id.TextView_title);
                vholder.TextView_price = (TextView) convertView.findViewById(R.id.TextView_price);
                vholder.TextView_noItem.setTextColor(Color.parseColor(CatalogThemEntity.primary_text_color));
                vholder.TextView_subtitle1.setTextColor(Color.parseColor(CatalogThemEntity.primary_text_color));
                vholder.TextView_subtitle2.setTextColor(Color.parseColor(CatalogThemEntity.primary_text_color));
                vholder.TextView_subtitle3.setTextColor(Color.parseColor(CatalogThemEntity.primary_text_color));
                vholder.TextView_title.setTextColor(Color.parseColor(CatalogThemEntity.primary_text_color));
                vholder.TextView_price.setTextColor(Color.parseColor(CatalogThemEntity.primary_text_color));
                convertView.setTag(vholder);
            } else {
                vholder = (ViewHolder) convertView.getTag();
            }

            // Alternating white and transparent rows give stripes against the list background.
            if (position % 2 == 0) {
                convertView.setBackgroundColor(Color.WHITE);
            } else {
                convertView.setBackgroundColor(Color.TRANSPARENT);
            }

            // A non-empty section name is shown in front of the item name as "Section:Item".
            String itemName = "";
            if (cartItemsList.get(position).getTopSectionName() != null
                    && !cartItemsList.get(position).getTopSectionName().equals("")) {
                itemName = cartItemsList.get(position).getTopSectionName() + ":"
                        + cartItemsList.get(position).getItem().getName();
            } else {
                itemName = cartItemsList.get(position).getItem().getName();
            }
            vholder.TextView_title.setText(itemName);
            vholder.TextView_noItem.setText(cartItemsList.get(position).getQuantity() + "");

            String addons = "";
            ArrayList<POFOrdersItemsAddon> list = cartItemsList.get(position).getOrdersItemsAddons();
            String options = "";
            String lastAddonTitle = "";
            double addonsPrice = 0;
            double optionsPrice = 0;
            // Entries of type "addon" are grouped by title while the same title repeats, each
            // group on a new line; every other type is an option on its own line. For example
            // Toppings/Cheese, Toppings/Olives, Sauce/Mayo give "\nToppings: Cheese,
            // Olives\nSauce: Mayo". Each entry's price is summed into its group.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getType().equalsIgnoreCase("addon")) {
                    if (!list.get(i).getTitle().equalsIgnoreCase(lastAddonTitle)) {
                        lastAddonTitle = list.get(i).getTitle();
                        addons += "\n";
                        addons += list.get(i).getTitle();
                        addons += ": ";
                        addons += list.get(i).getValue();
                    } else {
                        addons += ", ";
                        addons += list.get(i).getValue();
                    }
                    addonsPrice += Double.parseDouble(list.get(i).getPrice());
                } else {
                    if (options.equalsIgnoreCase("")) {
                        options += list.get(i).getTitle();
                        options += ": ";
                        options += list.get(i).getValue();
                    } else {
                        options += "\n";
                        options += list.get(i).getTitle();
                        options += ": ";
                        options += list.get(i).getValue();
                    }
                    optionsPrice += Double.parseDouble(list.get(i).getPrice());
                }
            }

            // The two subtitle rows are shown only when they have text; their text is set near the
            // end of this method.
            if (!addons.equalsIgnoreCase("")) {
                vholder.TextView_subtitle1.setVisibility(View.VISIBLE);
            }
            if (!options.equalsIgnoreCase("")) {
                vholder.TextView_subtitle2.setVisibility(View.VISIBLE);
            }

            // An item instruction that is null, empty, "null" or "none" hides the third subtitle;
            // otherwise it is shown as given.
            if (cartItemsList.get(position).getItem().getSpecial_instruction() == null ||
                    cartItemsList.get(position).getItem().getSpecial_instruction().equalsIgnoreCase("null") ||
                    cartItemsList.get(position).getItem().getSpecial_instruction().equalsIgnoreCase("") ||
                    cartItemsList.get(position).getItem().getSpecial_instruction().equalsIgnoreCase("none")) {

                vholder.TextView_subtitle3.setVisibility(View.GONE);
            }
            else{
                vholder.TextView_subtitle3.setVisibility(View.VISIBLE);
                vholder.TextView_subtitle3.setText(cartItemsList.get(position).getItem().getSpecial_instruction());
            }

            // Row price is the item price plus its add-on and option prices, times the quantity.
            // Example: 4.00 + 0.50 + 1.00 = 5.50, times quantity "2" is 11, shown as "11.00" after
            // the same two-decimal padding as the footer.
            double price = cartItemsList.get(position).getItem().getPrice();
            price += addonsPrice + optionsPrice;
            price = price * Integer.parseInt(cartItemsList.get(position).getQuantity());
            NumberFormat nf = NumberFormat.getNumberInstance(Locale.ENGLISH);
            DecimalFormat df = (DecimalFormat) nf;
            df.applyPattern("#.##");
            String result = df.format(price);
            if (result.contains(".")) {
                if(result.substring(result.indexOf(".")+1).length() == 1){
                    result = result+"0";
                }

            } else {
                result = result + ".00";
            }
            vholder.TextView_price.setText(Html.fromHtml(mCurrencyCode) + " " + result);

            // Subtitles are drawn grey on every bind, which overrides the theme colour given at
            // inflate time.
            vholder.TextView_subtitle1.setTextColor(Color.GRAY);
            vholder.TextView_subtitle2.setTextColor(Color.GRAY);
            vholder.TextView_subtitle3.setTextColor(Color.GRAY);
            vholder.TextView_subtitle2.setText(options);
            vholder.TextView_subtitle1.setText(addons);
            return convertView;
        }

        private class ViewHolder {
            TextView TextView_noItem;
            TextView TextView_subtitle1;
            TextView TextView_subtitle2;
            TextView TextView_subtitle3;
            TextView TextView_title;
            TextView TextView_price;
        }
    }

    /**
     * Countdown dialog shown by the idle watcher. onPreExecute builds a dialog the back key cannot
     * close; doInBackground requests one update per second while the counter is at least 0 and the
     * dialog is showing, and each update shows and then decrements the counter, starting from 10.
     * If it runs out, onPostExecute finishes the activity; the button cancels the task, so
     * onCancelled runs instead and the user stays. Every ending resets the idle clock and wakes
     * the watcher.
     */
    class ShowDialogAsync extends AsyncTask<Void, Void, Void> {
        AlertDialog alertDialog;
        TextView dialogMessageTV;
        int i = 10;

        public ShowDialogAsync() {
            i = 10;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Reuses the checkbox dialog layout with its checkbox hidden, leaving a centred 20sp
            // message line.
            View checkBoxView = View.inflate(POFOrderDetailsActivity.this, R.layout.checkbox_layout, null);
            dialogMessageTV = (TextView) checkBoxView.findViewById(R.id.dialogMessageTV);
            dialogMessageTV.setTextSize(20);
            dialogMessageTV.setGravity(Gravity.CENTER);
            CheckBox doNotShowAgain = (CheckBox) checkBoxView.findViewById(R.id.checkbox);
            doNotShowAgain.setVisibility(View.GONE);
            AlertDialog.Builder builder = new AlertDialog.Builder(POFOrderDetailsActivity.this);
            builder.setTitle(AppConstants.APP_NAME);
            builder.setView(checkBoxView)
                    .setCancelable(false)
                    .setPositiveButton("Cancel and Stay on this Order", new DialogInterface.OnClickListener() {
                        // The button wakes the watcher and restarts the idle clock, then dismisses
                        // the dialog, which also ends the background loop. Calling cancel in the
                        // same UI callback means the task finishes through onCancelled, not
                        // onPostExecute, so the activity is not closed.
                        public void onClick(DialogInterface dialog, int id) {
                            synchronized (threadCheckIdleTime) {
                                threadCheckIdleTime.notify();
                            }
                            mCurrentTime = System.currentTimeMillis();
                            dialog.dismiss();
                            cancel(true);
                        }
                    });
            alertDialog = builder.show();
        }

        @Override
        protected void onPostExecute(Void result) {
            // Reached only when the countdown ends without the button being pressed: the dialog is
            // closed, the watcher is woken, and the activity finishes, going back to the previous
            // screen.
            super.onPostExecute(result);
            mCurrentTime = System.currentTimeMillis();
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
            synchronized (threadCheckIdleTime) {
                threadCheckIdleTime.notify();
            }
            finish();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            mCurrentTime = System.currentTimeMillis();
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
            synchronized (threadCheckIdleTime) {
                threadCheckIdleTime.notify();
            }
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
            // Shows the current count and then decrements it; this runs on the UI thread, one call
            // per publishProgress.
            dialogMessageTV.setText("Returning to Order list in " + i-- + " seconds");
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Raises the priority of the pool thread running the loop.
            Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
            // The loop ends when the counter drops below zero or when the dialog is no longer
            // showing, whichever comes first.
            while (i >= 0 && alertDialog.isShowing() == true) {
                publishProgress();
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
    }
}
