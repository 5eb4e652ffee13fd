/*
 * Shows a tab section that opens login. The fragment reads a HomeTabData from its arguments and
 * applies that tab's background and top bar through the HolderActivity. Its clickable area sends a
 * message carrying the tab data to the activity's handler.
 */
package com.galnevel.storelogin;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galnevel.client.BaseFragment;
import com.galnevel.client.HolderActivity;
import com.galnevel.client.R;
import com.galnevel.customize.IconLayoutManger;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.utilities.Utility;

public class OpenLoginSpecificSection extends BaseFragment{
	View rootLayout;
	HomeTabData homeTabData;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null)
			homeTabData = bundle.getParcelable("HOME_TAB_DATA");
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			 Bundle savedInstanceState) {
		 ((HolderActivity)getActivity()).setSectionBackgroundImage(homeTabData.get_id());
		((HolderActivity) getActivity()).topbarLayout.SetCustomize(true,homeTabData,null);
		// Inflated with no parent, so the layout's root layout parameters are not applied until
		// the fragment manager attaches the view.
		rootLayout = LayoutInflater.from(getActivity()).inflate(R.layout.open_login_specific_section_layout, null);
		initUI();
		return rootLayout;
	}
	
	private void initUI() {
		LinearLayout clickTOScanLL =(LinearLayout) rootLayout.findViewById(R.id.clickTOScanLL);
		clickTOScanLL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			   Message msg  = new Message();
				   // message code handled by the holder activity's handler
				   msg.arg1 = 2001;
				   // The tab data travels with the message, so the handler knows which section to
				   // open.
				   msg.obj = homeTabData;
				   // Before sending, the icon bar's current position is set to the bottom-tab
				   // position for this tab's id. That position is parsed from a string, so a
				   // non-numeric value throws NumberFormatException.
				   IconLayoutManger.getInstance().setCurrentItemPosition(Integer.parseInt(Utility.getTabbottompositionImage(((HomeTabData)msg.obj).get_id())));
			   ((HolderActivity)getActivity()).mHandler.sendMessage(msg);
				
			}
		});
		
	}
	
}
