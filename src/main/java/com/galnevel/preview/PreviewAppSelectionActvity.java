/*
 * Shows the apps handed in through the "APPLICATIONS" intent extra as a swipeable pager of icons,
 * with one indicator dot per app and a button that opens the app on the current page. The
 * "GUEST_LOGIN" extra sets the global passwordless flag, and that flag picks the route. In
 * passwordless mode the button sets the global app id, name and prefs key and opens SplashScreen.
 * Otherwise startApp opens PreviewFeaturesActivity. Logout and the back key both lead to
 * SetPostData, which stops BackgroundTrackingService and finishes the screen.
 */
package com.galnevel.preview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.androidquery.callback.ImageOptions;
import com.androidquery.util.AQUtility;
import com.galnevel.client.BaseFragmentActivity;
import com.galnevel.client.ExtraRequestData;
import com.galnevel.client.MyGalneVelApplication;
import com.galnevel.client.R;
import com.galnevel.client.SplashScreen;
import com.galnevel.preview.entities.AppData;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.StorageManager;
import com.galnevel.utilities.Utility;
import com.galnevel.utilities.sfCallback;

import java.io.File;
import java.util.ArrayList;

public class PreviewAppSelectionActvity extends BaseFragmentActivity {

	ViewPager myPager;
	ViewPagerAdapter adapter;
	ArrayList<AppData> appList;
	LinearLayout circles;
	View simulateButton;
	TextView appName, top_header_name;
	private MyGalneVelApplication app;
	GridView GridView_iconsGrid;
	ImageView logoutButton;

	/**
	 * One third of the screen width in pixels, e.g. 1080 / 3 = 360.
	 */
	public int displayIconWidth;

	@Override
	// mandatory function called when the activity is created
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		app = (MyGalneVelApplication) getApplicationContext();
		app.set_previewAppSelectionActivity(PreviewAppSelectionActvity.this);

		setContentView(R.layout.preview_app_layout);

		// When the extra is absent, the static flag keeps whatever value an earlier screen left in
		// it.
		if (getIntent().hasExtra("GUEST_LOGIN")) {
			AppConstants.isPasswordlessPreviewApp = getIntent()
					.getBooleanExtra("GUEST_LOGIN", false);
		}

		Display d = getWindowManager().getDefaultDisplay();

		displayIconWidth = d.getWidth() / 3;
		appList = getIntent()
				.getParcelableArrayListExtra("APPLICATIONS");

		// Must be looked up before initUI, because the pager adapter passes this bar to every icon
		// load.
		menu_image_ProgressBar = (ProgressBar) findViewById(R.id.menu_image_ProgressBar);

		// Without the list nothing is built, so logoutButton stays null and onBackPressed falls
		// back to the default behaviour.
		if (appList != null) {
			initUI();
		}
	}

	// initialize UI features
	private void initUI() {

		simulateButton = findViewById(R.id.simulateButton);
		appName = (TextView) findViewById(R.id.appName);
		circles = (LinearLayout) findViewById(R.id.circles);

		simulateButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The selected app is read from the pager's current page, so the list order must
				// match the adapter's page order.
				if (AppConstants.isPasswordlessPreviewApp) {
					AppData data = appList.get(myPager.getCurrentItem());
					AppConstants.setAppId(data.getMobapp_id());
					AppConstants.APP_NAME = data.getName();
					// The prefs key is derived from the id set just above, e.g. id 42 gives
					// "AppData_42", so setAppId must run first.
					AppConstants.APP_PREFS = "AppData_"
							+ AppConstants.getAppId();

					Intent i = new Intent(PreviewAppSelectionActvity.this,
							SplashScreen.class);
					i.putExtra("SELECTED_APPLICATION", data);
					startActivity(i);
				} else {
					startApp(appList.get(myPager.getCurrentItem()));
				}
			}
		});

		top_header_name = (TextView) findViewById(R.id.top_header_name);

		// Assumes a non-empty list; an empty list throws here.
		appName.setText(appList.get(0).getName());

		adapter = new ViewPagerAdapter(this, appList);
		myPager = (ViewPager) findViewById(R.id.pager);
		myPager.setAdapter(adapter);
		myPager.setCurrentItem(0);

		myPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int pos) {
				circles.removeAllViews();
				appName.setText(appList.get(pos).getName());
				if (appList.size() > 1) {
					for (int i = 0; i < appList.size(); i++) {

						ImageView img = new ImageView(
								PreviewAppSelectionActvity.this);
						// Each dot is 10dp square with a 4dp right margin, converted to pixels for
						// the current screen density.
						LinearLayout.LayoutParams firstImageParams = new LinearLayout.LayoutParams(
								(int) TypedValue.applyDimension(
										TypedValue.COMPLEX_UNIT_DIP, 10,
										getResources().getDisplayMetrics()),
								(int) TypedValue.applyDimension(
										TypedValue.COMPLEX_UNIT_DIP, 10,
										getResources().getDisplayMetrics()));
						firstImageParams.rightMargin = (int) TypedValue
								.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
										getResources().getDisplayMetrics());

						img.setLayoutParams(firstImageParams);
						if (pos != i) {
							img.setImageResource(R.drawable.empty_circle);
							img.setColorFilter(Color.WHITE,
									android.graphics.PorterDuff.Mode.SRC_ATOP);
						} else {
							img.setImageResource(R.drawable.filled_circle);
							img.setColorFilter((Color.parseColor("#ff8000")),
									android.graphics.PorterDuff.Mode.SRC_ATOP);
						}
						circles.addView(img);
					}
				}

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

		// Builds the starting dots with page 0 filled, since setCurrentItem(0) on a fresh pager
		// does not trigger onPageSelected.
		if (appList.size() > 1) {
			for (int i = 0; i < appList.size(); i++) {
				ImageView img = new ImageView(PreviewAppSelectionActvity.this);
				LinearLayout.LayoutParams firstImageParams = new LinearLayout.LayoutParams(
						(int) TypedValue.applyDimension(
								TypedValue.COMPLEX_UNIT_DIP, 10, getResources()
										.getDisplayMetrics()),
						(int) TypedValue.applyDimension(
								TypedValue.COMPLEX_UNIT_DIP, 10, getResources()
										.getDisplayMetrics()));
				firstImageParams.rightMargin = (int) TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
								.getDisplayMetrics());

				img.setLayoutParams(firstImageParams);
				if (i != 0) {
					img.setImageResource(R.drawable.empty_circle);
					img.setColorFilter(Color.WHITE,
							android.graphics.PorterDuff.Mode.SRC_ATOP);
				} else {
					img.setImageResource(R.drawable.filled_circle);
					img.setColorFilter((Color.parseColor("#ff8000")),
							android.graphics.PorterDuff.Mode.SRC_ATOP);
				}
				circles.addView(img);
			}
		}

		logoutButton = (ImageView) findViewById(R.id.logoutButton);
		logoutButton.setImageResource(R.drawable.system_profile_button_states);
		logoutButton.setColorFilter(Color.WHITE,
				android.graphics.PorterDuff.Mode.SRC_ATOP);
		logoutButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				new AlertDialog.Builder(PreviewAppSelectionActvity.this)
						.setTitle(R.string.warning)
						.setMessage(
								getString(R.string.logout_warning)
										+ " from "
										+ getString(R.string.app_name) + "?")
						.setPositiveButton(android.R.string.ok,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										// Only signed-in users are logged out on the server; the
										// user id comes from the first app, so all listed apps are
										// taken to share one user.
										if (!AppConstants.isPasswordlessPreviewApp) {
											ExtraRequestData extraRequestData = new ExtraRequestData()
													.addParam(
															"deviceId",
															Utility.getUniqueIdentifierOfDevice(PreviewAppSelectionActvity.this))
													.addParam(
															"user_id",
															appList.get(0)
																	.getMobapp_userId());

											String url = "https://api.previewhost.example/users/all_app_logout.json";

											sfCallback callback = new sfCallback() {
												@Override
												public void onSuccess(
														Object result) {
													// The response body is not read; any success just
													// stops tracking and closes the screen.
													SetPostData(result
															.toString());
												}

												@Override
												public void onFailure(
														Object result) {
													Toast.makeText(PreviewAppSelectionActvity.this,
															R.string.menus_someting_went_wrong_please_try_after_some_time,
															Toast.LENGTH_SHORT).show();
												}
											};
											MyGalneVelApplication.doPOST(
													PreviewAppSelectionActvity.this,
													url, callback,
													extraRequestData);

											// Dismisses at once, without waiting for the POST to
											// finish.
											dialog.dismiss();
										} else {
											// A guest has no server session, so the screen closes
											// straight away.
											SetPostData(null);
										}
									}
								})
						.setNegativeButton(android.R.string.cancel,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								}).show();
			}
		});
		logoutButton.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(12, 12, 12, 12,getResources().getColor(R.color.dark_gray_bg)));

		TextView simulateTextTitle = (TextView) simulateButton
				.findViewById(R.id.textTitle);
		if (AppConstants.isPasswordlessPreviewApp)
			simulateTextTitle.setText(getString(R.string.preview));
		else
			simulateTextTitle.setText(getString(R.string.simulate));

		simulateTextTitle.setTextColor(Color.WHITE);
		simulateTextTitle.setTypeface(null, Typeface.BOLD);
		simulateButton.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(16, 16, 16, 16,Color.parseColor("#EB612B")));
		findViewById(R.id.bottomBorder).setBackground(
				Utility.getGradientDrawableWithSpecificCornerRound(16, 16, 16,
						16, Color.parseColor("#8C2A1D")));
	}

	// on app item click set stored values and start preview features activity
	private void startApp(AppData app) {
		// Sets the global app id before the next screen starts, so the features screen sees it.
		AppConstants.setAppId(app.getMobapp_id());

		AQuery aqApplnIcons = new AQuery(PreviewAppSelectionActvity.this);

		Bitmap applicationIcon = null;

		// Looks up the 640x960 splash image in the AQuery cache; the guest search warms that cache
		// for each app it returns.
		applicationIcon = aqApplnIcons.getCachedImage(app
				.getAppSplashImage640x960());

		if (applicationIcon == null) // Bitmap not found in cache, download it
		{
			// On a miss the download runs in the background into the app cache folder under a name
			// derived from the URL, and the callback only logs the outcome.
			File path = new File(StorageManager.getInstance().getAppCatchPath());
			File file = new File(path,
					Utility.getCacheFileName(app.getAppSplashImage640x960()));

			aqApplnIcons.download(app.getAppSplashImage640x960(), file,
					new AjaxCallback<File>() {
						@Override
						public void callback(String url, File file,
								AjaxStatus status) {
							if (file != null && file.exists()
									&& file.length() > 0) {
								Utility.log(url
										+ "\" downloaded as \""
										+ file.getAbsolutePath()
										+ "\" successfully.");
							} else {
								Utility.log(url + "\" downloading failed.");
							}
						}
					});
		}

		// Starts without waiting for the download, so the image may still be missing when the next
		// screen opens. CLEAR_TOP drops any activities above an existing PreviewFeaturesActivity
		// instance.
		Intent autoLinkIntent = new Intent(getApplicationContext(),
				PreviewFeaturesActivity.class);
		autoLinkIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Under the same key as this screen's list, but holding a single AppData rather than a
		// list.
		autoLinkIntent.putExtra("APPLICATIONS", app);
		startActivity(autoLinkIntent);
	}

	@Override
	public void onBackPressed() {
		// Once the UI is built, back opens the logout confirmation instead of leaving the screen.
		if (logoutButton != null) {
			logoutButton.performClick();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		// The tracking service is stopped whenever this screen goes away, however it is closed.
		Intent backgroundTrackingServiceIntent = new Intent(
				getApplicationContext(), BackgroundTrackingService.class);
		stopService(backgroundTrackingServiceIntent);
		super.onDestroy();
	}

	/**
	 * Ignores its argument; logout success and guest logout both end here.
	 */
	public void SetPostData(String result) {
		Intent backgroundTrackingServiceIntent = new Intent(
				getApplicationContext(), BackgroundTrackingService.class);
		stopService(backgroundTrackingServiceIntent);
		finish();
	}

	private ProgressBar menu_image_ProgressBar;

	/**
	 * Builds one 50dp ImageView page per app icon and adds each page to the pager itself, so
	 * isViewFromObject can compare by identity.
	 */
	public class ViewPagerAdapter extends PagerAdapter {
		ArrayList<AppData> imgArraList;
		public AQuery aq;

		public ViewPagerAdapter(Activity act, ArrayList<AppData> imgArraList) {
			this.imgArraList = imgArraList;
			aq = new AQuery(PreviewAppSelectionActvity.this);
		}

		public int getCount() {
			return this.imgArraList.size();
		}

		public Object instantiateItem(View collection, int position) {
			ImageView view = new ImageView(PreviewAppSelectionActvity.this);
			view.setLayoutParams(new ViewGroup.LayoutParams(
					AQUtility.dip2pixel(PreviewAppSelectionActvity.this, 50),
					AQUtility.dip2pixel(PreviewAppSelectionActvity.this, 50)));

			final String fileName = imgArraList.get(position).getApp_icon();

			// The first load skips the memory cache and uses the file cache with a target width of
			// 150. When it returns a bitmap, the callback reloads the same URL with corner
			// rounding 15, so the icon is drawn twice.
			aq.id(view).progress(menu_image_ProgressBar).image(
					fileName, false, true, 150, -1,
					new BitmapAjaxCallback() {
						protected void callback(String url, ImageView iv,
								Bitmap bm, AjaxStatus status) {
							if (bm != null) {
								ImageOptions options = new ImageOptions();
								options.round = 15;
								options.memCache = false;
								options.fileCache = true;
								aq.id(iv)
										.progress(menu_image_ProgressBar)
										.image(url, options);
							}
						}
					});

			((ViewPager) collection).addView(view, 0);

			return view;
		}

		public void destroyItem(View collection, int position, Object view) {
			((ViewPager) collection).removeView((View) view);
		}

		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		/**
		 * Returns null, so no adapter state is saved with the pager.
		 */
		public Parcelable saveState() {
			return null;
		}
	}

}
