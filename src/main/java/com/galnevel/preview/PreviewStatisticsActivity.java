/*
 * Shows a screen of statistics for the current app, fetched from a remote JSON endpoint, and lets
 * the user log out. onCreate inflates the layout and calls initUI, which binds the views, wires
 * the logout button and starts a DownloadStats task. That task shows a blocking progress dialog
 * and fetches and parses the statistics into a Stat on a background thread. Back on the UI thread
 * it fills the three download counts and shows or hides each optional row, depending on whether
 * its value was present. onDestroy cancels the task and dismisses its dialog so neither outlives
 * the activity.
 */
package com.galnevel.preview;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.galnevel.client.BaseFragmentActivity;
import com.galnevel.client.R;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.StorageManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PreviewStatisticsActivity extends BaseFragmentActivity {
	/**
	 * Each row wraps one optional statistic and is hidden when optionalStat yields null for it.
	 */
	TableRow tableRow_locations;
	TableRow tableRow_redems;
	TableRow tableRow_reservations;
	TableRow tableRow_loyalties;
	TableRow tableRow_orders;
	TableRow tableRow_totalOrder;

	TextView textView_redems;
	TextView textView_loyalties;
	TextView textView_reservations;
	TextView textView_locations;
	TextView textView_orders;
	TextView textView_totalOrder;
	TextView textView_totalDownload;
	TextView textView_androidDownload;
	TextView textView_iosDownload;

	ImageView logoutButton;

	/**
	 * Kept so onDestroy can cancel the running fetch and dismiss its dialog.
	 */
	DownloadStats downloadStats;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preview_statistics_activity);
		initUI();
	}

	@Override
	protected void onDestroy() {
		// Cancelling makes AsyncTask call onCancelled instead of onPostExecute, so no views are
		// touched after destruction; the dialog is dismissed too, since a dialog still showing
		// when its activity is destroyed leaks its window.
		if (downloadStats != null) {
			downloadStats.cancel(true);
			if (downloadStats.progressDialog != null) {
				downloadStats.progressDialog.dismiss();
			}
		}
		super.onDestroy();
	}

	/**
	 * JSONObject.isNull is true both for a missing key and for JSON null, so {"orders":null} and
	 * {} both give null, while {"orders":12} gives "12"; onPostExecute hides a row on null.
	 */
	private static String optionalStat(JSONObject data, String key) {
		return data.isNull(key) ? null : data.optString(key);
	}

	private void initUI() {
		tableRow_locations = (TableRow) findViewById(R.id.tableRow_locations);
		tableRow_reservations = (TableRow) findViewById(R.id.tableRow_reservations);
		tableRow_loyalties = (TableRow) findViewById(R.id.tableRow_loyalties);
		tableRow_redems = (TableRow) findViewById(R.id.tableRow_redems);
		tableRow_orders = (TableRow) findViewById(R.id.tableRow_orders);
		tableRow_totalOrder = (TableRow) findViewById(R.id.tableRow_totalOrder);

		textView_redems = (TextView) findViewById(R.id.textView_redems);
		textView_loyalties = (TextView) findViewById(R.id.textView_loyalties);
		textView_reservations = (TextView) findViewById(R.id.textView_reservations);
		textView_locations = (TextView) findViewById(R.id.textView_locations);
		textView_orders = (TextView) findViewById(R.id.textView_orders);
		textView_totalOrder = (TextView) findViewById(R.id.textView_totalOrder);

		textView_totalDownload = (TextView) findViewById(R.id.textView_totalDownload);
		textView_androidDownload = (TextView) findViewById(R.id.textView_androidDownload);
		textView_iosDownload = (TextView) findViewById(R.id.textView_iosDownload);

		logoutButton = (ImageView) findViewById(R.id.logoutButton);
		// Putting null for a key in a SharedPreferences editor removes it, so all five stored
		// login values are cleared; commit writes synchronously, so they are gone before finish
		// closes the screen.
		logoutButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SharedPreferences myPref = StorageManager.getInstance()
						.getSharedPrefs(PreviewStatisticsActivity.this);
				SharedPreferences.Editor prefEditor = myPref.edit();
				prefEditor.putString("PREFS_FAN_ID", null);
				prefEditor.putString("PREFS_FAN_NAME", null);
				prefEditor.putString("PREFS_FAN_EMAIL", null);
				prefEditor.putString("PREFS_LOGIN_TYPE", null);
				prefEditor.remove("PreviewLoginUserName");
				prefEditor.commit();
				finish();
				
			}
		});
		// Started last, after every view is bound, because onPostExecute writes to those fields.
		downloadStats = new DownloadStats(this);
		downloadStats.execute();
	}

	private class DownloadStats extends AsyncTask<Void, Void, Stat> {

		/**
		 * Created in onPreExecute, which runs inside execute() before the background work starts;
		 * dismissed in onPostExecute or by the activity's onDestroy.
		 */
		ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(PreviewStatisticsActivity.this);
			progressDialog.setMessage("Please wait...");
			// Not cancelable, so back and outside touches leave it open until the fetch ends; the
			// key listener returns false and so changes no key handling.
			progressDialog.setCancelable(false);
			progressDialog.setIndeterminate(true);
			progressDialog.show();
			progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					return false;
				}
			});
		}

		/**
		 * The activity itself, handed to AQuery for the request.
		 */
		Context context;

		public DownloadStats(Context context) {
			this.context = context;
		}

		@Override
		protected Stat doInBackground(Void... params) {
			// Runs off the UI thread; aq.sync blocks until the response arrives, sending the app
			// id as mobapp_id. Any exception, from the network, a missing key or an absent result,
			// lands in the catch and the task returns null.
			try {
				String url = "http://api.appvendor.example/mobapps/mobapp_stats.json";
				AjaxCallback<JSONObject> cb = new AjaxCallback<JSONObject>();
				Map<String, Object> parm = new HashMap<String, Object>();
				parm.put("mobapp_id", AppConstants.getAppId());
				cb.params(parm).url(url).type(JSONObject.class);
				final AQuery aq = new AQuery(context);
				aq.sync(cb);
				JSONObject jo = cb.getResult();
				Log.d("MTK", jo.toString());
				JSONObject result = jo.getJSONObject("result");
				// Only a success of true builds a Stat; false falls through to return null.
				if (result.getBoolean("success")) {
					Stat stat = new Stat();
					JSONObject data = result.getJSONObject("data");
					stat.setOrder_total(optionalStat(data, "order_total"));
					stat.setLoyalties(optionalStat(data, "loyalties"));
					stat.setLocations(optionalStat(data, "locations"));
					stat.setRedems(optionalStat(data, "redems"));
					// The three download counts use getString, so a missing one throws and the
					// whole result becomes null, unlike the optional stats.
					stat.setAndroid_downloads(data
							.getString("android_downloads"));
					stat.setTotal_downloads(data.getString("total_downloads"));
					stat.setIos_downloads(data.getString("ios_downloads"));
					stat.setOrders(optionalStat(data, "orders"));
					stat.setReservations(optionalStat(data, "reservations"));
					return stat;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			return null;
		}

		/**
		 * Runs on the UI thread after doInBackground, so views can be updated here.
		 */
		protected void onPostExecute(Stat result) {
			super.onPostExecute(result);

			// Download failed or the server reported no success
			if (result == null) {
				progressDialog.dismiss();
				return;
			}

			// Download counts have no row toggle; a non-null Stat always has all three set.
			textView_totalDownload.setText(result.getTotal_downloads());
			textView_androidDownload.setText(result.getAndroid_downloads());
			textView_iosDownload.setText(result.getIos_downloads());
			// Each optional stat follows the same pattern: a non-null value shows its row with the
			// text, null hides it with GONE so it takes no space.
			if (result.getLocations() != null) {
				tableRow_locations.setVisibility(View.VISIBLE);
				textView_locations.setText(result.getLocations());
			} else {
				tableRow_locations.setVisibility(View.GONE);

			}
			if (result.getReservations() != null) {
				tableRow_reservations.setVisibility(View.VISIBLE);
				textView_reservations.setText(result.getReservations());
			} else {
				tableRow_reservations.setVisibility(View.GONE);

			}
			if (result.getLoyalties() != null) {
				tableRow_loyalties.setVisibility(View.VISIBLE);
				textView_loyalties.setText(result.getLoyalties());
			} else {
				tableRow_loyalties.setVisibility(View.GONE);

			}
			if (result.getRedems() != null) {
				tableRow_redems.setVisibility(View.VISIBLE);
				textView_redems.setText(result.getRedems());
			} else {
				tableRow_redems.setVisibility(View.GONE);

			}
			if (result.getOrders() != null) {
				tableRow_orders.setVisibility(View.VISIBLE);
				textView_orders.setText(result.getOrders());
			} else {
				tableRow_orders.setVisibility(View.GONE);
			}
			if (result.getOrder_total() != null) {
				tableRow_totalOrder.setVisibility(View.VISIBLE);
				textView_totalOrder.setText(result.getOrder_total());
			} else {
				tableRow_totalOrder.setVisibility(View.GONE);
			}

			// Dismissed only after every view is filled, so the user never sees a half-filled
			// table.
			progressDialog.dismiss();

		}
	}

}
