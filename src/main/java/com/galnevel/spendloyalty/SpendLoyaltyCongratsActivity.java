/*
 * Fragment shown after a reward is redeemed. It reads the offer title, reward id, barcode image
 * URL and location name from its arguments and displays them, plays a flip animation on a check
 * mark, and loads the barcode image. The barcode comes from the AQuery cache when present;
 * otherwise it is downloaded at screen width while a progress bar shows.
 */
package com.galnevel.spendloyalty;

import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.galnevel.client.BaseFragment;
import com.galnevel.client.R;
import com.galnevel.datamodel.entities.HomeTabData;

/**
 * Congratulation layout after spend loyalty
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class SpendLoyaltyCongratsActivity extends BaseFragment {
	private View rootLayout;
	private HomeTabData homeTabData;
	private AQuery aq;
	private String offerTitle;
	private String rewardID;
	private String barCode;
	private String locationName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Bundle bundle = this.getArguments();
		// Without arguments every field stays null, and the location line then reads "At null".
		if (null != bundle) {
			homeTabData = bundle.getParcelable("HOME_TAB_DATA");
			offerTitle = bundle.getString("OFFER_TITLE");
			rewardID = bundle.getString("REWARD_ID");
			barCode = bundle.getString("BAR_CODE");
			locationName = bundle.getString("LOCATION_NAME");
		}
		// Bound to the host activity; initUI uses it both for the cache lookup and for the
		// download.
		aq = new AQuery(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootLayout = getLayoutInflater(savedInstanceState).inflate(R.layout.spend_loyalty_congrats_layout, null, false);
		initUI();
		return rootLayout;
	}

	/**
	 * init UI
	 */
	private void initUI() {
		ImageView rightMarkIV = (ImageView) rootLayout.findViewById(R.id.rightMarkIV);

		// The animator loaded from flipping_y is retargeted to the check mark and its duration set
		// to two seconds, replacing whatever duration the resource gives.
		ObjectAnimator anim = (ObjectAnimator) AnimatorInflater.loadAnimator(getActivity(), R.animator.flipping_y);
		anim.setTarget(rightMarkIV);
		anim.setDuration(2000);
		anim.start();
		TextView youHaveRedeemedValueTV = (TextView) rootLayout.findViewById(R.id.youHaveRedeemedValueTV);

		TextView locationNameTV = (TextView) rootLayout.findViewById(R.id.locationNameTV);
		locationNameTV.setText("At " + locationName);

		TextView redeemIDTV = (TextView) rootLayout.findViewById(R.id.redeemIDTV);
		redeemIDTV.setText(rewardID);

		final ImageView barCodeImage = (ImageView) rootLayout.findViewById(R.id.barCodeIV);
		final ProgressBar progressImage = (ProgressBar) rootLayout.findViewById(R.id.progress);
		// The cache is checked with barCode as the key, the same string used below as the download
		// URL.
		if (null != aq.getCachedImage(barCode)) {
			barCodeImage.setImageBitmap(aq.getCachedImage(barCode));
		} else {
			final DisplayMetrics metrics = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
			// Requests the image with memory caching off and file caching on, scaled to the screen
			// width in pixels; when the load ends, the callback sets the bitmap and hides the
			// progress bar.
			aq.id(barCodeImage).progress(progressImage)
					.image(barCode, false, true, metrics.widthPixels, -1, new BitmapAjaxCallback() {
						@Override
						protected void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
							super.callback(url, iv, bm, status);
							barCodeImage.setImageBitmap(bm);
							progressImage.setVisibility(View.GONE);
						}
					}.animation(-1));
		}
		youHaveRedeemedValueTV.setText(offerTitle);
	}
}
