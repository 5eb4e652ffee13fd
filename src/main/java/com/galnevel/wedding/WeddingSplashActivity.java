package com.galnevel.wedding;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.galnevel.client.BaseFragmentActivity;
import com.galnevel.client.R;
import com.galnevel.utilities.AppConstants;

/**
 * Splash screen of the wedding app; afterwards the enter code screen is shown.
 *
 */
public class WeddingSplashActivity extends BaseFragmentActivity {

	protected volatile boolean _active = true;
	protected volatile boolean _cancelled = false;
	/**
	 * Default wait, replaced by sGIFtime when the GIF splash is shown.
	 */
	protected int _splashTime = 1500; // time to display the splash screen in ms
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_screen);
		ImageView layout = (ImageView) findViewById(R.id.imageView1);
		final WebView wv = (WebView) findViewById(R.id.webViewSplash);
		
		if(AppConstants.sIsShowGIFSplash){
			layout.setVisibility(View.GONE);
			ProgressBar menu_image_ProgressBar = (ProgressBar) findViewById(R.id.menu_image_ProgressBar);
			menu_image_ProgressBar.setVisibility(View.GONE);
			wv.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
			wv.getSettings().setBuiltInZoomControls(false);
			wv.getSettings().setSupportZoom(false);
		    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				wv.getSettings().setDisplayZoomControls(false);
			}
		    wv.getSettings().setJavaScriptEnabled(false);
		    wv.getSettings().setLoadWithOverviewMode(false);
		    wv.getSettings().setUseWideViewPort(false);
			String _html = "<p align='middle'><img src='splash_gif.gif' align='middle' style='margin-top:50%;'/></p>";
			// The GIF file name is resolved against the app's drawable resources through the base
			// URL.
			wv.loadDataWithBaseURL("file:///android_res/drawable/", _html,"text/html", "utf-8", null);
			
			_splashTime = AppConstants.sGIFtime;
		}
		
		if(getResources().getString(R.string.wedding_app).equalsIgnoreCase("true") || getResources().getString(R.string.event_app).equalsIgnoreCase("true")){
			ImageView powerByLogo = (ImageView) findViewById(R.id.powerByLogo);
			powerByLogo.setVisibility(View.GONE);
		}
		ProgressBar bar = (ProgressBar) findViewById(R.id.menu_image_ProgressBar);
			bar.setVisibility(View.GONE);
		/** thread for displaying the splash screen */
		Thread splashTread = new Thread() {
			
			@Override
			public void run() {
				int waited = 0;
				try {
					// Polls in 100 ms steps, so 1500 ms means up to 15 sleeps. A touch clears
					// _active and ends the loop after the current step.
					while (_active && (waited < _splashTime)) {
						sleep(100);
						if (_active) {
							waited += 100;
						}
					}
				} catch (InterruptedException e) {
					// The finally block still runs after an interruption, so the enter-code screen
					// is started unless this screen was destroyed.
					return;
				} finally {
					wv.clearCache(true);
					if (!_cancelled) {
						startMainScreen();
					}
				}
			}
		};
		splashTread.start();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	/*
	 * Description: This method will finish this activity and passing control to enter code screen.
	 * 
	 */
	protected void startMainScreen() {
		Intent i = new Intent(getApplicationContext(),EnterCodeWeddingActivity.class);
		// Clears any activities above an existing enter-code screen in the task.
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		finish();
	}

	@Override
	protected void onDestroy() {
		_cancelled = true;
		_active = false;
		super.onDestroy();
	}
	/*
	 * Description: Method to stop the splash screen on touch.
	 * (non-Javadoc)
	 * @see android.app.Activity#onTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only the initial press ends the splash; every touch event is consumed.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			_active = false;
		}
		return true;
	}
	
}
