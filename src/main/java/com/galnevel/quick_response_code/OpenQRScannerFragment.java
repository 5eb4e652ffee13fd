/*
 * Shows a tab screen whose tap target opens the barcode capture activity. onCreate reads the tab
 * data from the fragment arguments. onCreateView then uses that data to set the host's section
 * background and top bar, so the host must be a HolderActivity.
 */
package com.galnevel.quick_response_code;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.galnevel.client.BaseFragment;
import com.galnevel.client.HolderActivity;
import com.galnevel.client.R;
import com.galnevel.datamodel.entities.HomeTabData;

public class OpenQRScannerFragment extends BaseFragment {
	View rootLayout;
	HomeTabData homeTabData;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments are read once, at creation; without a bundle the tab data stays null.
		Bundle bundle= getArguments();
		if(bundle!=null){
			homeTabData=bundle.getParcelable("HOME_TAB_DATA");	
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		((HolderActivity) getActivity()).setSectionBackgroundImage(homeTabData.get_id());
		((HolderActivity) getActivity()).topbarLayout.SetCustomize(true,homeTabData,null);
		rootLayout = LayoutInflater.from(getActivity()).inflate(R.layout.open_qr_fragment_layout,null);
		initUI();
		return rootLayout;
	}

	private void initUI() {
		RelativeLayout clickTOScanLL = (RelativeLayout) rootLayout.findViewById(R.id.clickTOScanLL);
		clickTOScanLL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The launch goes through the static HolderActivity context, so the capture result
				// arrives in that activity's onActivityResult under request code 3000.
				Intent i = new Intent(HolderActivity.sContext,CaptureActivity.class);
				((Activity) HolderActivity.sContext).startActivityForResult(i,3000);
			}
		});
	}
	
}
