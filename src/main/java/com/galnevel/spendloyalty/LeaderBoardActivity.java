/*
 * Shows a leaderboard in an activity whose action bar carries four tabs (Daily, Weekly, Monthly,
 * All Time), each tagged with its index as a string. Selecting a tab maps the index to an
 * interval, clears the list and posts a request. The callback parses the JSON reply into
 * leaderBoardDataModelList, which the single adapter displays. A request counter makes sure only
 * the newest request's reply is shown. Styling comes from a top bar JSON kept in shared
 * preferences, and the selected tab index is saved and restored when the activity is recreated.
 */
package com.galnevel.spendloyalty;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnevel.client.ExtraRequestData;
import com.galnevel.client.MyGalneVelApplication;
import com.galnevel.client.R;
import com.galnevel.client.adapter.LeaderBoardAdapter;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.LeaderBoardDataModel;
import com.galnevel.style.datamodel.HomeTopBar;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;
import com.galnevel.utilities.sfCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * LeaderBoardActivity extends FragmentActivity Class.
 */
public class LeaderBoardActivity extends FragmentActivity implements ActionBar.TabListener {
	/**
	 * Bundle key under which onSaveInstanceState stores the selected tab index and
	 * onRestoreInstanceState reads it back.
	 */
	private static final String STATE_SELECTED_NAVIGATION_ITEM = "selected_navigation_item";
	private HomeTopBar homeTopBar;
	private Drawable dottedDrawable;
	private ArrayList<LeaderBoardDataModel> leaderBoardDataModelList = null;
	private LeaderBoardAdapter adapter;
	private ListView lv_score;
	private ActionBar actionBar;
	private RelativeLayout rl_01, rl_02;
	private TextView tv_points;
	private TextView tv_empty;
	/**
	 * Incremented on every fetch; each callback captures its own value and drops its reply if a
	 * newer fetch has started since.
	 */
	private int leaderBoardRequestSeq;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leader_board_activity_layout);
		// actionBar must be set before initView runs, because initView installs the custom view on
		// it.
		actionBar = getActionBar();
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		final String[] tabStr = { "Daily", "Weekly", "Monthly", "All Time" };
		// initView builds the list and adapter before the tabs are added, because per ActionBar
		// behaviour the first tab added becomes selected and its listener starts a fetch that uses
		// both.
		initView();
		Log.e("actionBar", "actionBar" + actionBar);
		Log.e("actionBar", "actionBar" + actionBar);
		// Tag i is the string form of the index, which onTabSelected parses back to pick the
		// interval: tab 2 gets tag "2" and fetches MONTHLY.
		for (int i = 0; i < 4; i++)
			actionBar.addTab(getActionBar().newTab().setText(tabStr[i]).setTag(String.valueOf(i)).setTabListener(this));
	}// end of onCreate

	/**
	 * this method initView of the activity
	 **/
	private void initView() {
		LayoutInflater mInflater = LayoutInflater.from(this);
		tv_empty = (TextView) findViewById(R.id.tv_empty);
		lv_score = (ListView) findViewById(R.id.lv_score);
		final View mCustomView = mInflater.inflate(R.layout.custom_actionbar, null);
		TextView tv_title = (TextView) mCustomView.findViewById(R.id.tv_title);
		tv_points = (TextView) findViewById(R.id.tv_points);
		ImageView iv_back = (ImageView) mCustomView.findViewById(R.id.iv_back);
		rl_01 = (RelativeLayout) findViewById(R.id.rl_01);
		rl_02 = (RelativeLayout) findViewById(R.id.rl_02);
		tv_title.setText(getResources().getString(R.string.txt_leader_board));
		// The "all" entry holds the top bar style as a JSON string. If it is absent or fails to
		// parse, the exception is caught and homeTopBar stays null, so every styling block below
		// is skipped and the layout defaults remain.
		SharedPreferences prefs = getSharedPreferences(AppConstants.APP_PREFS, Context.MODE_MULTI_PROCESS);
		try {
			homeTopBar = JSONParsingData.getInstance().setHomeTopBarStyle(new JSONObject(prefs.getString("all", null)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (homeTopBar != null) {
			Utility.setBottomTextStyles(tv_title, homeTopBar.getFont(), homeTopBar.getText_color(), homeTopBar.getText_size());
			Utility.setBottomTextStyles(tv_points, homeTopBar.getFont(), homeTopBar.getText_color(), null);
			// Stored colors are hex digits without a leading hash, so one is prefixed before
			// parsing; a stored ff0000 becomes #ff0000.
			iv_back.setColorFilter(Color.parseColor("#" + homeTopBar.getText_color()), PorterDuff.Mode.SRC_ATOP);
			mCustomView.setBackgroundColor(Color.parseColor("#" + homeTopBar.getBackground_color()));
			tv_points.setBackgroundColor(Color.parseColor("#" + homeTopBar.getBackground_color()));
		}
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LeaderBoardActivity.this.finish();
			}
		});
		// The dotted drawable is tinted with the top bar text color only when a style exists, but
		// it is applied to rl_02 either way.
		dottedDrawable = getResources().getDrawable(R.drawable.dotted);
		if (homeTopBar != null) {
			dottedDrawable.setColorFilter(Color.parseColor("#" + homeTopBar.getText_color()), PorterDuff.Mode.SRC_ATOP);
		}
		rl_02.setBackground(dottedDrawable);
		if (homeTopBar != null) {
			rl_01.setBackgroundColor(Color.parseColor("#" + homeTopBar.getBackground_color()));
		}
		actionBar.setCustomView(mCustomView);
		actionBar.setDisplayShowCustomEnabled(true);
		// The list is created once here and afterwards only cleared and refilled, so the adapter
		// built in setUpListView keeps pointing at this same instance.
		leaderBoardDataModelList = new ArrayList<LeaderBoardDataModel>();
		setUpListView();

	}// end of initView

	@Override
	protected void onStart() {
		super.onStart();
		// Selects the first tab on every start; if it is already selected, the listener gets
		// onTabReselected, which does nothing here.
		actionBar.selectTab(actionBar.getTabAt(0));
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		// Restores the tab chosen before recreation; selecting a different tab calls onTabSelected
		// and so starts a fetch for that interval.
		if (savedInstanceState.containsKey(STATE_SELECTED_NAVIGATION_ITEM)) {
			getActionBar().setSelectedNavigationItem(savedInstanceState.getInt(STATE_SELECTED_NAVIGATION_ITEM));
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(STATE_SELECTED_NAVIGATION_ITEM, getActionBar().getSelectedNavigationIndex());
	}

	/**
	 * This method setUpListView set the list item
	 */
	private void setUpListView() {
		adapter = new LeaderBoardAdapter(LeaderBoardActivity.this, R.layout.leader_board_listitem_layout, R.id.rl_container, leaderBoardDataModelList);
		lv_score.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}// end of setUpListView

	/**
	 * this method fetches the leader board data for the tab at the specific position
	 */
	private void displayView(int position) {
		// Positions 0 to 3 map to the interval strings sent as the request parameter; any other
		// index does nothing.
		switch (position) {
		case 0:
			fetchLeaderBoardData("DAILY");
			break;
		case 1:
			fetchLeaderBoardData("WEEKLY");
			break;
		case 2:
			fetchLeaderBoardData("MONTHLY");
			break;
		case 3:
			fetchLeaderBoardData("ALL");
			break;
		default:
			break;
		}
	}// end of displayView

	/**
	 * This method fetchLeaderBoardData is used for getting the leader board data.
	 **/
	private void fetchLeaderBoardData(final String interval) {
		// rl_01 is shown only for the all-time interval and hidden for the other three.
		if (interval.equals("ALL")) {
			rl_01.setVisibility(View.VISIBLE);
		} else {
			rl_01.setVisibility(View.GONE);
		}
		// Old rows are cleared and the adapter notified before the request goes out, so the
		// previous tab's entries disappear while the new data loads.
		if (leaderBoardDataModelList != null) {
			leaderBoardDataModelList.clear();
		}
		SharedPreferences prefs = getSharedPreferences(AppConstants.APP_PREFS, Context.MODE_MULTI_PROCESS);
		// An unset fan id is sent as an empty string.
		final String fanId = prefs.getString("PREFS_FAN_ID", "");
		adapter.notifyDataSetChanged();
		// Pre-increment gives this request a fresh number: after taps on Weekly (2) and then
		// Monthly (3), a late Weekly reply sees 2 != 3 and is ignored.
		final int requestSeq = ++leaderBoardRequestSeq;

		final String url = "https://api.loyaltyhost.example/fans/fan_leaderboard.json?";
		final ExtraRequestData extraRequestData = new ExtraRequestData().addParam("fan_id", fanId).addParam("mobapp_id", AppConstants.getAppId()).addParam("interval", interval);
		final sfCallback callback = new sfCallback() {

			@Override
			public void onSuccess(final Object data) {
				if (requestSeq != leaderBoardRequestSeq) {
					return;
				}
				parseLeaderBoardData(data.toString());
			}

			@Override
			public void onFailure(final Object data) {

			}
		};
		// The POST carries fan_id, mobapp_id and interval as parameters; onFailure does nothing,
		// so after a failed request the list stays cleared.
		MyGalneVelApplication.doPOST(LeaderBoardActivity.this, url, callback, extraRequestData);

	}// end of fetchLeaderBoardData

	/**
	 * This method parseLeaderBoardData is used for parsing the JSON response for leader board data
	 */
	public void parseLeaderBoardData(final String jsonString) {
		// Expects an object whose result member holds status, rank and a data array of entries
		// with id, name, points and photo; rows are appended only when status is "1". A missing
		// result or any other parse error ends in the catch, which keeps any rows added before the
		// error.
		if (jsonString != null) {
			JSONObject jObj = null;
			JSONObject jsonObj = null;
			try {
				jsonObj = new JSONObject(jsonString);
				jsonObj = jsonObj.optJSONObject("result");
				if (jsonObj.optString("status").equals("1")) {
					tv_points.setText("Your Rank\n" + jsonObj.optString("rank"));
					final JSONArray jArray = jsonObj.optJSONArray("data");
					if (jArray != null && jArray.length() > 0) {
						for (int i = 0; i < jArray.length(); i++) {
							jObj = jArray.optJSONObject(i);
							LeaderBoardDataModel leaderBoardDataModel = new LeaderBoardDataModel();
							leaderBoardDataModel.setLeaderId(jObj.optString("id"));
							leaderBoardDataModel.setName(jObj.optString("name"));
							leaderBoardDataModel.setPoints(jObj.optString("points"));
							leaderBoardDataModel.setImageUrl(jObj.optString("photo"));
							leaderBoardDataModelList.add(leaderBoardDataModel);
						}

					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		// With no rows, including after a null input, the empty message is shown; the adapter was
		// already notified of the clear in fetchLeaderBoardData, so that branch needs no further
		// notify.
		if (leaderBoardDataModelList != null && leaderBoardDataModelList.size() > 0) {
			tv_empty.setVisibility(View.GONE);
			adapter.notifyDataSetChanged();
		} else {
			tv_empty.setVisibility(View.VISIBLE);
		}

	}// end of parseLeaderBoardData

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
		// The tag set in onCreate is the tab index as a string.
		final int i = Integer.parseInt(tab.getTag().toString());
		displayView(i);

	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {

	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {

	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		return super.onOptionsItemSelected(item);
	}

}// end of activity
