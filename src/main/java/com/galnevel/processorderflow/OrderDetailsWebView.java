/*
 * Shows the mobile order page for this app in a WebView, optionally narrowed to one location, and
 * raises a flash alert when a New_Order broadcast arrives while the screen is in the foreground.
 * onCreate builds URL and the heading from the LOCATION_ID and LOCATION_NAME extras, then
 * setTopBar and initWebView wire up the views. onResume loads URL and registers mMessageReceiver,
 * which onPause unregisters. The receiver rebuilds URL and the heading from the broadcast and
 * opens FlashScreenActivity through playAlert, so the page reloads with the new location when this
 * screen resumes.
 */
package com.galnevel.processorderflow;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galnevel.client.BaseFragmentActivity;
import com.galnevel.client.R;
import com.galnevel.utilities.AppConstants;

@SuppressLint("NewApi")
public class OrderDetailsWebView extends BaseFragmentActivity {

	private WebView webView;
	private String URL = "";
	private TextView heading;
	private String LOCATION_ID = "";
	private String LOCATION_Name = " ";

	private View rootLayout;
	private boolean isFromAlert;
	public static boolean IS_APP_IN_FORGROUND = false;
	private RelativeLayout flashScreenLayout;
	private Ringtone ringtone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pof_orders_details_webview_layout);
		flashScreenLayout = (RelativeLayout) findViewById(R.id.flashScreenRL);
		Uri notification = RingtoneManager
				.getDefaultUri(RingtoneManager.TYPE_ALARM);
		ringtone = RingtoneManager.getRingtone(getApplicationContext(),
				notification);

		// Tapping the overlay hides it and stops the alarm tone, but only if that tone is playing.
		flashScreenLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				flashScreenLayout.setVisibility(View.GONE);
				if (ringtone.isPlaying()) {
					ringtone.stop();
				}
			}
		});
		URL = "https://api.vendor.example/orders/mobile_orders/"
				+ AppConstants.getAppId();

		System.out.println(URL);
		LOCATION_ID = getIntent().getStringExtra("LOCATION_ID");
		LOCATION_Name = getIntent().getStringExtra("LOCATION_NAME");

		// The location is appended only when it is non-null, non-blank and not the literal text
		// "null": LOCATION_ID "12" gives .../mobile_orders/<appId>/12, while null or "null" keeps
		// the all-locations URL.
		if (LOCATION_ID != null && !LOCATION_ID.trim().isEmpty()
				&& !LOCATION_ID.equalsIgnoreCase("null")) {
			URL += "/" + LOCATION_ID;
		}
		// A missing or blank name gives the heading "All Locations Orders"; otherwise " Orders" is
		// appended, so "Downtown" becomes "Downtown Orders".
		if (LOCATION_Name == null || LOCATION_Name.trim().isEmpty()) {
			LOCATION_Name = "All Locations Orders";
		} else {
			LOCATION_Name += " Orders";
		}
		// Runs after LOCATION_Name is settled, since setTopBar copies it into the heading.
		setTopBar();

		initWebView();

	}

	private void setTopBar() {

		Button back = (Button) findViewById(R.id.icon);
		heading = (TextView) findViewById(R.id.heading);

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		heading.setText(LOCATION_Name);

	}

	private void initWebView() {

		rootLayout = findViewById(android.R.id.content);
		webView = (WebView) rootLayout.findViewById(R.id.webview);
		// The progress overlay shows before the first load and again on every page start;
		// onPageFinished hides it only if no error has been seen.
		rootLayout.findViewById(R.id.rl_progress).setVisibility(View.VISIBLE);
		webView.setWebViewClient(new WebViewClient() {

			// Set once a load fails and never cleared, so any later page finish leaves the
			// progress overlay visible.
			private boolean isError;

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				rootLayout.findViewById(R.id.rl_progress).setVisibility(
						View.VISIBLE);

			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {

				view.stopLoading();
				rootLayout.findViewById(R.id.rl_progress).setVisibility(
						View.VISIBLE);
				// After a failure the screen closes and a toast is shown; isError keeps
				// onPageFinished from hiding the overlay.
				finish();
				Toast.makeText(OrderDetailsWebView.this,
						"Something went wrong please try again later",
						Toast.LENGTH_LONG).show();
				isError = true;

			}

			@Override
			public void onPageFinished(WebView view, String url) {
				if (!isError) {
					rootLayout.findViewById(R.id.rl_progress).setVisibility(
							View.GONE);
				}
				super.onPageFinished(view, url);

			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// Phone and mail links are handed to other apps
				boolean isAnyActionTaken = true;
				if (url.startsWith("tel:")) {
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri
							.parse(url));
					startActivity(intent);
				} else if (url.startsWith("mailto:")) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri
							.parse(url));
					startActivity(intent);
				} else {
					isAnyActionTaken = false;
				}

				// Returning true tells the WebView the link was handled here; any other scheme
				// returns false so the WebView loads it itself.
				return isAnyActionTaken;
			}

		});
		// These settings take effect before the first loadUrl, because onCreate always finishes
		// before onResume runs.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setAppCacheEnabled(true);

		webView.getSettings().setUseWideViewPort(false);

	}

	@Override
	protected void onResume() {
		// Loading here rather than in onCreate reloads the page on every return to the foreground,
		// including after FlashScreenActivity closes, so it picks up any URL the receiver rebuilt.
		webView.loadUrl(URL);
        // Registered here and unregistered in onPause, so each register is paired with one
        // unregister and broadcasts are handled only while this screen is in front.
        registerReceiver(mMessageReceiver, new IntentFilter("New_Order"));
		super.onResume();
	}

    @Override
    protected void onPause() {
        unregisterReceiver(mMessageReceiver);
        super.onPause();
    }

    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Extract data included in the Intent
			intent.getStringExtra("message");
			// Both values are replaced from the broadcast, so a broadcast without LOCATION_ID
			// widens the page back to all locations.
			LOCATION_ID = intent.getStringExtra("LOCATION_ID");
			LOCATION_Name = intent.getStringExtra("LOCATION_NAME");
			if (LOCATION_Name == null || LOCATION_Name.trim().isEmpty()) {
				LOCATION_Name = "All Locations Orders";
			} else {
				LOCATION_Name += " Orders";
			}
			heading.setText(LOCATION_Name);
			URL = "https://api.vendor.example/orders/mobile_orders/"
					+ AppConstants.getAppId();

			if (LOCATION_ID != null && !LOCATION_ID.trim().isEmpty()
					&& !LOCATION_ID.equalsIgnoreCase("null")) {
				URL += "/" + LOCATION_ID;
			}
			playAlert();
			System.out.println("new Order Recieved");

		}
	};
	public void playAlert() {
		// runOnUiThread runs the task at once when called on the UI thread, which is where a
		// receiver registered this way gets its broadcasts.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Intent theIntent = new Intent(OrderDetailsWebView.this,
						FlashScreenActivity.class);
				// Request code 1 marks the flash alert; when it finishes, this activity resumes
				// and onResume reloads URL.
				startActivityForResult(theIntent, 1);

			}
		});

	}
	@Override
	protected void onNewIntent(Intent intent) {
		// Only logs the extras; the intent is not stored, so getIntent still returns the one that
		// started the activity.
		System.out.println("new intent*" + intent.getExtras());
	}

}
