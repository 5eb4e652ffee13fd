/*
 * Shows the details of one spend-loyalty reward and lets the user redeem it. onCreate reads the
 * reward model from the arguments; when a "DATE" argument is present, it also reads the details of
 * an already-redeemed reward. initUI then fills the views and either makes the redeem button
 * clickable or turns it into a "Redeemed on" label. A click looks up the stored locations: with
 * exactly one, it sends a GET request whose callback posts to sHandler; otherwise it passes the
 * location choice to the holder activity's handler. sHandler parses the server reply and either
 * asks the holder activity to open the congratulations screen or shows the server's message and
 * pops the back stack.
 */
package com.galnevel.spendloyalty;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.galnevel.analytics.segmentIO.SegmentAnalytics;
import com.galnevel.client.BaseFragment;
import com.galnevel.client.HolderActivity;
import com.galnevel.client.MyGalneVelApplication;
import com.galnevel.client.R;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.LocationDataModel;
import com.galnevel.db.DBProvider;
import com.galnevel.sections.location.LocationTypeEnum;
import com.galnevel.sections.location.LocationWithFiltersFragment;
import com.galnevel.spendloyalty.model.SpendLoyaltyGetRedeemsModel;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.PhotoViewerFragment;
import com.galnevel.utilities.ResourceUtil;
import com.galnevel.utilities.Utility;
import com.galnevel.utilities.sfCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is for Redeem Detail screen.
 */
public class SpendLoyaltyRedeemDetailsFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Set in onAttach and cast to HolderActivity wherever colors or the holder's handler are
	 * needed, so the host must be a HolderActivity.
	 */
	private Activity mActivity;
	// View variables.
	private View rootLayout;
	private AQuery aq;
	/**
	 * Reward being shown; if it is null, initUI returns early and the inflated layout is left
	 * unfilled.
	 */
	private SpendLoyaltyGetRedeemsModel mRedeemDataModel;
	/**
	 * A null value marks a reward not yet redeemed, which is the only case where the redeem button
	 * gets a click listener.
	 */
	private String mCreatedDate;
	/**
	 * Used both as the image cache key and as the address loaded into the barcode image; sHandler
	 * also overwrites it after a successful redeem.
	 */
	private String barCode;
	private HomeTabData homeTabData;
	/**
	 * Comes from the arguments for a redeemed reward, or is built in onClick from the single
	 * location's name and branch so it can be passed on to the congratulations screen.
	 */
	private String mLocationName;
	private String mRedeemID;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			homeTabData = (HomeTabData)bundle.getParcelable("HOME_TAB_DATA");
			mRedeemDataModel = (SpendLoyaltyGetRedeemsModel) getArguments().getParcelable("DATA_BUNDLE_REDEEM_DETAILS");
			// Only when "DATE" is present are the location, redeem id and barcode read; otherwise
			// those fields stay null.
			if(bundle.containsKey("DATE")){
				mCreatedDate = bundle.getString("DATE");
				mLocationName = bundle.getString("LOCATION_NAME");
				mRedeemID = bundle.getString("REDEEM_ID");
				barCode = bundle.getString("BAR_CODE");
			}else{
				mCreatedDate = null;
			}
			
		}
		aq = new AQuery(getActivity());
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent; initUI relies on mRedeemDataModel already being set by
		// onCreate.
		rootLayout = getLayoutInflater(savedInstanceState).inflate(R.layout.spend_loyalty_redeem_details_layout, null, false);
		initUI();
		return rootLayout;
	}

	private void initUI() {
		if (mRedeemDataModel == null) {
			return;
		}
		TextView TextView_redeemTitle = (TextView) rootLayout.findViewById(R.id.TextView_redeemTitle);
		TextView pointsValueTV = (TextView) rootLayout.findViewById(R.id.pointsValueTV);
		TextView redeemTV = (TextView) rootLayout
				.findViewById(R.id.redeemTV);
		redeemTV.setPadding(24, 0, 24, 0);
		redeemTV.setBackground(Utility.reColorIt(ResourceUtil.getDrawable(mActivity, R.drawable.cta_section_btn_bg),
				((HolderActivity) mActivity).getHomeTobBarBGColor()));
		redeemTV.setTextColor(((HolderActivity)mActivity).getHomeTobBarTextColor());
		TextView code = (TextView) rootLayout.findViewById(R.id.codeTV);
		TextView descriptionTV = (TextView) rootLayout.findViewById(R.id.descriptionTV);
		
		// Not redeemed means the button acts as a redeem action; redeemed means it becomes a
		// smaller label in the form "Redeemed on <dd, MMM yyyy> at <location>".
		if(mCreatedDate==null){
			redeemTV.setOnClickListener(this);
		}else{
			redeemTV.setText("Redeemed on "+Utility.getTimeBasedOnTimeZoneWithGMT(mCreatedDate, "dd, MMM yyyy")+" at "+mLocationName);
			redeemTV.setTextSize(14);
		}
		
		pointsValueTV.setText(mRedeemDataModel.getRedemption_points());
		TextView_redeemTitle.setText(mRedeemDataModel.getTitle());
		// The top bar colors are stored without a leading '#', so one is prepended before
		// Color.parseColor.
		TextView_redeemTitle.setTextColor(Color
				.parseColor("#"
						+ ((HolderActivity) getActivity()).homeTopBar
								.getText_color()));
		TextView_redeemTitle.setBackgroundColor(Color
				.parseColor("#"
						+ ((HolderActivity) getActivity()).homeTopBar
								.getBackground_color()));
		// The server may send the literal text "null", so that is treated like an empty id.
		if (mRedeemID != null && !mRedeemID.isEmpty() && !mRedeemID.equalsIgnoreCase("null") ) {
			code.setText(getResources().getString(R.string.redeem_code) + " " + mRedeemID);
		}
		descriptionTV.setText(mRedeemDataModel.getDescription());

		ImageView ImageView_reddemHeaderImage = (ImageView) rootLayout.findViewById(R.id.ImageView_reddemHeaderImage);
		final ProgressBar menu_image_ProgressBar = (ProgressBar) rootLayout.findViewById(R.id.menu_image_ProgressBar);
		String imageURL = mRedeemDataModel.getImage();
		// imageURL must be non-null here; an empty value or the text "null" leads to the
		// placeholder branch.
		if (!(imageURL.equalsIgnoreCase("")) && !(imageURL.equalsIgnoreCase("null"))) {
			DisplayMetrics dm= new DisplayMetrics();
			 getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);  
			 int w = dm.widthPixels;
			  // Requests a thumbnail as wide as the screen and half as tall, e.g. 1080 pixels wide
			  // gives 1080 by 540.
			  imageURL = Utility.getSquareImageThumbPhotoURL(imageURL, w, (int)(w*0.5f));
			  
			// This local AQuery shadows the field of the same name inside this block.
			AQuery aq = new AQuery(getActivity()); 
			// On a cache hit the bitmap is shown at once and the progress bar is hidden, with no
			// network request.
			Bitmap bitmap =aq.getCachedImage(imageURL);
			if(bitmap!=null){
				aq.id(ImageView_reddemHeaderImage).image(bitmap);
				menu_image_ProgressBar.setVisibility(View.GONE);
			}else{
				menu_image_ProgressBar.setVisibility(View.VISIBLE);
				
				BitmapAjaxCallback callback = new BitmapAjaxCallback() {
					
					@Override
					protected void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
						super.callback(url, iv, bm, status);
						menu_image_ProgressBar.setVisibility(View.GONE);
					}
				};
				// Loads the image with file caching but without memory caching, scaled to the
				// screen width; the callback hides the progress bar once loading finishes.
				aq.id(ImageView_reddemHeaderImage).progress(menu_image_ProgressBar).image(imageURL, false,
						true, w, -1, callback);
			}
			// A tap passes the reward, title and description to PhotoViewerFragment, which is
			// launched with startActivity as an activity class.
			ImageView_reddemHeaderImage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putParcelable("DATA_BUNDLE_TEAM_MEMBER", mRedeemDataModel);
					bundle.putString("heading", mRedeemDataModel.getTitle());
					bundle.putString("content", mRedeemDataModel.getDescription());
					intent.putExtras(bundle);
					intent.setClass(getActivity(), PhotoViewerFragment.class);
					startActivity(intent);
				}
			});
		} else {
			// With no image, a gray background and a placeholder drawable fill the header.
			RelativeLayout imageParentRL = (RelativeLayout) rootLayout.findViewById(R.id.imageParentRL);
			ImageView_reddemHeaderImage.setImageResource(R.drawable.no_image_big);
			imageParentRL.setBackgroundColor(Color.argb(255, 200, 200, 200));
			menu_image_ProgressBar.setVisibility(View.GONE);
		}

		// Uses the same test as the code text above, so the code line is visible only when it has
		// been filled.
		if(mRedeemID!=null && !mRedeemID.equals("") && !mRedeemID.equalsIgnoreCase("null")){
			code.setVisibility(View.VISIBLE);
		}else{
			code.setVisibility(View.GONE);
		}
		if (barCode != null && !barCode.equalsIgnoreCase("") && !barCode.equalsIgnoreCase("null")) {
			LinearLayout barCodeLL = (LinearLayout) rootLayout.findViewById(R.id.barCodeLL);
			TextView barcodeTV = (TextView) rootLayout.findViewById(R.id.barcodeTV);
			// Appends ": " to the label's existing text after trimming.
			barcodeTV.setText(barcodeTV.getText().toString().trim() + ": ");
			barCodeLL.setVisibility(View.VISIBLE);
			final ImageView barCodeImage = (ImageView) rootLayout.findViewById(R.id.barCodeIV);
			if (aq.getCachedImage(barCode) != null) {
				barCodeImage.setImageBitmap(aq.getCachedImage(barCode));
			} else {
				DisplayMetrics metrics = new DisplayMetrics();
				getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

				BitmapAjaxCallback callback1 = new BitmapAjaxCallback() {

					@Override
					protected void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
						super.callback(url, iv, bm, status);
					}
				};
				// Not found in the cache, so the barcode loads from its address with file caching,
				// screen-width scaling and a fade-in.
				aq.id(barCodeImage).image(barCode, false, true, metrics.widthPixels, -1,
						callback1.animation(AQuery.FADE_IN));
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.redeemTV:
				DBProvider bdPro = null;
				try {
					bdPro = DBProvider.getDatabaseHandle();
					bdPro.open();
					ArrayList<LocationDataModel> location = new ArrayList<LocationDataModel>();
					// Locations are parsed from the tab data stored for home tab 19 in the
					// sections table.
					location = JSONParsingData.getInstance().setLocationData(
							new JSONArray(bdPro.getSectionsTableManager().getTabData(((HolderActivity) getActivity()).getHomeTabData(19)
									.get_id())), location);
					// With exactly one location the reward is redeemed at once; with zero or
					// several, the holder activity is asked to show a location list for the user
					// to pick from.
					if (location.size() == 1) {
						if (Utility.isOnline(getActivity())) {
							// Saved before the request so that sHandler can pass it to the
							// congratulations screen.
							mLocationName = location.get(0).getName() + ", " + location.get(0).getBranch();
							SharedPreferences prefs = getActivity().getApplicationContext().getSharedPreferences(
									AppConstants.APP_PREFS, 0);
							// Success and failure are not acted on here; each is turned into a
							// message for sHandler.
							sfCallback callback = new sfCallback() {

								@Override
								public void onSuccess(Object data) {
									String result = data.toString();
									if (sHandler != null) {
										Message msg = new Message();

										// A what of -1 carries the raw reply under "RESULT";
										// sHandler ignores any other what here.
										if (result == null) {
											msg.what = 0;
										} else {
											msg.what = -1;
											Bundle bundle = new Bundle();
											bundle.putString("RESULT", result);
											msg.setData(bundle);
										}
										// An "Earn Points" analytics event records the raw reply
										// together with the reward id.
										Map<String,String> extraData = new HashMap<String, String>();
										extraData.put("result", result);
										extraData.put("reward_id", mRedeemDataModel.getId());
										SegmentAnalytics.getInstance(mActivity).sendTrackEventData("Earn Points",
												extraData);
										sHandler.sendMessage(msg);
									}
								}

								@Override
								public void onFailure(Object data) {
									if (sHandler != null) {
										// A what of 1 makes sHandler show a "try again" toast.
										sHandler.sendEmptyMessage(1);
									}
								}
							};
							// The fan id comes from the app preferences and defaults to an empty
							// string; the request names the reward and the single location.
							final String url = "https://api.loyalty-backend.example/rewards/redeem_reward.json?fan_id="
									+ prefs.getString("PREFS_FAN_ID", "") + "&mobapp_id="
									+ AppConstants.getAppId() + "&reward_id=" + mRedeemDataModel.getId()
									+ "&location_id=" + location.get(0).getId();

							MyGalneVelApplication.doGET(mActivity, url, callback, null);
						} else {
							Toast.makeText(getActivity(), getActivity().getString(R.string.internet_not_available),
									Toast.LENGTH_SHORT).show();
						}
					} else {
						Message msg = new Message();
						// An arg1 of 2002 with a bundle naming a class under
						// PROPERTY_FRAGMENT_NAME is the form this file uses in both places for
						// asking the holder activity to open another screen.
						msg.arg1 = 2002;
						Bundle bundle = new Bundle();
						bundle.putString("REWARD_ID", mRedeemDataModel.getId());
						bundle.putString("SPEND_LOYALTY_OFFER_TITLE", mRedeemDataModel.getTitle());
						bundle.putSerializable("TYPE", LocationTypeEnum.SPEND_LOYALTY_REDEEM);
						bundle.putParcelableArrayList("LOCATIONS", location);
						bundle.putString("PROPERTY_FRAGMENT_NAME", LocationWithFiltersFragment.class.getName());
						bundle.putParcelable("HOME_TAB_DATA", homeTabData);
						msg.obj = bundle;
						((HolderActivity) getActivity()).mHandler.sendMessage(msg);
					}
				} catch (Exception ex) {
					// Any failure, including bad JSON from the database, is only printed, so the
					// click then has no visible effect.
					ex.printStackTrace();
				} finally {
					bdPro.close();
				}
				break;
			default:
				break;
	    }
	}
	
	/**
	 * Receives the messages posted by the redeem request callback and runs the outcome only while
	 * the fragment is still attached to an activity.
	 */
	private Handler sHandler=new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message resultMessage) {
			if (resultMessage.what == -1 && getActivity() != null) {
				String pointsResult = resultMessage.getData().getString("RESULT");
				try {
					// Expects a reply of the form {"result":{"status":...}}, where a status of "1"
					// means the redeem succeeded.
					JSONObject result = new JSONObject(pointsResult).getJSONObject("result");
					String status = result.getString("status");
					if (status != null && status.equals("1")) { // Congrats
						Message msg = new Message();
						msg.arg1 = 2002;
						Bundle bundle = new Bundle();
						
						// The barcode may be missing from the reply; optString then gives an empty
						// string.
						barCode = result.optString("bar_code");
						bundle.putString("REWARD_ID", result.getString("redeem_id"));
						bundle.putString("OFFER_TITLE", result.getJSONObject("reward").getString("title"));
						bundle.putString("BAR_CODE", result.optString("bar_code"));
						bundle.putString("LOCATION_NAME", mLocationName);
						bundle.putString("PROPERTY_FRAGMENT_NAME", SpendLoyaltyCongratsActivity.class.getName());
						bundle.putParcelable("HOME_TAB_DATA", homeTabData);
						msg.obj = bundle;
						((HolderActivity) getActivity()).mHandler.sendMessage(msg);
					} else {
						// On a non-"1" status, the server's message is shown with a "**" prefix in
						// a dialog titled with the tab's custom name, and this screen is popped.
						String message = result.getString("message");
						Utility.showDialog(getActivity(),
								SpendLoyaltyWithTabsFragment.homeTabData.getTab_custom_name(), "**"+message);
						getActivity().getSupportFragmentManager().popBackStack();

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if (resultMessage.what == 1 && getActivity() != null) {
				Toast.makeText(getActivity(), "Unable to redeem the reward. Please try again.", Toast.LENGTH_SHORT).show();
			}
			// Returns true for every message, including ones it does nothing with.
			return true;
		}
	});

	
}
