/*
 * Shows the same leaderboard as a fragment that adds four interval tabs to its host activity's
 * action bar and removes them when its view is destroyed. A tab selection or a start clears the
 * list, posts a request for that interval and rebuilds the adapter. The reply is parsed into the
 * shared list only if no newer request has started. Here the reply's status and data sit at the
 * top level of the JSON, and the all-time tab sends an empty interval.
 */
package com.galnevel.spendloyalty;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.galnevel.client.BaseFragment;
import com.galnevel.client.ExtraRequestData;
import com.galnevel.client.MyGalneVelApplication;
import com.galnevel.client.R;
import com.galnevel.client.adapter.LeaderBoardAdapter;
import com.galnevel.datamodel.entities.LeaderBoardDataModel;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.sfCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class LeaderBoardFragment extends BaseFragment implements ActionBar.TabListener {
	private Activity mActivity;
	private ArrayList<LeaderBoardDataModel> leaderBoardDataModelList = null;
	private LeaderBoardAdapter adapter;
	private ListView lv_score;
	private ActionBar actionBar;
	private View rootLayout;
	/**
	 * Counts fetches so each callback can tell whether its reply is still the newest.
	 */
	private int requestCount;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept for doPOST, which is passed the attached activity.
		mActivity = activity;
	}

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootLayout = View.inflate(getActivity(), R.layout.leader_board_activity_layout, null);
		final String[] tabStr = { "Daily", "Weekly", "Monthly", "All Time" };
		lv_score = (ListView) rootLayout.findViewById(R.id.lv_score);
		// The action bar belongs to the host activity, so the tabs added below stay on it after
		// this view is gone unless onDestroyView removes them.
		actionBar = getActivity().getActionBar();

		// The list must exist before setUpListView and before the tabs are added, since adding
		// tabs can trigger a selection and a fetch.
		leaderBoardDataModelList = new ArrayList<LeaderBoardDataModel>();
		setUpListView();

		for (int i = 0; i < 4; i++)
			actionBar.addTab(actionBar.newTab().setText(tabStr[i]).setTag(String.valueOf(i)).setTabListener(this));

		return rootLayout;

	}// end of onCreateView

	@Override
	public void onDestroyView() {
		// Removing the tabs before the view goes keeps a later onCreateView from adding a second
		// set of four.
		actionBar.removeAllTabs();
		super.onDestroyView();
	}

	@Override
	public void onStart() {
		super.onStart();
		// The currently selected tab is fetched on every start.
		final ActionBar.Tab tab = actionBar.getSelectedTab();
		// With no selected tab, the daily interval is fetched; otherwise the tag is parsed back to
		// its index.
		displayView(tab != null ? Integer.parseInt(tab.getTag().toString()) : 0);
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {

	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
		final int i = Integer.parseInt(tab.getTag().toString());
		displayView(i);
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {

	}

	/**
	 * this method set the list item
	 **/
	private void setUpListView() {
		adapter = new LeaderBoardAdapter(getActivity(), R.layout.leader_board_listitem_layout, R.id.rl_container, leaderBoardDataModelList);
		lv_score.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}// end of setUpListView

	/**
	 * this method fetches the leader board data for the tab at the specific position
	 */
	private void displayView(int position) {
		switch (position) {
		case 0:
			fetchLeaderBoardData("DAILY");
			// A new adapter is built over the same list right after each fetch starts, and the
			// reply later fills that list.
			setUpListView();
			break;
		case 1:
			fetchLeaderBoardData("WEEKLY");
			setUpListView();
			break;
		case 2:
			fetchLeaderBoardData("MONTHLY");
			setUpListView();
			break;
		case 3:
			// All time is requested with an empty interval value.
			fetchLeaderBoardData("");
			setUpListView();
			break;
		default:
			break;
		}
	}// end of displayView

	/**
	 * this method fetchLeaderBoardData is used for getting the leader board data.
	 **/
	private void fetchLeaderBoardData(final String interval) {
		leaderBoardDataModelList.clear();
		adapter.notifyDataSetChanged();
		// The counter is compared in onSuccess; a reply from an earlier tab, say number 4 when the
		// counter is already 5, is dropped.
		final int request = ++requestCount;
		final String url = "https://api.loyaltyhost.example/fans/fan_leaderboard.json?";
		final ExtraRequestData extraRequestData = new ExtraRequestData().addParam("mobapp_id", AppConstants.getAppId()).addParam("interval", interval);
		final sfCallback callback = new sfCallback() {

			@Override
			public void onSuccess(final Object data) {
				if (request != requestCount)
					return;
				parseLeaderBoardData(data.toString());
			}

			@Override
			public void onFailure(final Object data) {

			}
		};
		MyGalneVelApplication.doPOST(mActivity, url, callback, extraRequestData);

	}// end of fetchLeaderBoardData

	/**
	 * This method parseLeaderBoardData is used for parsing the JSON response for leader board data
	 */
	public void parseLeaderBoardData(final String jsonString) {
		// Rows are appended only when the top-level status is "1", and each entry supplies name,
		// points and photo. Parse errors are caught and logged; with no rows, the adapter is left
		// as it was after being notified of the clear in fetchLeaderBoardData.
		if (jsonString != null) {
			try {
				final JSONObject jsonResult = new JSONObject(jsonString);
				if (jsonResult.optString("status").equals("1")) {
					final JSONArray jArray = jsonResult.optJSONArray("data");
					if (jArray != null && jArray.length() > 0) {
						for (int i = 0; i < jArray.length(); i++) {
							final JSONObject jObj = jArray.optJSONObject(i);
							final LeaderBoardDataModel leaderBoardDataModel = new LeaderBoardDataModel();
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
		if (leaderBoardDataModelList != null && leaderBoardDataModelList.size() > 0) {
			adapter.notifyDataSetChanged();
		}

	}// end of parseLeaderBoardData
}// end of fragment
