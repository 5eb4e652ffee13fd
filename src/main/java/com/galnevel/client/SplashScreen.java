/*
 * Splash activity that picks the startup path. Customized builds post a user name to fetch that
 * user's apps and open a selection screen. Preview builds load the icon and splash image of the
 * app passed in the intent. Wedding or event builds reuse a saved app id or go to their own splash
 * screen, and other builds read the app id from resources. In the last three cases SetDataModal
 * either starts HolderActivity from settings already stored in shared preferences or downloads
 * them through DataStoreModel, which reports back via SetData. setGCM handles push registration.
 * Settings are shared through static AppConstants fields read from the preferences file named by
 * AppConstants.APP_PREFS.
 */
package com.galnevel.client;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.google.android.gcm.GCMRegistrar;
import com.galnevel.datamodel.DataStoreModel;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.ISetData;
import com.galnevel.datamodel.entities.MobAppSettingDataModel;
import com.galnevel.db.DBProvider;
import com.galnevel.preview.PreviewAppListSelectionActvity;
import com.galnevel.preview.entities.AppData;
import com.galnevel.preview.entities.PreviewGetAppsData;
import com.galnevel.rollmaal.GCMServerUtilities;
import com.galnevel.social.LoginType;
import com.galnevel.storelogin.ISetAsyncData;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.StorageManager;
import com.galnevel.utilities.Utility;
import com.galnevel.utilities.sfCallback;
import com.galnevel.wedding.WeddingSplashActivity;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the ISetData callback for DataStoreModel downloads and as the ISetAsyncData callback for
 * the customized-app POST response.
 */
public class SplashScreen extends BaseFragmentActivity implements ISetData, ISetAsyncData {

	/**
	 * Set only in the download branch of SetDataModal.
	 */
	DataStoreModel dataModal;
	AQuery aq;
	/**
	 * Preview app taken from the "SELECTED_APPLICATION" extra; supplies the icon and splash image
	 * URLs.
	 */
	AppData appData;
	/**
	 * Background task that reports an existing GCM registration id to the app server.
	 */
	AsyncTask<Void, Void, Void> mRegisterTask;
	

	@SuppressLint("NewApi") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.splash_screen);

		ImageView layout = (ImageView) findViewById(R.id.imageView1);

		// Flag strings are compared case-insensitively. SetDataModal and SetData may also hide the
		// logo later, after reading the white-label setting.
		if (getResources().getString(R.string.wedding_app)
				.equalsIgnoreCase("true")
				|| getResources().getString(R.string.event_app).equalsIgnoreCase("true") 
				|| AppConstants.IS_DO_NOT_SHOW_GALNEVEL_LOGO) {

			((ImageView) findViewById(R.id.powerByLogo)).setVisibility(View.GONE);
		}
		aq = new AQuery(this);

		// Four exclusive branches, tested in order: customized, preview, wedding or event, then
		// the default build.
		if (AppConstants.isCustomized) {
			if (Utility.isOnline(getApplicationContext())) {
				ExtraRequestData extraRequestData = new ExtraRequestData().addParam("username", getResources().getString(R.string.user_id_customized_app).trim());
				String url = "https://api.vendor.example/users/get_apps.json";

				sfCallback callback = new sfCallback() {

					@Override
					public void onSuccess(Object data) {
						// The response text goes to SetPostData. Failures are ignored, so the
						// splash screen simply stays up.
						SetPostData(data.toString());
					}

					@Override
					public void onFailure(Object data) {

					}
				};

				MyGalneVelApplication.doPOST(this, url, callback, extraRequestData);
			} else {
				// When offline, only a toast is shown; nothing retries and the activity stays on
				// the splash screen.
				Toast.makeText(getApplicationContext(),
						getString(R.string.internet_not_available),
						Toast.LENGTH_SHORT).show();
			}
		} else if (AppConstants.isPreviewApp || AppConstants.isPasswordlessPreviewApp) {
			// The extra must be present, because appData is dereferenced immediately below.
			appData = getIntent().getParcelableExtra("SELECTED_APPLICATION");

			// A cached icon is used at once. Otherwise it is fetched asynchronously, so
			// appIconResourceID keeps its previous value until the download finishes.
			Bitmap vip_icon = aq.getCachedImage(appData.getApp_icon());
			if (vip_icon != null) {
				AppConstants.appIconResourceID = new BitmapDrawable(getResources(), vip_icon);
			} else {
				aq.ajax(appData.getApp_icon(), Bitmap.class, new AjaxCallback<Bitmap>() {
					@Override
					public void callback(String url, Bitmap bm, AjaxStatus status) {
						AppConstants.appIconResourceID = new BitmapDrawable(getResources(), bm);
					}
				});
			}
			Bitmap vip_splash = aq.getCachedImage(appData.getAppSplashImage640x960());
			if (vip_splash != null) {
				layout.setImageBitmap(vip_splash);
			} else {
				// Arguments are: no memory cache, file cache on, target width 960, and
				// R.drawable.splash as the fallback image. The callback sets the bitmap itself.
				aq.id(layout).image(appData.getAppSplashImage640x960(), false, true, 960, R.drawable.splash, new BitmapAjaxCallback() {
					@Override
					protected void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
						iv.setImageBitmap(bm);
					}
				});
			}

			SetDataModal();
			setGCM();
			// Only password-based previews store the login. The user id, email and PREVIEW login
			// type go into shared preferences, with an empty name.
			if (!AppConstants.isPasswordlessPreviewApp) {
				SharedPreferences myPref = StorageManager.getInstance().getSharedPrefs(this);
				SharedPreferences.Editor prefEditor = myPref.edit();

				prefEditor.putString("PREFS_FAN_ID", AppConstants.USER_ID);
				prefEditor.putString("PREFS_FAN_NAME", "");
				prefEditor.putString("PREFS_FAN_EMAIL", AppConstants.USER_EMAIL_ID);
				prefEditor.putString("PREFS_LOGIN_TYPE", LoginType.PREVIEW.toString());
				prefEditor.putString("PreviewLoginUserName", AppConstants.USER_EMAIL_ID);
				prefEditor.commit();
			}
		} else if (getResources().getString(R.string.wedding_app).equalsIgnoreCase("true")
				|| getResources().getString(R.string.event_app).equalsIgnoreCase("true")) {
			// "SLPref" holds the app chosen earlier on the wedding splash screen; whether the
			// APP_ID key exists decides the path.
			SharedPreferences myPref = getSharedPreferences("SLPref", 0);

			if (myPref.contains("APP_ID")) {
				AppConstants.isWedding = true;
				AppConstants.setAppId(myPref.getString("APP_ID", ""));
				AppConstants.APP_NAME = myPref.getString("APP_NAME", "");
				// For example, app id "123" gives "AppData_123", the preferences file that
				// SetDataModal and SetData read.
				AppConstants.APP_PREFS = "AppData_" + AppConstants.getAppId();
				SetDataModal();
				setGCM();
			} else {
				Intent intent = new Intent(this, WeddingSplashActivity.class);
				startActivity(intent);
				finish();
			}
		} else {

			AppConstants.setAppId(getResources().getString(R.string.app_Id));
			AppConstants.APP_NAME = getResources().getString(R.string.app_name);
			AppConstants.APP_PREFS = "AppData_" + AppConstants.getAppId();

			AppConstants.appIconResourceID = getResources().getDrawable(R.drawable.icon);

			SetDataModal();
			setGCM();
		}

		// sIsFromGCMIntent is cleared, so the GCM extra is applied only once even if this activity
		// is created again.
		if (getIntent().hasExtra("IS_FROM_GCM") && AppConstants.sIsFromGCMIntent) {

			AppConstants.sIsFromGCM = getIntent().getBooleanExtra("IS_FROM_GCM", false);
			AppConstants.sIsFromGCMIntent = false;
		}
	}

	/**
	 * Starts HolderActivity from a separate thread; sleep(0) adds no real delay.
	 */
	private class IntentLauncher extends Thread {
		/**
		 * Starts the main activity.
		 */
		@Override
		public void run() {
			try {
				Thread.sleep(0);

			} catch (Exception e) {
				e.printStackTrace();
			}

			// Start main activity
			Intent intent = new Intent(SplashScreen.this, HolderActivity.class);
			// With a non-empty app id, HolderActivity replaces the whole task. With an empty one,
			// this activity finishes itself instead.
			if (!getString(R.string.app_Id).isEmpty()) {
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			}
			startActivity(intent);
			if (getString(R.string.app_Id).isEmpty()) {
				finish();
			}
		}

	}

	/**
	 * Chooses between three paths: stored settings, the wedding or event splash, or a fresh
	 * download.
	 */
	private void SetDataModal() {
		DBProvider dbPro = DBProvider.getDatabaseHandle();

		dbPro.open();
		dbPro.close();

		File file = new File("/data/data/" + getPackageName() + "/shared_prefs/" + AppConstants.APP_PREFS + ".xml");

		SharedPreferences prefs = getApplicationContext().getSharedPreferences(AppConstants.APP_PREFS, Context.MODE_PRIVATE);

		// "commit" true means settings were stored earlier. Online, they are parsed again;
		// offline, the app launches with the static values as they stand.
		if (prefs.getBoolean("commit", false)) {

			if (Utility.isOnline(this)) {

				try {
					// A missing "Mobapp" string makes the JSONObject constructor fail. The broad
					// catch then leaves APP_CATEGORY unchanged.
					AppConstants.APP_CATEGORY = JSONParsingData.getInstance().setMobappDataModel(new JSONObject(prefs.getString("Mobapp", null))).getCategory_id();
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Category id 20 marks an express app.
				AppConstants.isexpress = AppConstants.APP_CATEGORY == 20 ? true : false;

				MobAppSettingDataModel dataModel = null;
				try {
					dataModel = JSONParsingData.getInstance().setMobAppSettingData(new JSONObject(prefs.getString("MobappSetting", null)));
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (dataModel != null) {
					// Only the value "1" sets the flag, and nothing here clears it.
					if (!(dataModel.getWhite_label().equalsIgnoreCase("null")) && !(dataModel.getWhite_label().equalsIgnoreCase("")) && (dataModel.getWhite_label().equalsIgnoreCase("1"))) {
						AppConstants.IS_DO_NOT_SHOW_GALNEVEL_LOGO = true;
					}
					// For example, "1" stores 1. The strings "null" and empty keep the previous
					// value.
					if (!(dataModel.getIsQRCodeLoyalty().equalsIgnoreCase("null")) && !(dataModel.getIsQRCodeLoyalty().equalsIgnoreCase("")))
						AppConstants.IsQrCodeEnble = Short.parseShort(dataModel.getIsQRCodeLoyalty());

					AppConstants.ANDROID_URL = dataModel.getAndroidUrl();
					AppConstants.ITUNES_URL = dataModel.getItunesUrl();
				}
				if (AppConstants.IS_DO_NOT_SHOW_GALNEVEL_LOGO) {
					((ImageView) findViewById(R.id.powerByLogo)).setVisibility(View.GONE);
				}

				IntentLauncher launcher = new IntentLauncher();
				launcher.start();
			} else {
				// Offline, the stored JSON is not parsed again.
				IntentLauncher launcher = new IntentLauncher();
				launcher.start();
			}

		} else if (getResources().getString(R.string.wedding_app).equalsIgnoreCase("true") || getResources().getString(R.string.event_app).equalsIgnoreCase("true")) {

			// A wedding or event build with no stored settings returns to its own splash screen.
			Intent intent = new Intent(this, WeddingSplashActivity.class);
			startActivity(intent);
			finish();
		} else {

			if (Utility.isOnline(SplashScreen.this)) {
				dataModal = new DataStoreModel(SplashScreen.this, AppConstants.getAppId(), null);
				// Downloaded data arrives through this activity's SetData.
				dataModal.setData(this);

			} 
			else {
			
				// Without network or stored settings the app cannot continue, so OK closes the
				// activity.
				new AlertDialog.Builder(this)
				.setTitle(R.string.no_internet_connection_title)
				.setMessage(R.string.no_internet_connection_msg_app_quit)
				.setPositiveButton(android.R.string.ok , new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog , int which) {
						finish();
						dialog.dismiss();
					}
				})
				.show();
			}
		}
	}

	/**
	 * Sets checkAppVersion to true in "SLUpdate" on every start, then handles GCM registration.
	 */
	private void setGCM() {

		SharedPreferences settings = getSharedPreferences("SLUpdate", MODE_PRIVATE);
		SharedPreferences.Editor editor1 = settings.edit();
		editor1.putBoolean("checkAppVersion", true);
		editor1.commit();
		// Make sure the device has the proper dependencies.
		GCMRegistrar.checkDevice(getApplicationContext());

		// Make sure the manifest was properly set.
		GCMRegistrar.checkManifest(getApplicationContext());

		final String regId = GCMRegistrar.getRegistrationId(this);
		// An empty id means the device has no registration yet. register starts it asynchronously
		// and returns no id here.
		if (regId.equals("")) {
			// Not registered yet: register with GCM.
			GCMRegistrar.register(getApplicationContext(), "YOUR_GCM_SENDER_ID");

		} else {
			// Device is already registered on GCM, check server.
			final Context context = getApplicationContext();

			mRegisterTask = new AsyncTask<Void, Void, Void>() {

				@Override
				protected Void doInBackground(Void... params) {

					// If the app server rejects the id, the device is unregistered from GCM so the
					// two sides stay consistent.
					boolean registered = GCMServerUtilities.register(context, regId);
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

			if (Utility.isOnline(getApplicationContext())) {
				// From API 11 on, plain execute runs tasks one after another, so the thread pool
				// lets this task run alongside other AsyncTasks.
				if (Build.VERSION.SDK_INT >= 11) {
					mRegisterTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					mRegisterTask.execute();
				}
			}
		}
	}

	/**
	 * Runs after a download. It parses like SetDataModal but also reads video interstitial,
	 * contact and welcome-message fields, then starts HolderActivity directly on the calling
	 * thread.
	 */
	@Override
	public void SetData() {

		SharedPreferences prefs = getApplicationContext()
				.getSharedPreferences(AppConstants.APP_PREFS,
						Context.MODE_PRIVATE);

		try {
			AppConstants.APP_CATEGORY = JSONParsingData.getInstance()
					.setMobappDataModel(
							new JSONObject(prefs.getString("Mobapp", null)))
					.getCategory_id();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		AppConstants.isexpress = AppConstants.APP_CATEGORY == 20 ? true: false;

		MobAppSettingDataModel dataModel = null;
		try {
			dataModel = JSONParsingData.getInstance().setMobAppSettingData(
					new JSONObject(prefs.getString("MobappSetting", null)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (dataModel != null) {
			// The else belongs to the inner if. So the interstitial and contact fields are set
			// only when the white label is present and not "1"; "null" or empty leaves them
			// untouched.
			if (!(dataModel.getWhite_label().equalsIgnoreCase("null"))
					&& !(dataModel.getWhite_label().equalsIgnoreCase("")))
				if (dataModel.getWhite_label().equalsIgnoreCase("1"))
					AppConstants.IS_DO_NOT_SHOW_GALNEVEL_LOGO = true;
				else {
					AppConstants.sIsVideoInterstitial = dataModel.isVideoInterstitial();
					AppConstants.GALNEVEL_MOBILE = dataModel.getGalnevel_mobile();
					AppConstants.GALNEVEL_EMAIL = dataModel.getGalnevel_email();
					
					// Normalizes missing values: null, "null" or "NULL" all become "".
					if(AppConstants.GALNEVEL_MOBILE == null || 
							AppConstants.GALNEVEL_MOBILE.equalsIgnoreCase("null") ||
							AppConstants.GALNEVEL_MOBILE.equalsIgnoreCase("")) AppConstants.GALNEVEL_MOBILE = "";
					if(AppConstants.GALNEVEL_EMAIL == null ||
							AppConstants.GALNEVEL_EMAIL.equalsIgnoreCase("null") ||
							AppConstants.GALNEVEL_EMAIL.equalsIgnoreCase("")) AppConstants.GALNEVEL_EMAIL = "";
				}
			if (!(dataModel.getIsQRCodeLoyalty().equalsIgnoreCase("null"))
					&& !(dataModel.getIsQRCodeLoyalty().equalsIgnoreCase("")))
				AppConstants.IsQrCodeEnble = Short.parseShort(dataModel.getIsQRCodeLoyalty());
			AppConstants.ANDROID_URL = dataModel.getAndroidUrl();
			AppConstants.ITUNES_URL = dataModel.getItunesUrl();
			AppConstants.WELCOME_MESSAGE = dataModel.getWelcome_msg();
			AppConstants.WELCOME_MESSAGE_TITLE = dataModel.getWelcome_msg_heading();
		}

		if (AppConstants.IS_DO_NOT_SHOW_GALNEVEL_LOGO) {
			((ImageView) findViewById(R.id.powerByLogo)).setVisibility(View.GONE);
		}
		
		// Same launch rule as IntentLauncher: the task is replaced when the app id is non-empty,
		// otherwise this activity finishes.
		Intent intent = new Intent(SplashScreen.this, HolderActivity.class);
		if (!getString(R.string.app_Id).isEmpty()) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		}
		startActivity(intent);
		if (getString(R.string.app_Id).isEmpty()) {
			finish();
		}
	}

	/**
	 * Null data is ignored. A missing "success" key throws a JSONException, which is caught and
	 * logged.
	 */
	@Override
	public void SetPostData(String data) {

		if (data != null) {
			try {
				JSONObject jsonObject = new JSONObject(data);

				boolean success = jsonObject.getBoolean("success");

				if (success) {

					PreviewGetAppsData appsData = new PreviewGetAppsData(jsonObject);

					// If success is true but the list is empty, nothing happens and the splash
					// screen remains.
					if (appsData.getmAppDatas().size() > 0) {

						Intent intent = new Intent(SplashScreen.this, PreviewAppListSelectionActvity.class);

						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

						intent.putParcelableArrayListExtra("APPLICATIONS", appsData.getmAppDatas());

						startActivity(intent);
						
						finish();
					}

				} else {
					Toast.makeText(SplashScreen.this, "Please provide right credentials.", Toast.LENGTH_SHORT).show();
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
