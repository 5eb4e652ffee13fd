/*
 * Shows the list of apps passed in the launching intent and starts the one the user taps. A tap
 * first stores the app's id, name and preferences file name in AppConstants. It then either opens
 * a feature preview screen, or in customized mode resolves the app icon, loads the app's data
 * model and registers the device for push messages. The data model reports back through the
 * ISetData callback, which opens the holder screen. Row icons come from the AQuery cache when
 * present and are downloaded otherwise.
 */
package com.galnevel.preview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.google.android.gcm.GCMRegistrar;
import com.galnevel.client.BaseFragmentActivity;
import com.galnevel.client.HolderActivity;
import com.galnevel.client.MyGalneVelApplication;
import com.galnevel.client.R;
import com.galnevel.datamodel.DataStoreModel;
import com.galnevel.datamodel.entities.ISetData;
import com.galnevel.preview.entities.AppData;
import com.galnevel.rollmaal.GCMServerUtilities;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;

import java.io.File;
import java.util.ArrayList;

public class PreviewAppListSelectionActvity extends BaseFragmentActivity implements ISetData {

	ListView ListView_appList;
	AQuery aq;
	/**
	 * Read from the "APPLICATIONS" extra; when it is null, initUI is skipped and the screen shows
	 * no list.
	 */
	ArrayList<AppData> appList;
	DataStoreModel dataModal;
	ImageView ImageView_appTitle;
	/**
	 * Created only when the device already has a GCM registration id, to register that id with the
	 * app server off the UI thread.
	 */
	AsyncTask<Void, Void, Void> mRegisterTask;
	private MyGalneVelApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		app = (MyGalneVelApplication) getApplicationContext();
		// Registers this activity with the application object so other code can reach it.
		app.set_previewAppListSelectionActvity(this);
		setContentView(R.layout.preview_applist_selection_actvity);
		appList = getIntent().getParcelableArrayListExtra("APPLICATIONS");

		if (appList != null) {

			initUI();
		}

		// Rows are drawn only after onCreate returns, so aq exists before the adapter's first
		// getView, even though it is created after initUI.
		aq = new AQuery(this);

	}

	private void initUI() {

		ImageView_appTitle = (ImageView) findViewById(R.id.ImageView_appTitle);
		ListView_appList = (ListView) findViewById(R.id.ListView_appList);
		ListView_appList.setAdapter(new AppListAdapter(this, appList));
		ListView_appList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adp, View v, int position, long arg3) {

				// Position indexes appList directly because the adapter serves items in list
				// order.
				startApp(appList.get(position), v);
			}
		});

		TextView logoutTxt = (TextView) findViewById(R.id.logout_txt);
		logoutTxt.setText("Logout : " + AppConstants.USER_EMAIL_ID);

		RelativeLayout RelativeLayout_bottomBar = (RelativeLayout) findViewById(R.id.logout_ll);
		RelativeLayout_bottomBar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
			}
		});

		// In customized mode the logout bar is hidden and the title image is replaced.
		if (AppConstants.isCustomized == true) {

			RelativeLayout_bottomBar.setVisibility(View.GONE);
			ImageView_appTitle.setImageResource(R.drawable.vector_btn_r);
		}
	}

	private void startApp(AppData appData, View v) {

		// Global app identity is set before either branch runs.
		AppConstants.setAppId(appData.getMobapp_id());

		Log.d("MTK", "mob app id : " + appData.getMobapp_id());

		AppConstants.APP_NAME = appData.getName();

		// For example, an app id of 42 gives the preferences name "AppData_42".
		AppConstants.APP_PREFS = "AppData_" + AppConstants.getAppId();

		if (AppConstants.isCustomized == true) {

			// The cached icon is used when present; otherwise the icon is fetched into the
			// tapped row with target width 114 and R.drawable.splash as fallback, and the icon is
			// set later from the callback.
			Bitmap splashImage = aq.getCachedImage(appData.getApp_icon());
			if (splashImage != null) {
				AppConstants.appIconResourceID = new BitmapDrawable(getResources(), splashImage);
			} else {
				aq.id(v).image(appData.getApp_icon(), false, true, 114, R.drawable.splash,
						new BitmapAjaxCallback() {
							@Override
							protected void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
								super.callback(url, iv, bm, status);

								AppConstants.appIconResourceID = new BitmapDrawable(getResources(), bm);
							}
						});

			}
			// Runs without waiting for the icon callback, so appIconResourceID may still be unset
			// when the next screen opens.
			SetDataModal();
			setGCM();

		} else {

			// CLEAR_TOP brings an existing features screen to the front and closes the screens
			// above it, instead of stacking a new one on top.
			Intent i = new Intent(getApplicationContext(), PreviewFeaturesActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i.putExtra("APPLICATIONS", appData);
			startActivity(i);
		}
	}

	/*
	 * * * * * * * * ** *** *** ** * * * *** ** ** ** * * ** ** ** * * * * Set
	 * GCM Function
	 */

	private void setGCM() {

		SharedPreferences prefs;
		// Marks an app version check as pending on every customized launch; commit writes the
		// change synchronously.
		prefs = getSharedPreferences("SLUpdate", MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("checkAppVersion", true);
		editor.commit();

		final Context context;
		context = this;

		//
		// Make sure the device has the proper dependencies.
		GCMRegistrar.checkDevice(this);
		//
		// Make sure the manifest was properly set.
		GCMRegistrar.checkManifest(this);

		// An empty id means the device is not yet registered; register does not return the new id,
		// because it arrives asynchronously later.
		final String regId = GCMRegistrar.getRegistrationId(this);
		if (regId.equals("")) {
			// Registers the device with GCM.
			GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
		} else {
			// Device is already registered on GCM; register it on the app
			// server, but not on the UI thread.
			mRegisterTask = new AsyncTask<Void, Void, Void>() {

				@Override
				protected Void doInBackground(Void... params) {
					// The server call is a network request, so it runs in doInBackground rather
					// than on the UI thread.
					boolean registered = GCMServerUtilities.register(context, regId);
					// Registration with the app server failed, so unregister
					// the device from GCM.
					if (!registered) {
						GCMRegistrar.unregister(context);
					}
					return null;
				}

				@Override
				protected void onPostExecute(Void result) {
				}

			};
			// When the device is offline, the task is created but never run, and nothing here
			// retries it.
			if (Utility.isOnline(this)) {
				mRegisterTask.execute();
			}
		}

	}

	/*
	 * * * * * * * * * * * * * Data Modal Methods
	 */

	@Override
	public void SetData() {

		// Callback from the data model set up in SetDataModal; it opens the holder screen.
		Intent i = new Intent(this, HolderActivity.class);
		startActivity(i);
	}

	private void SetDataModal() {

		// The app's preferences file exists only if data for this app was saved before. For
		// example, "AppData_42" maps to shared_prefs/AppData_42.xml under the package data
		// directory.
		File file = new File("/data/data/" + getPackageName() + "/shared_prefs/" + AppConstants.APP_PREFS + ".xml");

		// With saved data, the holder opens at once, whether online or not, and when online a
		// refresh is also started. Without saved data, it opens only through SetData when online;
		// when offline, a dialog is shown and the list stays.
		if (file.exists()) {

			if (Utility.isOnline(this)) {

				dataModal = new DataStoreModel(getApplicationContext(), AppConstants.getAppId(), null);
				dataModal.setData(this);

				Intent i = new Intent(this, HolderActivity.class);
				startActivity(i);

			} else {

				Intent i = new Intent(this, HolderActivity.class);
				startActivity(i);
			}

		} else {

			if (Utility.isOnline(this)) {

				dataModal = new DataStoreModel(this, AppConstants.getAppId(), null);
				dataModal.setData(this);

			} else {

				// The dialog's button only dismisses it; the user stays on the list.
				new AlertDialog.Builder(this)
						.setTitle(R.string.no_internet_connection_title)
						.setMessage(R.string.no_internet_connection_msg_app_quit)
						.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).show();
			}
		}
	}

	/*
	 * * * * * ** * ** * ** * * ** ** * * * * * ** ** ** * * * *
	 * AppList Adapter
	 */

	private class AppListAdapter extends BaseAdapter {

		Context context;
		ArrayList<AppData> appList;

		public AppListAdapter(Context context, ArrayList<AppData> appList) {

			this.context = context;
			this.appList = appList;
		}

		@Override
		public int getCount() {

			return appList.size();
		}

		@Override
		public AppData getItem(int position) {

			return appList.get(position);
		}

		@Override
		public long getItemId(int position) {

			// The row position doubles as the item id.
			return position;
		}

		@Override
		public View getView(int position, View v, ViewGroup parent) {

			ViewHolder viewHolder;
			// A recycled row reuses the holder stored in its tag, which avoids repeating the
			// findViewById lookups.
			if (v == null) {

				viewHolder = new ViewHolder();
				v = LayoutInflater.from(context).inflate(R.layout.preview_app_list_item, null);
				viewHolder.ImageView_appImage = (ImageView) v.findViewById(R.id.ImageView_appImage);
				viewHolder.TextView_appName = (TextView) v.findViewById(R.id.TextView_appName);
				viewHolder.TextView_appDescription = (TextView) v.findViewById(R.id.TextView_appDescription);
				viewHolder.TextView_appDescription2 = (TextView) v.findViewById(R.id.TextView_appDescription2);
				viewHolder.progressBar = (ProgressBar) v.findViewById(R.id.loader);

				v.setTag(viewHolder);

			} else {

				viewHolder = (ViewHolder) v.getTag();
			}

			// A cached icon is shown at once with the spinner hidden; otherwise it is downloaded.
			Bitmap logo = aq.getCachedImage(getItem(position).getApp_icon());

			if (logo != null) {
				viewHolder.ImageView_appImage.setImageBitmap(logo);
				viewHolder.progressBar.setVisibility(View.GONE);
			} else {

				// Uses the view's current width as the target width, so a row not yet laid out
				// passes 0.
				int width = aq.id(viewHolder.ImageView_appImage).getImageView().getWidth();

				// The progress bar is shown while loading, and -1 means no fallback image.
				aq.id(viewHolder.ImageView_appImage).progress(viewHolder.progressBar).image(
						getItem(position).getApp_icon(), false, true, width, -1, new BitmapAjaxCallback() {
							@Override
							protected void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
								super.callback(url, iv, bm, status);

								iv.setImageBitmap(bm);
							}
						});
			}

			viewHolder.TextView_appName.setText(getItem(position).getName());
			viewHolder.TextView_appDescription.setText(getItem(position).getDescription());
			// The second description line shows the app's tag rather than a second description.
			viewHolder.TextView_appDescription2.setText(getItem(position).getTag());
			return v;
		}

		private class ViewHolder {

			ImageView ImageView_appImage;
			TextView TextView_appName;
			TextView TextView_appDescription;
			TextView TextView_appDescription2;
			ProgressBar progressBar;
		}
	}

}
