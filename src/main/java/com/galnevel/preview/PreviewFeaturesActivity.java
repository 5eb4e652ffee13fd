/*
 * Shows the feature menu for one preview app passed in by the launching intent, and registers the
 * device for push messages. onCreate reads the AppData, records in SharedPreferences that an app
 * version check is due, runs GCM registration, then builds the UI. initUI copies the app's id and
 * name into the shared AppConstants statics, so screens opened from here can see the selected app,
 * and wires each menu row to the activity it opens. Back and the logout button both lead to the
 * same confirmation dialog, whose OK closes this screen.
 */
package com.galnevel.preview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.google.android.gcm.GCMRegistrar;
import com.galnevel.client.BaseFragmentActivity;
import com.galnevel.client.R;
import com.galnevel.client.SplashScreen;
import com.galnevel.preview.entities.AppData;
import com.galnevel.processorderflow.POFSelectLocationActivity;
import com.galnevel.rollmaal.GCMServerUtilities;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;

public class PreviewFeaturesActivity extends BaseFragmentActivity {
	LinearLayout buttonParent2, prevewAppParent;
	ImageView logo;
	LinearLayout reservationParent, pushParent, pastOrdersParent;
	ImageView logoutButton;

	int width = 0, height = 0;
	/**
	 * Selected app from the intent extra APPLICATIONS. initUI and the click listeners use it
	 * without a null check, so the launching intent must supply it.
	 */
	private AppData appData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		appData = getIntent().getParcelableExtra(
				"APPLICATIONS");

		setContentView(R.layout.preview_feature_activty);
		// Registration runs on every creation. When an id already exists, the app-server
		// registration is repeated in the background rather than skipped.
		setGCM();
		initUI();
	}

	private void initUI() {
		buttonParent2 = (LinearLayout) findViewById(R.id.buttonParent2);
		prevewAppParent = (LinearLayout) findViewById(R.id.prevewAppParent);
		reservationParent = (LinearLayout) findViewById(R.id.reservationParent);
		pushParent = (LinearLayout) findViewById(R.id.pushParent);
		pastOrdersParent = (LinearLayout) findViewById(R.id.pastOrdersParent);
		logoutButton = (ImageView) findViewById(R.id.logoutButton);
		logo=(ImageView)findViewById(R.id.logo);
		AQuery aq = new AQuery(this);
		// A cached bitmap is used directly. Otherwise AQuery loads the icon asynchronously, with
		// file caching but no memory caching and a target width of 150, and the callback sets the
		// result on the view.
		Bitmap logoBM = aq.getCachedImage(appData.getApp_icon());
		if (logoBM != null) {
			logo.setImageBitmap(logoBM);
		} else {
			aq.id(logo).image(appData.getApp_icon(), false, true,
					150, -1, new BitmapAjaxCallback() {

						@Override
						protected void callback(String url, ImageView iv,
								Bitmap bm, AjaxStatus status) {
							iv.setImageBitmap(bm);
						}
					});
		}
		
		// The id must be set before APP_PREFS is built, because the prefs name reads it back
		// through getAppId; for example, id 42 gives AppData_42.
		AppConstants.setAppId(appData.getMobapp_id());
		AppConstants.APP_NAME = appData.getName();
		AppConstants.APP_PREFS = "AppData_" + AppConstants.getAppId();
		// The preview row hands SplashScreen the whole AppData. The reservation, statistics and
		// past-orders rows pass no app and depend on the AppConstants values set above.
		prevewAppParent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PreviewFeaturesActivity.this,
						SplashScreen.class);
				intent.putExtra("SELECTED_APPLICATION", appData);
				startActivity(intent);
			}
		});

		reservationParent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PreviewFeaturesActivity.this,
						POFSelectLocationActivity.class);
				// Reservations and past orders share POFSelectLocationActivity: IS_PRF true
				// selects the reservation path here, and false selects the past-orders path below.
				intent.putExtra("IS_PRF", true);
				startActivity(intent);
			}
		});
		pushParent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(getApplicationContext(),
						PreviewPushActivity.class);
				// If PreviewPushActivity is already in the task, the activities above it are
				// cleared rather than a second copy being stacked on top.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("APP_TAB_DATA",
						appData);
				startActivity(intent);
			}
		});

		findViewById(R.id.statisticsParent).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PreviewFeaturesActivity.this,
						PreviewStatisticsActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});

		// past orders
		pastOrdersParent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PreviewFeaturesActivity.this,
						POFSelectLocationActivity.class);
				intent.putExtra("IS_PRF", false);
				startActivity(intent);
			}
		});

		logoutButton.setImageResource(R.drawable.system_profile_button_states);
		logoutButton.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
		logoutButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(PreviewFeaturesActivity.this)
						.setTitle(R.string.warning)
						.setMessage(
								getString(R.string.logout_warning) + " from "
										+ AppConstants.APP_NAME + "?")
						.setPositiveButton(android.R.string.ok,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// OK finishes this activity, leaving the preview for
										// whatever screen launched it. The dialog is then
										// dismissed explicitly.
										finish();
										dialog.dismiss();
									}
								})
						.setNegativeButton(android.R.string.cancel,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int arg1) {
										dialog.dismiss();
									}
								}).show();

			}
		});
		
		// Rows for features the app lacks are hidden: without a catalog the past-orders row goes,
		// and without reservations the reservation row goes. The preview, push and statistics rows
		// are never hidden here.
		if(!appData.isCatalog())
		{
			pastOrdersParent.setVisibility(View.GONE);
		}
		
		if(!appData.isReservation())
		{
			reservationParent.setVisibility(View.GONE);
		}
	}

	@Override
	public void onBackPressed() {
		// Back does not close the screen directly. It simulates a logout tap, so leaving always
		// needs confirmation through the same dialog.
		logoutButton.performClick();
	}

	//implement GCM
	private void setGCM() {
		// Mode 0 is MODE_PRIVATE. The checkAppVersion flag is written synchronously with commit
		// before any GCM work starts.
		SharedPreferences settings = getSharedPreferences("SLUpdate", 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("checkAppVersion", true);

		editor.commit();
		// Make sure the device has the proper dependencies.
		GCMRegistrar.checkDevice(getApplicationContext());
		// Make sure the manifest was properly set.
		GCMRegistrar.checkManifest(getApplicationContext());

		// Get GCM registration id
		final String regId = GCMRegistrar.getRegistrationId(this);
		// Check if regid already presents
		if (regId.equals("")) {
			// Registration is not present, register now with GCM
			GCMRegistrar.register(getApplicationContext(),
					"YOUR_GCM_SENDER_ID");
		} else {
			// Device is already registered on GCM
			// Try to register again, but not in the UI thread.
			final Context context = getApplicationContext();
			// With an existing GCM id, the app server is informed again off the UI thread. If that
			// server call reports failure, the device is unregistered from GCM.
			mRegisterTask = new AsyncTask<Void, Void, Void>() {

				@Override
				protected Void doInBackground(Void... params) {
					boolean registered = GCMServerUtilities.register(context,
							regId);
					// Registration with the app server failed, so
					// unregister the device from GCM.
					if (!registered) {
						GCMRegistrar.unregister(context);
					}
					return null;
				}

				@Override
				protected void onPostExecute(Void result) {
				}

			};
			// When offline, the task is built but never started, and it is not retried until
			// setGCM runs again on the next onCreate.
			if (Utility.isOnline(getApplicationContext())) {
				mRegisterTask.execute();
			}
		}
	}

	/**
	 * Holds the registration task. It is assigned only in setGCM and is never cancelled in this
	 * class.
	 */
	AsyncTask<Void, Void, Void> mRegisterTask;
}
