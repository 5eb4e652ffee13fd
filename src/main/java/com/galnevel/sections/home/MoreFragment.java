/*
 * Shows the sections that don't fit in the main bar as a grid, with items read from the database
 * and styled from JSON kept in shared preferences. A tap either clears back to the first section
 * or posts a message with arg1 2001 to the holder activity's handler, carrying the tapped
 * section's data. The doClose flag can come from the arguments or be set by a tap, and it is saved
 * with the instance state. When the fragment is recreated with doClose set, it backs out through
 * the activity instead of staying on screen.
 */
package com.galnevel.sections.home;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.androidquery.AQuery;
import com.galnevel.client.BaseFragment;
import com.galnevel.client.HolderActivity;
import com.galnevel.client.R;
import com.galnevel.client.RootActionController;
import com.galnevel.customize.IconLayoutManger;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.db.DBProvider;
import com.galnevel.style.datamodel.MoreScreen;
import com.galnevel.ui.adapter.MoreBtnNavGridAdapter;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/*****
 * 
 * This Fragment handle the layout of More. 
 * 
 *******/

public class MoreFragment extends BaseFragment {

	private View rootLayout;
	AQuery aq;
	HomeTabData homeTabData;
	MoreScreen moreStyleData;
	/**
	 * Set by taps that clear the stack (positions 0 to 4, or the first-section tap). Saved under
	 * "doClose" so a recreated fragment closes itself.
	 */
	private boolean doClose;
	/**
	 * Marks that onCreate already called onBackPressed, so onCreateView does not call it a second
	 * time.
	 */
	private boolean closeRequested;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			homeTabData = (HomeTabData) bundle.getParcelable("HOME_TAB_DATA");
			doClose=bundle.getBoolean("doClose",false);
		}
		aq = new AQuery(getActivity());

		// Arguments asked for closing, so the fragment leaves right away.
		if(doClose)
		{
			closeRequested = true;
			getActivity().onBackPressed();
		}
	}
	
	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		 //If orientation occured then its restoring fragment state with bundle
		if (savedInstanceState != null) 
		{

			doClose = savedInstanceState.getBoolean("doClose",false);
		}
		super.onViewStateRestored(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		
		// Read here too, since the saved state is available before onViewStateRestored runs.
		if (savedInstanceState != null) 
		{

			doClose = savedInstanceState.getBoolean("doClose",false);

		}
		// Closes only when doClose came from saved state and onCreate has not already closed.
		if(doClose && !closeRequested)
		{
			getActivity().onBackPressed();
		}
		((HolderActivity) getActivity()).setSectionBackgroundImage(homeTabData.get_id());

		{
			
			rootLayout = getLayoutInflater(savedInstanceState).inflate(R.layout.child_activity, null, false); // Inflate the layout for this fragment.
			initUI();
		} 
		return rootLayout;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Keeps the close decision so a recreated fragment (for example after rotation) acts on
		// it.
		outState.putBoolean("doClose", doClose);

		super.onSaveInstanceState(outState);
	}

	private void initUI() {
		
		GridView grid_Tabs = (GridView) rootLayout.findViewById(R.id.ViewPager_moreTabs);

		SharedPreferences prefs = getActivity().getSharedPreferences(AppConstants.APP_PREFS, 0);
		try {
			// A JSONException is only logged, so moreStyleData keeps its previous value, which is
			// null on the first run, and the adapter receives that.
			moreStyleData = JSONParsingData.getInstance().setMoreSectionStyle(new JSONObject(prefs.getString("morescreen", null)));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		final ArrayList<HomeTabData>  tmpList;

		DBProvider  bdPro = DBProvider.getDatabaseHandle();
		// The database is opened only for this query and closed once the list is read.
		bdPro.open();

		tmpList = bdPro.getSectionsTableManager().getSectionsMore();
		bdPro.close();		
		
		((HolderActivity)getActivity()).removeVideosSectionIfItsBlackberryApp(tmpList);
		grid_Tabs.setSelector(Utility.getSelector((HolderActivity) getActivity(), ((HolderActivity) getActivity()).bottomBar.getSelectediconcolor()));
		MoreBtnNavGridAdapter adapter =new MoreBtnNavGridAdapter(getActivity(), tmpList, moreStyleData);
		grid_Tabs.setAdapter(adapter);
		grid_Tabs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				HomeTabData btn = tmpList.get(position);
				// Tapping the first item when it is the activity's first section clears the tab
				// stack and sends no message.
				if(position==0 && ((HolderActivity) getActivity()).firstSectionHomeTabData.getFeature_id().equalsIgnoreCase( btn.getFeature_id()))
				{
					RootActionController.clearTabImmidiate((HolderActivity) getActivity());
					doClose=true;
				}
				else
				{
				Message msg = new Message();
				msg.arg1 = 2001;
	
				// Features "18", "17" and "1000" always get a back button, whatever their
				// position.
				if(btn.getFeature_id().equalsIgnoreCase("18") ||btn.getFeature_id().equalsIgnoreCase("17") ||btn.getFeature_id().equalsIgnoreCase("1000") )
				{
					btn.setShowMenu(false);
					btn.setShowBackButton(true);
				}
				else
				{
					// The first items get the menu, the rest a back button
					if(position<4)
					{
						btn.setShowMenu(true);
						btn.setShowBackButton(false);
					}
					else
					{
						btn.setShowMenu(false);
						btn.setShowBackButton(true);
					}
				}
				
				// Position 4 gets a back button above, yet it still clears the stack here.
				// Positions 5 and up keep the stack and leave doClose false.
				if(position>4)
				{
					doClose=false;
				}
				else
				{
					doClose=true;
					IconLayoutManger.getInstance().setCurrentItemPosition(position);
					
					btn.setClearStack(true);
				}
				// "1000" matches the FEATURE_ID that onResume assigns for this screen.
				btn.setClearUptoFragment("1000");
				msg.obj = btn;
				((HolderActivity) getActivity()).mHandler.sendMessage(msg);
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each time the fragment resumes, it marks "1000" as the current feature and refreshes the
		// top bar with this section's data.
		AppConstants.FEATURE_ID = "1000";
		((HolderActivity) getActivity()).topbarLayout.SetCustomize(false, homeTabData, null);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
}
