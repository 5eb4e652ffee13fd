/*
 * Fragment shown after points are earned. It displays the point count passed in its arguments and
 * offers two buttons that tell the listener held in the static iSelectTab which tab to show, then
 * pop this fragment off the back stack. Button colors come from the host's top bar style, so the
 * host must be a HolderActivity with homeTopBar set, and iSelectTab must be assigned before a
 * click.
 */
package com.galnevel.spendloyalty;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.galnevel.client.BaseFragment;
import com.galnevel.client.HolderActivity;
import com.galnevel.client.R;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.utilities.Utility;

public class SpendLoyaltyEarnedPointsLayout extends BaseFragment implements View.OnClickListener {
	private View rootLayout;
	private HomeTabData homeTabData;
	private String points;
	/**
	 * Shared by all instances; whichever object was assigned last receives the tab choice.
	 */
	public static ISelectTab iSelectTab;

	public interface ISelectTab {
		void setTabPosition(final int position);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Bundle bundle = this.getArguments();
		if (null != bundle) {
			homeTabData = bundle.getParcelable("HOME_TAB_DATA");
			points = bundle.getString("POINTS");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootLayout = getLayoutInflater(savedInstanceState).inflate(R.layout.spend_loyalty_earned_congrats_layout, null, false);
		initUI();
		return rootLayout;
	}

	/**
	 * init UI
	 */
	private void initUI() {
		TextView earnedValueTV = (TextView) rootLayout.findViewById(R.id.earnedValueTV);
		earnedValueTV.setText(points);
		Button pointsButton = (Button) rootLayout.findViewById(R.id.pointsButton);
		Button redeemButton = (Button) rootLayout.findViewById(R.id.redeemButton);
		pointsButton.setOnClickListener(this);
		redeemButton.setOnClickListener(this);
		// Rounded backgrounds with corner values of 5: gray for the points button and the top bar
		// background color for redeem, whose text takes the top bar text color.
		pointsButton.setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRound(5, 5, 5, 5, Color.parseColor("#6e6e6e")));
		redeemButton.setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRound(5, 5, 5, 5, Color.parseColor("#" + ((HolderActivity) getActivity()).homeTopBar.getBackground_color())));
		redeemButton.setTextColor(Color.parseColor("#" + ((HolderActivity) getActivity()).homeTopBar.getText_color()));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.redeemButton:
			// Redeem selects tab 1 and points selects tab 0; the listener is told first, and then
			// the back stack is popped immediately.
			iSelectTab.setTabPosition(1);
			getActivity().getSupportFragmentManager().popBackStackImmediate();
			break;
		case R.id.pointsButton:
			iSelectTab.setTabPosition(0);
			getActivity().getSupportFragmentManager().popBackStackImmediate();
			break;
		default:
			break;
		}
	}
}
