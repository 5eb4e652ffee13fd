/*
 * Shows a screen where a signed-in fan turns notification groups on or off, in two tabs: locations
 * and interests. onCreate restores both lists from JSON saved in SharedPreferences, marks the ids
 * saved as selected, styles the top bar and builds the list for the current tab. Every row toggle
 * and the header "all" toggle change the isToggleSelected flags on the shared list objects. Save
 * posts the enabled and disabled ids of the active tab only, and SetPostData stores the enabled
 * ids when the server reports success. mIsLocationsSelected decides which list setTabHeader,
 * setListAdapter and the save step work on, so it must be set before they run.
 */
package com.galnevel.storelogin;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.galnevel.client.BaseFragmentActivity;
import com.galnevel.client.ExtraRequestData;
import com.galnevel.client.MyGalneVelApplication;
import com.galnevel.client.R;
import com.galnevel.customize.CustomizeAdapter;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.CatalogThemEntity;
import com.galnevel.datamodel.entities.ITypeData;
import com.galnevel.datamodel.entities.InterestsInProfileDataModel;
import com.galnevel.datamodel.entities.LocationsInProfileDataModel;
import com.galnevel.style.datamodel.HomeTopBar;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;
import com.galnevel.utilities.sfCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocationsInterestsActivity extends BaseFragmentActivity implements View.OnClickListener{

	/**
	 * True while the locations tab is shown and false for interests; onCreate may reset it when
	 * one list is empty.
	 */
	private boolean mIsLocationsSelected = true;
	/**
	 * Tracks whether every item in the active list is selected; each row click recomputes it and
	 * then copies it to the header toggle.
	 */
	private boolean mIsAllSelected = true;
	/**
	 * Remembers which tab a save request was built for, so SetPostData writes the right preference
	 * key even if the user switches tabs before the response arrives.
	 */
	private boolean mIsSavingLocations = true;
	private ArrayList<LocationsInProfileDataModel> mLocationsInProfileDatas = null;
	private ArrayList<InterestsInProfileDataModel> mInterestsInProfileDatas = null;
	private CustomizeAdapter mAdapter;
	/**
	 * Backing list for the adapter; it holds the same model objects as the active tab's list, in
	 * the same order, so a row position indexes both.
	 */
	private ArrayList<ITypeData> datas;
	private SharedPreferences prefs;
	/**
	 * Comma-separated ids built by the save step; only the pair for the active tab is filled, and
	 * the other pair is reset to empty before each save.
	 */
	private String enableLocationsIDs = "", disableLocationsIDs = "", enableInterestsIDs = "", disableInterestsIDs = "";
	/**
	 * Header "select all" toggle, looked up again each time setTabHeader runs.
	 */
	ToggleButton mToggleBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.locations_interests_profile_layout);
		prefs = getSharedPreferences(AppConstants.APP_PREFS, Context.MODE_PRIVATE);
		HomeTopBar topbar = null;
		// Any parse failure here leaves topbar null, and the top bar then keeps the layout's own
		// colours.
		try {
			topbar = JSONParsingData.getInstance().setHomeTopBarStyle(new JSONObject(prefs.getString("all", null)));
			JSONParsingData.getInstance().setCatelogStyle(
					new JSONObject(prefs.getString("all", null)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		RelativeLayout topbarLayout = (RelativeLayout) findViewById(R.id.topbar);
		TextView heading = (TextView) findViewById(R.id.heading);
		heading.setText(getString(R.string.notifications));

		final ImageView customIV = (ImageView) findViewById(R.id.customIV);
		ImageView icon = (ImageView) findViewById(R.id.icon);

		if (topbar != null) {
			// The stored top bar colours have no leading '#', so it is added before parsing.
			topbarLayout.setBackgroundColor(Color.parseColor("#"
					+ topbar.getBackground_color()));
			Utility.setBottomTextStyles(heading, topbar.getFont(),
					topbar.getText_color(), topbar.getText_size());
			icon.setColorFilter(Color.parseColor("#" + topbar.getText_color()), android.graphics.PorterDuff.Mode.SRC_ATOP);
		}

		RelativeLayout selectedTabRL = (RelativeLayout) findViewById(R.id.selectedTabRL);
		// Tab header colours come from static theme fields, which setCatelogStyle above may have
		// just filled from the same JSON.
		selectedTabRL.setBackgroundColor(Color.parseColor(CatalogThemEntity.primary_color));
		ImageView iconIV = (ImageView) findViewById(R.id.iconIV);
		iconIV.setColorFilter(Color.parseColor(CatalogThemEntity.primary_button_color));
		TextView titleTV = (TextView) findViewById(R.id.titleTV);
		titleTV.setTextColor(Color.parseColor(CatalogThemEntity.primary_button_color));
		icon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();

			}
		});

		Button saveButton = (Button) findViewById(R.id.saveButton);
		saveButton.setBackground(Utility.getGradientDrawable(Color.parseColor("#333333")));
		saveButton.setOnClickListener(this);

		// A parse failure leaves the list null; setListAdapter and the save step later replace
		// null with an empty list.
		try {
			mLocationsInProfileDatas = JSONParsingData.getInstance()
					.setLocationsInLoginData(new JSONArray(JSONParsingData.getInstance().handleNullForString(prefs.getString("Locations", ""), "")));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			mInterestsInProfileDatas = JSONParsingData.getInstance()
					.setInterestsInLoginData(new JSONArray(JSONParsingData.getInstance().handleNullForString(prefs.getString("Interests", ""), "")));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Restores saved choices: the stored string is split on commas and compared
		// case-insensitively to each id. For example "3,7" against ids 3, 5 and 7 marks 3 and 7
		// and leaves 5 off.
		if ((mLocationsInProfileDatas != null) && (mLocationsInProfileDatas.size() != 0)) {
			String selectedLocations = prefs.getString("PREFS_FAN_SELECTED_LOCATIONS", "");
			if (selectedLocations != null) {
				List<String> items = Arrays.asList(selectedLocations.split(","));
				for (int i = 0; i < mLocationsInProfileDatas.size(); i++) {
					for (int j = 0; j < items.size(); j++) {
						if (mLocationsInProfileDatas.get(i).getId().equalsIgnoreCase(items.get(j))) {
							mLocationsInProfileDatas.get(i).setToggleSelected(true);
						}
					}
				}
			}
		} else {
			// With no locations, the interests tab is forced on and both tab labels, their arrows
			// and the separator are hidden, so only one list can be seen.
			mIsLocationsSelected = false;
			TextView mLocatoinsTV = (TextView) findViewById(R.id.locationsTV);
			mLocatoinsTV.setVisibility(View.GONE);
			TextView mInterestsTV = (TextView) findViewById(R.id.interestsTV);
			mInterestsTV.setVisibility(View.GONE);
			View separateView = findViewById(R.id.separatorView);
			separateView.setVisibility(View.GONE);
			ImageView mLocatoinsDown = (ImageView) findViewById(R.id.locationsDownArrow);
			mLocatoinsDown.setVisibility(View.GONE);
			ImageView mInterestsDown = (ImageView) findViewById(R.id.interestsDownArrow);
			mInterestsDown.setVisibility(View.GONE);
		}

		if ((mInterestsInProfileDatas != null) && (mInterestsInProfileDatas.size() != 0)) {
			String selectedInterests = prefs.getString("PREFS_FAN_SELECTED_INTERESTS", "");
			if (selectedInterests != null) {
				List<String> items = Arrays.asList(selectedInterests.split(","));
				for (int i = 0; i < mInterestsInProfileDatas.size(); i++) {
					for (int j = 0; j < items.size(); j++) {
						if (mInterestsInProfileDatas.get(i).getId().equalsIgnoreCase(items.get(j))) {
							mInterestsInProfileDatas.get(i).setToggleSelected(true);
						}
					}
				}
			}
		}  else {
			// With no interests, the locations tab is forced on and the tab bar is hidden. If both
			// lists are empty, this branch runs last and leaves locations selected.
			mIsLocationsSelected = true;
			TextView mLocatoinsTV = (TextView) findViewById(R.id.locationsTV);
			mLocatoinsTV.setVisibility(View.GONE);
			TextView mInterestsTV = (TextView) findViewById(R.id.interestsTV);
			mInterestsTV.setVisibility(View.GONE);
			View separateView = findViewById(R.id.separatorView);
			separateView.setVisibility(View.GONE);
			ImageView mLocatoinsDown = (ImageView) findViewById(R.id.locationsDownArrow);
			mLocatoinsDown.setVisibility(View.GONE);
			ImageView mInterestsDown = (ImageView) findViewById(R.id.interestsDownArrow);
			mInterestsDown.setVisibility(View.GONE);
		}

		TextView mLocatoinsTV = (TextView) findViewById(R.id.locationsTV);
		TextView mInterestsTV = (TextView) findViewById(R.id.interestsTV);

		mLocatoinsTV.setOnClickListener(this);
		mInterestsTV.setOnClickListener(this);
		// setTabHeader reads the selection flags restored above, so it must run after that step
		// and before the adapter is built.
		setTabHeader();
		setListAdapter();

		// When the section image is set it replaces the heading text; the cached bitmap is used if
		// present, or else it is downloaded at the image view's current width.
		if (AppConstants.sIsShowSectionTopBarImageOnAllScreens) {
			if (!AppConstants.topBarMessageImg.equalsIgnoreCase("")) {
				customIV.setVisibility(View.VISIBLE);
				heading.setVisibility(View.GONE);
				String imageURL = AppConstants.topBarMessageImg;
				AQuery aq = new AQuery(this);
				Bitmap mIcon = aq.getCachedImage(imageURL);
				if (mIcon != null) {
					customIV.setImageBitmap(mIcon);
				} else {

					int reqWidth = aq.id(customIV).getImageView().getWidth();
					aq.id(customIV).image(imageURL,
							false, true, reqWidth, -1,
							new BitmapAjaxCallback() {

								@Override
								protected void callback(
										String url, ImageView iv,
										Bitmap bm,
										AjaxStatus status) {
									super.callback(url, iv, bm,
											status);
									iv.setImageBitmap(bm);
								}
							});
				}
			} else if (!AppConstants.topBarMessage
					.equalsIgnoreCase("")) {
				heading.setText(AppConstants.topBarMessage);
			}
		} else {
			customIV.setVisibility(View.GONE);
			heading.setVisibility(View.VISIBLE);
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Sets the tab header icon and title and checks the "all" toggle only if every item in the
	 * active list is selected. A null list counts as not all selected. An empty list leaves the
	 * toggle checked, because the loop never runs.
	 */
	private void setTabHeader() {
		ImageView iconIV = (ImageView) findViewById(R.id.iconIV);
		TextView titleTV = (TextView) findViewById(R.id.titleTV);
		mToggleBtn = (ToggleButton) findViewById(R.id.toggleBtn);
		boolean isAllSelected = true;
		if (mIsLocationsSelected) {
			iconIV.setImageResource(R.drawable.map_icon);
			iconIV.setColorFilter(Color.parseColor(CatalogThemEntity.primary_button_color));
			titleTV.setText(this.getString(R.string.all_locations));
			if (mLocationsInProfileDatas != null) {
				for (int i = 0; i < mLocationsInProfileDatas.size(); i++) {
					if (!mLocationsInProfileDatas.get(i).isToggleSelected()) {
						isAllSelected =  false;
						break;
					}
				}
			} else {
				isAllSelected =  false;
			}
		} else {
			iconIV.setImageResource(R.drawable.heart_big);
			iconIV.setColorFilter(Color.WHITE, android.graphics.PorterDuff.Mode.SRC_ATOP);
			titleTV.setText(this.getString(R.string.interests));
			if (mInterestsInProfileDatas != null) {
				for (int i = 0; i < mInterestsInProfileDatas.size(); i++) {
					if (!mInterestsInProfileDatas.get(i).isToggleSelected()) {
						isAllSelected =  false;
						break;
					}
				}
			} else {
				isAllSelected =  false;
			}
		}
		mToggleBtn.setChecked(isAllSelected);
		mToggleBtn.setOnClickListener(this);
	}

	/**
	 * Rebuilds the list for the active tab: datas is refilled from the locations or interests
	 * list, and any old adapter is detached before a new one is made. Null lists become empty ones
	 * here, so later code can index them without null checks.
	 */
	private void setListAdapter() {
		ListView listView = (ListView) findViewById(R.id.listView);
		if (datas == null) {
			datas = new ArrayList<ITypeData>();
		} else {
			datas.clear();
		}
		if (mLocationsInProfileDatas == null) {
			mLocationsInProfileDatas = new ArrayList<LocationsInProfileDataModel>();
		}
		if (mInterestsInProfileDatas == null) {
			mInterestsInProfileDatas = new ArrayList<InterestsInProfileDataModel>();
		}
		if (mIsLocationsSelected) {
			datas.addAll(mLocationsInProfileDatas);
		} else {
			datas.addAll(mInterestsInProfileDatas);
		}
		if (mAdapter != null) {
			listView.setAdapter(null);
			listView.removeAllViewsInLayout();
			mAdapter = null;
		}
		mAdapter = new CustomizeAdapter(datas, this);
		mAdapter.setAdapterListener(new CustomizeAdapter.OnSetViewListener() {

			@Override
			public View onViewSet(Context context, CustomizeAdapter.Call call) {
				return getLayoutInflater().inflate(R.layout.locations_interests_profile_list_item, call);
			}

			@Override
			public void onSetData(View convertView, ITypeData data,
					final int position) {
				TextView titleTV = (TextView) convertView.findViewById(R.id.titleTV);
				final ToggleButton toggleBtn = (ToggleButton) convertView.findViewById(R.id.toggleBtn);
				// Rows may hold either model type; any item that is not a location is treated as
				// an interest.
				if (data instanceof LocationsInProfileDataModel) {
					LocationsInProfileDataModel dataModel = (LocationsInProfileDataModel)data;
					titleTV.setText(dataModel.getName());
					toggleBtn.setChecked(dataModel.isToggleSelected());
				} else {
					InterestsInProfileDataModel dataModel = (InterestsInProfileDataModel)data;
					titleTV.setText(dataModel.getName());
					toggleBtn.setChecked(dataModel.isToggleSelected());
				}

				toggleBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// position indexes the active tab's list directly, which works because
						// datas holds that list's objects in the same order.
						mIsAllSelected = true;
						// Checking a row must scan the whole list to learn whether all are now
						// selected; unchecking one means not all are, so no scan is needed.
						if (toggleBtn.isChecked()) {
							if (mIsLocationsSelected) {
								mLocationsInProfileDatas.get(position).setToggleSelected(toggleBtn.isChecked());
								for (int i = 0; i < mLocationsInProfileDatas.size(); i++) {
									if (!mLocationsInProfileDatas.get(i).isToggleSelected()) {
										mIsAllSelected =  false;
										break;
									}
								}
							} else {
								mInterestsInProfileDatas.get(position).setToggleSelected(toggleBtn.isChecked());
								for (int i = 0; i < mInterestsInProfileDatas.size(); i++) {
									if (!mInterestsInProfileDatas.get(i).isToggleSelected()) {
										mIsAllSelected =  false;
										break;
									}
								}
							}
						} else {
							mIsAllSelected =  false;
							if (mIsLocationsSelected) {
								mLocationsInProfileDatas.get(position).setToggleSelected(toggleBtn.isChecked());
							} else {
								mInterestsInProfileDatas.get(position).setToggleSelected(toggleBtn.isChecked());
							}
						}
						// The header toggle is updated after the row change, so it stays in step
						// with the rows without a full rebuild.
						mAdapter.notifyDataSetChanged();
						mToggleBtn.setChecked(mIsAllSelected);
					}
				});
			}
		});
		listView.setAdapter(mAdapter);
	}

	/**
	 * Handles the two tab labels, the header "all" toggle and the save button. Switching tabs
	 * updates the header, the tab colours and the list, in that order.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.locationsTV:
			mIsLocationsSelected = true;
			setTabHeader();
			setTopBarTabs();
			setListAdapter();
			break;

		case R.id.interestsTV:
			mIsLocationsSelected = false;
			setTabHeader();
			setTopBarTabs();
			setListAdapter();
			break;

		// The header toggle copies its new state to every item in the active list, then refreshes
		// the rows.
		case R.id.toggleBtn:
			mIsAllSelected = mToggleBtn.isChecked();
			if (mIsLocationsSelected) {
				for (int i = 0; i < mLocationsInProfileDatas.size(); i++) {
					mLocationsInProfileDatas.get(i).setToggleSelected(mIsAllSelected);
				}
			} else {
				for (int i = 0; i < mInterestsInProfileDatas.size(); i++) {
					mInterestsInProfileDatas.get(i).setToggleSelected(mIsAllSelected);
				}
			}
			mAdapter.notifyDataSetChanged();
			break;

		case R.id.saveButton:
			// With no network nothing is built or sent, and only a short toast is shown.
			if (Utility.isOnline(this)) {
				if (mLocationsInProfileDatas == null) {
					mLocationsInProfileDatas = new ArrayList<LocationsInProfileDataModel>();
				}
				if (mInterestsInProfileDatas == null) {
					mInterestsInProfileDatas = new ArrayList<InterestsInProfileDataModel>();
				}
				enableLocationsIDs = ""; disableLocationsIDs = ""; enableInterestsIDs = ""; disableInterestsIDs = "";
				// Captured now because the response is handled later, and mIsLocationsSelected may
				// change in between.
				mIsSavingLocations = mIsLocationsSelected;
				if (mIsLocationsSelected) {
					// Each id goes to the enable or the disable string. Only the last item skips
					// the trailing comma. For ids 1, 2 and 3 with 1 and 3 on, enable becomes "1,3"
					// and disable becomes "2,".
					for (int i = 0; i < mLocationsInProfileDatas.size(); i++) {
						if (i == mLocationsInProfileDatas.size() - 1) {
							if (mLocationsInProfileDatas.get(i).isToggleSelected()) {
								enableLocationsIDs =(enableLocationsIDs + mLocationsInProfileDatas.get(i).getId());
							}else {
								disableLocationsIDs = (disableLocationsIDs + mLocationsInProfileDatas.get(i).getId());
							}
						} else {
							if (mLocationsInProfileDatas.get(i).isToggleSelected()) {
								enableLocationsIDs = (enableLocationsIDs + mLocationsInProfileDatas.get(i).getId()+",");
							}else {
								disableLocationsIDs = (disableLocationsIDs + mLocationsInProfileDatas.get(i).getId()+",");
							}
						}
					}
				} else {
					for (int i = 0; i < mInterestsInProfileDatas.size(); i++) {
						if (i == mInterestsInProfileDatas.size() - 1) {
							if (mInterestsInProfileDatas.get(i).isToggleSelected()) {
								enableInterestsIDs = (enableInterestsIDs + mInterestsInProfileDatas.get(i).getId());
							}else {
								disableInterestsIDs = (disableInterestsIDs +mInterestsInProfileDatas.get(i).getId());
							}
						} else {
							if (mInterestsInProfileDatas.get(i).isToggleSelected()) {
								enableInterestsIDs = (enableInterestsIDs +mInterestsInProfileDatas.get(i).getId()+",");
							}else {
								disableInterestsIDs = (disableInterestsIDs +mInterestsInProfileDatas.get(i).getId()+",");
							}
						}
					}
				}
				// Strips a trailing comma that is left when the last item landed in the other
				// string, as "2," becomes "2" in the example above.
				if (enableLocationsIDs.endsWith(",")) {
					enableLocationsIDs = enableLocationsIDs.substring(0, enableLocationsIDs.length()-1);
				}
				if (disableLocationsIDs.endsWith(",")) {
					disableLocationsIDs = disableLocationsIDs.substring(0, disableLocationsIDs.length()-1);
				}
				if (enableInterestsIDs.endsWith(",")) {
					enableInterestsIDs = enableInterestsIDs.substring(0, enableInterestsIDs.length()-1);
				}
				if (disableInterestsIDs.endsWith(",")) {
					disableInterestsIDs = disableInterestsIDs.substring(0, disableInterestsIDs.length()-1);
				}

				// The request carries the fan id from preferences and the app id, plus the enable
				// and disable lists of whichever tab is active.
				ExtraRequestData extraRequestData = (new ExtraRequestData())
						.addParam("fan_id", prefs.getString("PREFS_FAN_ID", ""))
						.addParam("mobapp_id", AppConstants.getAppId());
				if (mIsLocationsSelected) {
					extraRequestData.addParam("enable", enableLocationsIDs).addParam("disable", disableLocationsIDs);
				} else {
					extraRequestData.addParam("enable", enableInterestsIDs).addParam("disable", disableInterestsIDs);
				}

				String url = "https://api.storefront.example/fans/add_groups.json";

				sfCallback callback = new sfCallback() {
					public void onSuccess(Object data) {
						SetPostData(data.toString());
					}

					public void onFailure(Object data) {
						// Dialogs are skipped when the activity is finishing, since there is no
						// window left to show them in.
						if (!isFinishing()) {
							Utility.showDialog(
									LocationsInterestsActivity.this, AppConstants.APP_NAME,
									getResources()
									.getString(
											R.string.menus_someting_went_wrong_please_try_after_some_time));
						}
					}
				};
				MyGalneVelApplication.doPOST(this, url, callback, extraRequestData);
			} else {
				Toast.makeText(this, R.string.internet_not_available, Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Highlights the active tab with a white background, dark text and a visible arrow, and shades
	 * the other tab dark with white text and its arrow hidden.
	 */
	private void setTopBarTabs() {
		TextView locationsTV = (TextView) findViewById(R.id.locationsTV);
		TextView interestsTV = (TextView) findViewById(R.id.interestsTV);
		ImageView locationsDownArrow = (ImageView) findViewById(R.id.locationsDownArrow);
		ImageView interestsDownArrow = (ImageView) findViewById(R.id.interestsDownArrow);
		if (mIsLocationsSelected) {
			locationsTV.setBackgroundColor(Color.WHITE);
			locationsTV.setTextColor(Color.parseColor("#3a3a3a"));
			locationsDownArrow.setVisibility(View.VISIBLE);
			interestsDownArrow.setVisibility(View.INVISIBLE);
			interestsTV.setBackgroundColor(Color.parseColor("#4d4d4d"));
			interestsTV.setTextColor(Color.WHITE);
		} else {
			interestsTV.setBackgroundColor(Color.WHITE);
			interestsTV.setTextColor(Color.parseColor("#3a3a3a"));
			interestsDownArrow.setVisibility(View.VISIBLE);
			locationsDownArrow.setVisibility(View.INVISIBLE);
			locationsTV.setBackgroundColor(Color.parseColor("#4d4d4d"));
			locationsTV.setTextColor(Color.WHITE);
		}
	}

	/**
	 * Handles the save response: a result object whose status string equals "1" (ignoring case)
	 * stores the enabled ids for the tab that was saved. Any message in the result is shown as a
	 * dialog whether or not the save succeeded. A null body, or a body that fails to parse or has
	 * no result object, shows the generic error dialog.
	 */
	public void SetPostData(String data) {
		Log.i("STOREFRONT", data);
		if (data != null) {
			try {
				JSONObject rootObject = new JSONObject(data);
				JSONObject resultObject = rootObject.getJSONObject("result");

				if (resultObject.has("status")
						&& resultObject.getString("status")
						.equalsIgnoreCase("1")) {
					Log.i("Saved", data);
					SharedPreferences.Editor editor = prefs.edit();
					// Uses the tab that was active when the save was sent, and the id strings built then.
					// The saved string is what onCreate splits on commas to restore the toggles.
					if (mIsSavingLocations) {
						editor.putString("PREFS_FAN_SELECTED_LOCATIONS", enableLocationsIDs);
					} else {
						editor.putString("PREFS_FAN_SELECTED_INTERESTS", enableInterestsIDs);
					}
					// commit writes the preference before returning, so a later onCreate restores
					// the choices just saved.
					editor.commit();
				}
				if (resultObject.has("message")) {
					if (!isFinishing()) {
						Utility.showDialog(this, AppConstants.APP_NAME, resultObject.getString("message"));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();

				if (!isFinishing()) {
					Utility.showDialog(
							this,AppConstants.APP_NAME,
							getResources()
							.getString(
									R.string.menus_someting_went_wrong_please_try_after_some_time));
				}
			}
		} else {
			if (!isFinishing()) {
				Utility.showDialog(
						this,AppConstants.APP_NAME,
						getResources()
						.getString(
								R.string.menus_someting_went_wrong_please_try_after_some_time));
			}
		}
	}

}
