/*
 * Shows a three-tab loyalty screen where a ViewFlipper switches between a points page (child 0)
 * and a redeem page (child 1), while the middle tab opens a QR scanner instead of a page. A
 * scanned code comes back through onActivityResult and is sent as an earn-points GET request. The
 * callback passes the raw response to sHandler, which parses it and then either asks
 * HolderActivity to open the earned-points layout or shows the server's message in a dialog.
 * mSelectedTabIndex holds the flipper child, and updateTopBar draws it as top-bar position 0 or 2.
 * The static instance reference is set when the view is built and cleared on destroy, and
 * homeTabData is static so the handler can reach it.
 */
package com.galnevel.spendloyalty;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.galnevel.analytics.segmentIO.SegmentAnalytics;
import com.galnevel.client.BaseFragment;
import com.galnevel.client.HolderActivity;
import com.galnevel.client.MyGalneVelApplication;
import com.galnevel.client.R;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.quick_response_code.CaptureActivity;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;
import com.galnevel.utilities.sfCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SpendLoyaltyWithTabsFragment extends BaseFragment implements View.OnClickListener, SpendLoyaltyEarnedPointsLayout.ISelectTab {
	
	/**
	 * Inflated in onCreateView; initUI and updateTopBar look up their views in it, so it must be
	 * set before either runs.
	 */
	private View rootLayout;
	
	private ViewFlipper viewflip;
	
	/**
	 * Static, so it is shared by every instance. It is set from the "HOME_TAB_DATA" argument in
	 * onCreate, and sHandler reads it to forward to the earned-points layout and to title its
	 * error dialog.
	 */
	public static HomeTabData homeTabData;
	/**
	 * Holds a ViewFlipper child index (0 points, 1 redeem), not a top-bar position: the redeem
	 * page is drawn at top-bar position 2.
	 */
	public int mSelectedTabIndex = 0;
	/**
	 * Refers to the instance whose view was built most recently.
	 */
	public  static SpendLoyaltyWithTabsFragment spendLoyaltyWithTabsFragment;
	private Activity mActivity;
	
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept so the network call and the analytics event in the response callback have a
		// context.
		mActivity = activity;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if(bundle != null){
			// If no arguments are passed, homeTabData keeps whatever value the static already
			// held.
			homeTabData = (HomeTabData) bundle.getParcelable("HOME_TAB_DATA");
		}
		setOverrideBackutton(true);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The reference is cleared only if it still points here, so destroying an older instance
		// leaves a newer instance's reference in place.
		if (spendLoyaltyWithTabsFragment == this) {
			spendLoyaltyWithTabsFragment = null;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		// Set before the top bar is customised and before the layout is inflated.
		spendLoyaltyWithTabsFragment = this;
		((HolderActivity)getActivity()).topbarLayout.SetCustomize(true, homeTabData,null);
		
		// Inflated without attaching to a parent; the fragment framework attaches the returned
		// view.
		rootLayout = getLayoutInflater(savedInstanceState).inflate(R.layout.spend_loyalty_tabs_layout, null, false);
		
		/* Find the viewflip */
		viewflip = (ViewFlipper)rootLayout.findViewById(R.id.viewflip);
		
		// initUI uses viewflip, so the flipper must be found first.
		initUI();
		return rootLayout;
	}
	
	private void initUI() 
	{
		LinearLayout pointsLL = (LinearLayout)rootLayout.findViewById(R.id.searchTab);
		LinearLayout scanLL = (LinearLayout)rootLayout.findViewById(R.id.filterTab);
		LinearLayout redeemLL = (LinearLayout)rootLayout.findViewById(R.id.favoriteTab);
		
		
		/*To hide the LeaderBoard Section for a particular mobile app.
		 * If you want to hide LeaderBoard Section for a mobile app 
		 * you have to just set the boolean flag[ mobAppSettingDataModel.isLeaderBoard()] to false*/
		RelativeLayout leaderBoardRL = (RelativeLayout)rootLayout.findViewById(R.id.rl_leader_board);
		// The cast requires the host to be a HolderActivity; the leaderboard row stays visible
		// unless the app settings turn it off.
		if (!((HolderActivity) getActivity()).mobAppSettingDataModel.isLeaderBoard())
			leaderBoardRL.setVisibility(View.GONE);
		
		pointsLL.setOnClickListener(this);
		scanLL.setOnClickListener(this);
		redeemLL.setOnClickListener(this);
		
		// Restores the page from mSelectedTabIndex, which setTabPosition may have changed while no
		// view existed.
		viewflip.setDisplayedChild(mSelectedTabIndex);
		// Flipper child 1 is the redeem page, which is tab 2 in the top bar.
		if(mSelectedTabIndex == 1){
			updateTopBar(2);
		} else {
			updateTopBar(mSelectedTabIndex);
		}
	}
	
	@Override
	public void onClick(View v) 
	{
		
		// searchTab is the points tab, filterTab the scan tab and favoriteTab the redeem tab,
		// matching the icons updateTopBar draws for them.
		switch(v.getId()){
		
		case R.id.searchTab:
			mSelectedTabIndex = 0;
			viewflip.setDisplayedChild(0);
			updateTopBar(0);
			break;
			
		case R.id.filterTab:
			// Scanning leaves mSelectedTabIndex and the flipper as they were. It only starts the
			// scanner with request code 1, which onActivityResult matches.
			if (getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
				Intent intent = new Intent(getActivity(), CaptureActivity.class);
				startActivityForResult(intent, 1);
			}
			else {
				Toast.makeText(getActivity(), "Camera feature is not available", Toast.LENGTH_LONG).show();
			}
			break;
			
		case R.id.favoriteTab:
			mSelectedTabIndex = 1;
			viewflip.setDisplayedChild(1);
			updateTopBar(2);
			break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1) {
			if (resultCode == Activity.RESULT_OK) {
				// The scanner is expected to return the decoded text under the "result" extra.
				String result = data.getStringExtra("result");
				if (Utility.isOnline(getActivity())) {
					SharedPreferences prefs = getActivity().getSharedPreferences(AppConstants.APP_PREFS, 0);
					// Send the scanned code to the server to earn points.
					String url = "https://api.loyalty-service.example/points/earn_points.json?fan_id=" + Uri.encode(prefs.getString("PREFS_FAN_ID", "")) + "&qr_code=" + Uri.encode(result) + "&mobapp_id=" + AppConstants.getAppId();
					sfCallback callback = new sfCallback() {
						
						@Override
						public void onSuccess(Object data) {
							// The response text goes to analytics under the key "result", then to
							// sHandler so that parsing and UI work run on the handler's thread
							// instead of in the callback.
							String result = data.toString();
							Map<String, String> extraData = new HashMap<String, String>();
							extraData.put("result", result);
							SegmentAnalytics.getInstance(mActivity).sendTrackEventData("Earn Points", extraData);
							if (sHandler != null) {
								Message msg = new Message();
								// what 0 marks a null result and -1 carries the response in the
								// "RESULT" extra; sHandler acts only on -1.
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
						public void onFailure(Object data) {}
					};
					
					MyGalneVelApplication.doGET(mActivity, url, callback, null);
					
				} else {
					Toast.makeText(getActivity(), getActivity().getString(R.string.internet_not_available), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	
	/**
	 * position is a top-bar slot: 0 points, 1 scan, 2 redeem. The chosen slot gets a white
	 * background, dark gray icon and text, and a visible down arrow; the other slots get the
	 * reverse. Views are looked up on each call, so this works after the view is recreated.
	 */
	private void updateTopBar(int position) 
	{
		ImageView pointsIV = (ImageView)rootLayout.findViewById(R.id.searchicon);
		ImageView scanIV = (ImageView)rootLayout.findViewById(R.id.filtericon);
		ImageView redeemIV = (ImageView)rootLayout.findViewById(R.id.recenticon);
		
		// All icons and labels are reset first, so the switch below only has to apply colours; a
		// position outside 0 to 2 leaves colours and arrows unchanged.
		pointsIV.setImageResource(R.drawable.point_loyalty_spend);
		scanIV.setImageResource(R.drawable.scan_loyalty_spend);
		redeemIV.setImageResource(R.drawable.redeem_loyalty_spend);
		
		TextView pointsTV = (TextView)rootLayout.findViewById(R.id.searchtext);
		TextView scanTV = (TextView)rootLayout.findViewById(R.id.filtertext);
		TextView redeemTV = (TextView)rootLayout.findViewById(R.id.favoriteTextView);
		
		pointsTV.setText(getString(R.string.points));
		scanTV.setText(getString(R.string.scan_to_earn));
		redeemTV.setText(getString(R.string.redeem));
		
		LinearLayout pointsLL = (LinearLayout)rootLayout.findViewById(R.id.searchTab);
		LinearLayout scanLL = (LinearLayout)rootLayout.findViewById(R.id.filterTab);
		LinearLayout redeemLL = (LinearLayout)rootLayout.findViewById(R.id.favoriteTab);
		
		ImageView tab1DownArrow = (ImageView)rootLayout.findViewById(R.id.tab1DownArrow);
		ImageView tab2DownArrow = (ImageView)rootLayout.findViewById(R.id.tab2DownArrow);
		ImageView tab3DownArrow = (ImageView)rootLayout.findViewById(R.id.tab3DownArrow);
		
		switch(position){
		
		// For example, updateTopBar(0) whitens the points tab and shows only tab1DownArrow.
		case 0:
			pointsIV.setColorFilter(getResources().getColor(R.color.dark_gray_bg_loyalty_spend), PorterDuff.Mode.SRC_ATOP);
			scanIV.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
			redeemIV.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
			
			pointsTV.setTextColor(getResources().getColor(R.color.dark_gray_bg_loyalty_spend));
			scanTV.setTextColor(Color.WHITE);
			redeemTV.setTextColor(Color.WHITE);
			
			pointsLL.setBackground(Utility.getGradientDrawable(Color.WHITE));
			scanLL.setBackground(Utility.getGradientDrawable(getResources().getColor(R.color.dark_gray_bg_loyalty_spend)));
			redeemLL.setBackground(Utility.getGradientDrawable(getResources().getColor(R.color.dark_gray_bg_loyalty_spend)));
			
			tab1DownArrow.setVisibility(View.VISIBLE);
			tab2DownArrow.setVisibility(View.INVISIBLE);
			tab3DownArrow.setVisibility(View.INVISIBLE);
			break;
		
		case 1:
			
			pointsIV.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
			scanIV.setColorFilter(getResources().getColor(R.color.dark_gray_bg_loyalty_spend), PorterDuff.Mode.SRC_ATOP);
			redeemIV.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
			
			pointsTV.setTextColor(Color.WHITE);
			scanTV.setTextColor(getResources().getColor(R.color.dark_gray_bg_loyalty_spend));
			redeemTV.setTextColor(Color.WHITE);
			
			pointsLL.setBackgroundDrawable(Utility.getGradientDrawable(getResources().getColor(R.color.dark_gray_bg_loyalty_spend)));
			scanLL.setBackgroundDrawable(Utility.getGradientDrawable(Color.WHITE));
			redeemLL.setBackgroundDrawable(Utility.getGradientDrawable(getResources().getColor(R.color.dark_gray_bg_loyalty_spend)));
			
			tab1DownArrow.setVisibility(View.INVISIBLE);
			tab2DownArrow.setVisibility(View.VISIBLE);
			tab3DownArrow.setVisibility(View.INVISIBLE);
			break;
		
		case 2:
			
			pointsIV.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
			scanIV.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
			redeemIV.setColorFilter(getResources().getColor(R.color.dark_gray_bg_loyalty_spend), PorterDuff.Mode.SRC_ATOP);
			
			pointsTV.setTextColor(Color.WHITE);
			scanTV.setTextColor(Color.WHITE);
			redeemTV.setTextColor(getResources().getColor(R.color.dark_gray_bg_loyalty_spend));
			
			pointsLL.setBackground(Utility.getGradientDrawable(getResources().getColor(R.color.dark_gray_bg_loyalty_spend)));
			scanLL.setBackground(Utility.getGradientDrawable(getResources().getColor(R.color.dark_gray_bg_loyalty_spend)));
			redeemLL.setBackground(Utility.getGradientDrawable(Color.WHITE));
			
			tab1DownArrow.setVisibility(View.INVISIBLE);
			tab2DownArrow.setVisibility(View.INVISIBLE);
			tab3DownArrow.setVisibility(View.VISIBLE);

			break;
		
		
		}
	}
	
	
	/**
	 * Built with a Callback, so messages run on the thread that created the fragment; every
	 * message is reported as handled.
	 */
	public Handler sHandler = new Handler(new Handler.Callback() {
		public boolean handleMessage(Message resultMessage) {
			
			if (resultMessage.what == -1) { // Earn Points.
				// The response can arrive after the fragment has left its activity, and the result
				// is then dropped.
				if (getActivity() == null) {
					return true;
				}
				String pointsResult = resultMessage.getData().getString("RESULT");
				try {
					// Expects a body shaped like {"result":{"status":...,"points":...}} or, on
					// failure, {"result":{"status":...,"message":...}}.
					JSONObject statusObj = new JSONObject(pointsResult);
					JSONObject resultObj = statusObj.getJSONObject("result");
					String status = resultObj.getString("status");
					// Only the string "1" counts as success. HolderActivity's handler then gets
					// arg1 2002 with the points, the tab data and the class name of the
					// earned-points layout to show.
					if (status != null && status.equals("1")) { // Success.
						Message msg = new Message();
						msg.arg1 = 2002;
						Bundle bundle = new Bundle();
						bundle.putString("POINTS", resultObj.getString("points"));
						bundle.putParcelable("HOME_TAB_DATA", SpendLoyaltyWithTabsFragment.homeTabData);
						bundle.putString("PROPERTY_FRAGMENT_NAME", SpendLoyaltyEarnedPointsLayout.class.getName());
						// Lets the earned-points layout call setTabPosition back on this instance.
						SpendLoyaltyEarnedPointsLayout.iSelectTab=SpendLoyaltyWithTabsFragment.this;
						msg.obj=bundle;
						((HolderActivity) getActivity()).mHandler.sendMessage(msg);
					}
					else {
						// For any other status the server's message is shown in a dialog titled
						// with the tab's custom name.
						String message = resultObj.getString("message");
						Utility.showDialog(SpendLoyaltyWithTabsFragment.this.getActivity(), SpendLoyaltyWithTabsFragment.homeTabData.getTab_custom_name(), message);
					}
				} catch (JSONException	e) {
					// A missing key or malformed body ends up here and nothing is shown to the
					// user.
					e.printStackTrace();
				}
			}
		
			return true;
		}
	});
	
	/**
	 * Called by the earned-points layout through ISelectTab. The index is always stored, but the
	 * flipper moves only while the fragment is visible with a view; otherwise initUI applies it
	 * when the view is next built. The top bar is not updated here.
	 */
	@Override
	public void setTabPosition(int pos) 
	{
		mSelectedTabIndex = pos;
		if (isVisible() && viewflip != null){
			viewflip.setDisplayedChild(pos);
		}
	}

	@Override
	protected void onBackpressed() {
		// Back on the redeem page returns to the points page and its highlight; back on the points
		// page pops the back stack. super.onBackpressed runs in both cases.
		if (mSelectedTabIndex != 0 ) {
			setTabPosition(0);
			updateTopBar(0);
		} else {
			try{
				getFragmentManager().popBackStackImmediate();
			}catch(NullPointerException exception){
				exception.printStackTrace();
			}
		}
		super.onBackpressed();
	}
}
