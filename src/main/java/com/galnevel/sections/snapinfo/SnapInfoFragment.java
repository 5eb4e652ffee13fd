/*
 * Shows an info screen with the app version label and two tappable tiles, one opening the system
 * dialer and one opening a mail chooser. onCreate reads the tab data from the fragment arguments.
 * onCreateView then hands that data to the holder activity's top bar, inflates the layout, styles
 * both tiles and registers this fragment as their click listener. onClick picks the action from
 * the clicked view's id. For both the phone number and the email address, a non-empty AppConstants
 * value wins and a string resource is used otherwise.
 */
package com.galnevel.sections.snapinfo;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galnevel.client.BaseFragment;
import com.galnevel.client.HolderActivity;
import com.galnevel.client.R;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.ResourceUtil;
import com.galnevel.utilities.Utility;

public class SnapInfoFragment extends BaseFragment implements View.OnClickListener {

	View rootLayout;
	HomeTabData homeTabData;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		Bundle bundle = getArguments();

		if (bundle != null) {
			// Stays null when no arguments were set, and onCreateView passes it to the top bar as
			// it is.
			homeTabData = (HomeTabData) bundle.getParcelable("HOME_TAB_DATA");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		((HolderActivity) getActivity()).topbarLayout.SetCustomize(true, homeTabData, null);

		rootLayout = LayoutInflater.from(getActivity()).inflate(R.layout.galnevel_info_fragment, null);

		// Blackberry builds hide the platform logo; INVISIBLE keeps the logo's space in the
		// layout, so the other views do not shift.
		if (AppConstants.sIsBlackberryApp) {
			((LinearLayout) rootLayout.findViewById(R.id.platformLogo)).setVisibility(View.INVISIBLE);
		}

		RelativeLayout callImageRL = ((RelativeLayout) rootLayout.findViewById(R.id.callImageRL));
		RelativeLayout mailImageRL = ((RelativeLayout) rootLayout.findViewById(R.id.mailImageRL));
		// Both tiles get rounded backgrounds with all four corner values at 10 and a black border
		// of width 2, and differ only in fill color.
		callImageRL.setBackground(Utility.getGradientDrawableWithSpecificCornerRoundForSubsectionFragment(10, 10, 10, 10, Color.parseColor("#1f9d54"), Color.BLACK, 2));
		mailImageRL.setBackground(Utility.getGradientDrawableWithSpecificCornerRoundForSubsectionFragment(10, 10, 10, 10, Color.parseColor("#0b0b0b"), Color.BLACK, 2));
		// Registering this fragment for both tiles routes both taps to onClick, which tells them
		// apart by view id.
		callImageRL.setOnClickListener(this);
		mailImageRL.setOnClickListener(this);

		TextView apptext = ((TextView) rootLayout.findViewById(R.id.tv_lbl_app_version));
		apptext.setText(ResourceUtil.getString(R.string.lbl__app_version) + " 2.2(13)");

		return rootLayout;
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {

			case R.id.callImageRL:
				// Devices without telephony get a toast instead of a dial intent.
				boolean check = getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
				if (check) {
					// The DIAL action opens the dialer with the number filled in but does not
					// place the call.
					Intent phoneIntent = new Intent("android.intent.action.DIAL");
					// An empty constant falls back to the banner phone resource, so either branch
					// produces a tel: URI.
					if (AppConstants.GALNEVEL_MOBILE.equalsIgnoreCase(""))
						phoneIntent.setData(Uri.parse("tel:" + getString(R.string.copyright_banner_phone)));
					else phoneIntent.setData(Uri.parse("tel:" + AppConstants.GALNEVEL_MOBILE));
					startActivity(phoneIntent);
				} else Toast.makeText(getActivity(), getString(R.string.device_not_support_calling), Toast.LENGTH_SHORT).show();
				break;

			case R.id.mailImageRL:

				// ACTION_SEND with type text/plain and a one-element EXTRA_EMAIL array; wrapping
				// it in a chooser lets the user pick the sending app.
				Intent mailIntent = new Intent(Intent.ACTION_SEND);
				mailIntent.setType("text/plain");
				if (AppConstants.GALNEVEL_EMAIL.equalsIgnoreCase(""))
					mailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { getString(R.string.copyright_banner_email) });
				else mailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { AppConstants.GALNEVEL_EMAIL });

				final String appname = mActivity.getString(R.string.app_name);

				mailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "I want an app like this");
				mailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "\"" + appname + "\" Powered by Example Apps ");
				startActivity(Intent.createChooser(mailIntent, "Send mail..."));

				break;
			default:
				break;
		}
	}
}
