/*
 * Shows a splash layout while a background thread waits up to _splashTime milliseconds in 100 ms
 * steps, then opens the login screen; a touch ends the wait early, and destroying the activity
 * cancels the launch.
 */
package com.galnevel.preview;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MotionEvent;

import com.galnevel.client.BaseFragmentActivity;
import com.galnevel.client.R;

public class PreviewSplashActivity extends BaseFragmentActivity {

	/**
	 * Volatile because the UI thread writes these flags while the wait thread reads them.
	 */
	protected volatile boolean _active = true;
	protected volatile boolean _cancelled = false;
	protected int _splashTime = 1800;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.preview_splash);

		Thread splashTread = new Thread() {
			@Override
			public void run() {
				try {
					int waited = 0;
					while (_active && (waited < _splashTime)) {
						sleep(100);
						// A touch mid-sleep clears _active, so this check skips counting and the
						// loop exits.
						if (_active) {
							waited += 100;
						}
					}
				} catch (InterruptedException e) {
				} finally {
					// _cancelled, set in onDestroy, stops the login screen opening after this
					// activity is gone.
					if (!_cancelled) {
						startMainScreen();
					}
				}
			}
		};

		splashTread.start();

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	protected void startMainScreen() {
		Intent i = new Intent(getApplicationContext(), PreviewLoginActivity.class);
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

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			_active = false;
		}
		return true;
	}
}
