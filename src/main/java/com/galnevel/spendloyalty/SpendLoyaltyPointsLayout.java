/*
 * Shows the user's points history: a themed header with a running total, a leaderboard link, and a
 * list of earned and redeemed entries. Construction inflates the layout, styles it with top bar
 * colors from the HolderActivity context, wires the leaderboard tap and then requests points over
 * the network when online. The request callback posts the raw response to sHandler. In case -1,
 * sHandler parses the response into SpendLoyaltyGetPointsModel objects, sums the points and
 * rebuilds the list adapter. Tapping a redeemed entry opens redeem details through startAFragment,
 * and tapping an earned entry shows a dialog. sHandler is a field initialiser, so it exists before
 * initUI starts the request.
 */
package com.galnevel.spendloyalty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galnevel.client.ExtraRequestData;
import com.galnevel.client.HolderActivity;
import com.galnevel.client.MyGalneVelApplication;
import com.galnevel.client.R;
import com.galnevel.customize.CustomizeAdapter;
import com.galnevel.datamodel.entities.ITypeData;
import com.galnevel.spendloyalty.model.SpendLoyaltyGetPointsModel;
import com.galnevel.spendloyalty.model.SpendLoyaltyGetRedeemsModel;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;
import com.galnevel.utilities.sfCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpendLoyaltyPointsLayout extends LinearLayout {
	private CustomizeAdapter adapter;
	private View rootLayout;
	private Context mContext;
	/**
	 * Replaced with a new list on each parsed response. Row positions index into it in the click
	 * handler.
	 */
	private ArrayList<SpendLoyaltyGetPointsModel> spendLoyaltyGetPointsModels = new ArrayList<SpendLoyaltyGetPointsModel>();
	LinearLayout ll_points;
	private RelativeLayout rl_leader_board;
	
	public SpendLoyaltyPointsLayout(Context context) {
		super(context);
		initUI(context);
	}
	
	public SpendLoyaltyPointsLayout(Context context, AttributeSet attrs) {
	    super(context, attrs);
	    initUI(context);
	}
	
	private void initUI(Context context) {
		mContext = context;
		LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootLayout = layoutInflater.inflate(R.layout.spend_loyalty_points_layout, this);
		RelativeLayout topLinearLayout = (RelativeLayout)rootLayout.findViewById(R.id.topLinearLayout);
		// Below API 16 only setBackgroundDrawable exists, and from 16 on setBackground is used.
		// Both receive a square-cornered drawable (radius 0) in the top bar background color.
		if (Build.VERSION.SDK_INT <  16) {
			topLinearLayout.setBackgroundDrawable((Utility.getGradientDrawableWithSpecificCornerRound(0.0f, 0.0f, 0.0f, 0.0f, Color.parseColor("#"+((HolderActivity)mContext).homeTopBar.getBackground_color()))));
		}else {
			topLinearLayout.setBackground((Utility.getGradientDrawableWithSpecificCornerRound(0.0f, 0.0f, 0.0f, 0.0f, Color.parseColor("#"+((HolderActivity)mContext).homeTopBar.getBackground_color()))));
		}
		
		ll_points = (LinearLayout)rootLayout.findViewById(R.id.ll_points);
		Drawable dottedBackground = getResources().getDrawable(R.drawable.dotted);
		// Tints the dotted drawable with the top bar text color. SRC_ATOP keeps the drawable's
		// opaque pattern and replaces its color.
		dottedBackground.setColorFilter(Color.parseColor("#"+((HolderActivity)mContext).homeTopBar.getText_color()), PorterDuff.Mode.SRC_ATOP);
		ll_points.setBackground(dottedBackground);
		
		rl_leader_board = (RelativeLayout)rootLayout.findViewById(R.id.rl_leader_board);
		rl_leader_board.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens LeaderBoardActivity using the context the view was constructed with.
				Intent intent = new Intent(context, LeaderBoardActivity.class);
				context.startActivity(intent);
			}
		});
		// Runs last, so the header views are already styled when results arrive.
		getPointsDetails();
	}
	
	private void getPointsDetails() {
		SharedPreferences prefs = mContext.getSharedPreferences(AppConstants.APP_PREFS, Context.MODE_PRIVATE);
		
		// When offline, a toast is shown and no request is made, so the total and list stay as
		// inflated.
		if (Utility.isOnline(mContext)) {
			// A missing fan id is sent as an empty string.
			String fan_id = prefs.getString("PREFS_FAN_ID", "");
			String mobapp_id = AppConstants.getAppId();
			
			ExtraRequestData extraRequestData = new ExtraRequestData()
			.addParam("fan_id", fan_id)
			.addParam("mobapp_id", mobapp_id);
			// Fixed endpoint. The fan_id and mobapp_id values travel as request parameters through
			// ExtraRequestData.
			String url = "https://api.rewards-host.example/points/get_points.json";

            sfCallback sf = new sfCallback() {
                @Override
                public void onSuccess(Object data) {
                    String result = data.toString();
                    // Results go through sHandler, so parsing and view updates run on the
                    // handler's looper thread rather than on the callback's thread.
                    if (sHandler != null) {
                        Message msg = new Message();
                        // A what of 0 matches no case in the switch, so nothing changes. A what of
                        // -1 carries the response text in the message data under "RESULT".
                        if (result == null) {
                            msg.what = 0;
                        } else {
                            msg.what = -1;
                            Bundle bundle = new Bundle();
                            bundle.putString("RESULT", result);
                            msg.setData(bundle);
                        }
                        sHandler.sendMessage(msg);
                    }
                }

                @Override
                public void onFailure(Object data) {

                }
            };
		// The request is issued with the application's current holder activity, taken from the
		// application object rather than from mContext.
		Activity activity = ((MyGalneVelApplication)mContext.getApplicationContext()).get_holderActivity();
		MyGalneVelApplication.doGET(activity, url, sf, extraRequestData);

        } else {
            Toast.makeText(mContext, mContext.getString(R.string.internet_not_available), Toast.LENGTH_SHORT).show();
        }
	}
	
	public Handler sHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case -1: {
                    // Reset for each message, so the total shown reflects only this response.
                    int totalPoints = 0;
                    Bundle data = msg.getData();
                    String pointsResult = data.getString("RESULT");

                    try {
                        JSONObject result = new JSONObject(pointsResult);
                        JSONObject result1 = result.getJSONObject("result");
                        String status = result1.getString("status");
                        // Only status "1" is parsed as data. Any other status reads the server's
                        // message field instead.
                        if (status != null && status.equals("1")) {
                            JSONArray dataArray = result1.getJSONArray("data");
                            // A fresh list for each response, so entries from an earlier load do
                            // not accumulate.
                            spendLoyaltyGetPointsModels = new ArrayList<SpendLoyaltyGetPointsModel>();
                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject currentJson = dataArray.getJSONObject(i);

                                SpendLoyaltyGetPointsModel pointsModel = new SpendLoyaltyGetPointsModel();
                                pointsModel.setId(currentJson.getString("id"));
                                pointsModel.setOrder_id(currentJson.getString("order_id"));
                                pointsModel.setPoint_id(currentJson.getString("point_id"));
                                pointsModel.setReward_id(currentJson.getString("reward_id"));
                                pointsModel.setPoints(currentJson.getString("points"));
                                pointsModel.setCreated(currentJson.getString("created"));
                                pointsModel.setRedeem_id(currentJson.getString("redeem_id"));
                                pointsModel.setBarCode(currentJson.getString("bar_code"));
                                // Reward and Location are optional. When either is absent, that
                                // sub-model stays unset, and the click handler checks the location
                                // for null.
                                if (currentJson.has("Reward")) {
                                    JSONObject rewadsJSON = currentJson.getJSONObject("Reward");
                                    SpendLoyaltyGetRedeemsModel rewadsModel = new SpendLoyaltyGetRedeemsModel();
                                    rewadsModel.setId(rewadsJSON.getString("id"));
                                    rewadsModel.setTitle(rewadsJSON.getString("title"));
                                    rewadsModel.setDescription(rewadsJSON.getString("description"));
                                    rewadsModel.setImage(rewadsJSON.getString("image"));
                                    rewadsModel.setRedemption_points(rewadsJSON.getString("redemption_points"));
                                    pointsModel.setRewadsModel(rewadsModel);
                                }
                                if (currentJson.has("Location")) {
                                    JSONObject locationJSON = currentJson.getJSONObject("Location");
                                    SpendLoyaltyGetPointsModel.Location locationModel = pointsModel.createNewLocation();
                                    locationModel.setId(locationJSON.getString("id"));
                                    locationModel.setName(locationJSON.getString("name"));
                                    locationModel.setBranch(locationJSON.getString("branch"));
                                    pointsModel.setLocationModel(locationModel);
                                }

                                // Redeemed entries carry negative points, so the sum is the net
                                // balance; for example, "50" and then "-20" give a total of 30.
                                totalPoints += Integer.parseInt(currentJson.getString("points"));
                                spendLoyaltyGetPointsModels.add(pointsModel);
                            }
                        } else {
                            String message = result1.getString("message");
                            // The server message is shown, and the list cleared, only while the
                            // tabs fragment exists, is visible, is not being removed and has tab 0
                            // selected. Otherwise the list keeps its previous contents.
                            if (SpendLoyaltyWithTabsFragment.spendLoyaltyWithTabsFragment != null &&
                                    SpendLoyaltyWithTabsFragment.spendLoyaltyWithTabsFragment.isVisible() &&
                                    !SpendLoyaltyWithTabsFragment.spendLoyaltyWithTabsFragment.isRemoving() &&
                                    SpendLoyaltyWithTabsFragment.spendLoyaltyWithTabsFragment.mSelectedTabIndex == 0) {
                                Utility.showDialog(mContext, SpendLoyaltyWithTabsFragment.homeTabData.getTab_custom_name(), message);
                                spendLoyaltyGetPointsModels = new ArrayList<SpendLoyaltyGetPointsModel>();
                            }
                        }
                    } catch (JSONException ex) {
                        // A JSON error still falls through to the view updates below, which show
                        // the total and entries gathered before the failure.
                        ex.printStackTrace();
                    }

                    TextView totalPointsTV = (TextView) rootLayout.findViewById(R.id.totalPointsTV);
                    TextView totalPointsTitleTV = (TextView) rootLayout.findViewById(R.id.totalPointsTitleTV);
                    totalPointsTitleTV.setTextColor(Color.parseColor("#" + ((HolderActivity) mContext).homeTopBar.getText_color()));
                    totalPointsTV.setTextColor(Color.parseColor("#" + ((HolderActivity) mContext).homeTopBar.getText_color()));
                    totalPointsTitleTV.setBackgroundColor(Color.parseColor("#" + ((HolderActivity) mContext).homeTopBar.getBackground_color()));
                    totalPointsTV.setBackgroundColor(Color.parseColor("#" + ((HolderActivity) mContext).homeTopBar.getBackground_color()));
                    // The integer total is turned into text by string concatenation.
                    totalPointsTV.setText(totalPoints + "");

                    ArrayList<ITypeData> datas = new ArrayList<ITypeData>();
                    datas.addAll(spendLoyaltyGetPointsModels);
                    ListView listView = (ListView) rootLayout.findViewById(R.id.listView);

                    // Restyles the column header row: the date column gets weight 1 to fill the
                    // width, and the status column and both divider lines are hidden.
                    View headerView = rootLayout.findViewById(R.id.headerView);
                    TextView dateTV = (TextView) headerView.findViewById(R.id.dateTV);
                    dateTV.setLayoutParams(new LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                    TextView statusTV = (TextView) headerView.findViewById(R.id.statusTV);
                    statusTV.setVisibility(View.GONE);
                    headerView.findViewById(R.id.horizLine1).setVisibility(View.GONE);
                    headerView.findViewById(R.id.horizLine2).setVisibility(View.GONE);
                    headerView.setBackgroundColor(Color.parseColor("#151515"));

                    adapter = new CustomizeAdapter(datas, mContext);
                    adapter.setAdapterListener(new CustomizeAdapter.OnSetViewListener() {
                        SpendLoyaltyGetPointsModel obj;

                        @Override
                        public View onViewSet(Context context, CustomizeAdapter.Call call) {
                            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
                            return inflater.inflate(R.layout.spend_loyalty_points_list_item, call);
                        }

                        @Override
                        public void onSetData(View convertView, ITypeData data, int position) {
                            obj = (SpendLoyaltyGetPointsModel) data;
                            TextView tv1 = (TextView) convertView.findViewById(R.id.dateTV);
                            TextView tv2 = (TextView) convertView.findViewById(R.id.pointsTV);
                            TextView tv3 = (TextView) convertView.findViewById(R.id.statusTV);

                            // The created timestamp is formatted as a two-digit day, a short month
                            // name and a four-digit year.
                            tv1.setText(Utility.getTimeBasedOnTimeZoneWithGMT(obj.getCreated(), "dd, MMM yyyy"));
                            // A leading minus is stripped for display, and the same sign chooses
                            // the label; for example, "-20" shows 20 with Redeemed, and "20" shows
                            // 20 with Earned.
                            tv2.setText(obj.getPoints().startsWith("-") ? obj.getPoints().substring(1) : obj.getPoints());
                            tv3.setText(obj.getPoints().startsWith("-") ? "Redeemed" : "Earned");
                        }
                    });
                    listView.setAdapter(adapter);
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> arg0, View v,
                                                int pos, long arg3) {
                            // Making sure that user clicked redeemed points
                            SpendLoyaltyGetPointsModel model = spendLoyaltyGetPointsModels.get(pos);
                            // Entries with a leading minus are redemptions and open the details
                            // screen. Any other entry shows an earned-points dialog.
                            if (model.getPoints().startsWith("-")) {
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("HOME_TAB_DATA", SpendLoyaltyWithTabsFragment.homeTabData);
                                bundle.putString("DATE", model.getCreated());
                                bundle.putString("BAR_CODE", model.getBarCode());
                                // The location text is "name, branch", or empty when the entry has
                                // no Location.
                                bundle.putString("LOCATION_NAME", model.getLocationModel() != null ?
                                        model.getLocationModel().getName() + ", "
                                                + model.getLocationModel().getBranch() : "");
                                bundle.putString("REDEEM_ID", model.getRedeem_id());
                                // The reward model is null when the entry had no Reward object.
                                bundle.putParcelable("DATA_BUNDLE_REDEEM_DETAILS", model.getRewadsModel());

                                startAFragment(bundle, new SpendLoyaltyRedeemDetailsFragment());
                            } else {
                                // Builds text such as "You earned 20 points against Order ID: X at
                                // Name, Branch". The location part is omitted when no Location was
                                // sent.
                                Utility.showDialog(mContext, SpendLoyaltyWithTabsFragment.homeTabData.getTab_custom_name(),
                                        "You earned " + model.getPoints() + " points against Order ID: " + model.getOrder_id() +
                                                (model.getLocationModel() != null ? (" at " + model.getLocationModel().getName() + ", " + model.getLocationModel().getBranch()) : ""));
                            }
                        }
                    });
                }
                break;
                default:
                    break;
            }

            // Returns true for every message, which marks it as handled, so the Handler's own
            // handleMessage is not called.
            return true;
		}
	});
	
	/**
	 * Wraps the bundle in a message with arg1 2002 for HolderActivity's handler. The fragment
	 * instance is used only for its class name.
	 */
	private void startAFragment(Bundle bundle, Fragment fragment) {
		Message msg = new Message();
		msg.arg1 = 2002;
		if (bundle != null) {
			msg.obj = bundle;
		} else {
			bundle = new Bundle();
		}
		// The name is added after msg.obj has been set, yet it still travels with the message,
		// because msg.obj refers to this same Bundle object.
		bundle.putString("PROPERTY_FRAGMENT_NAME", fragment.getClass().getName());
		((HolderActivity) mContext).mHandler.sendMessage(msg);
	}
}
