/*
 * Shows a full-screen alert that plays the default notification sound and flashes the layout
 * between black and red until it is tapped or the flash count runs out, then finishes with
 * RESULT_OK and a TIME extra holding the close time. onCreate starts a background thread running
 * the runnable field. That thread sleeps 500 ms per step, while flashScreenForNewOrder posts each
 * colour change and decrement of THRESHOLD to the UI thread. A tap sets dismissed, so the thread
 * returns without calling finish a second time.
 */
package com.galnevel.processorderflow;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnevel.client.BaseFragmentActivity;
import com.galnevel.client.R;

public class FlashScreenActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	private Ringtone ringtone;
	private RelativeLayout flashScreenLayout;
	/**
	 * Starts at 20 and drops by one per flash, so at 500 ms a step the screen flashes for about
	 * ten seconds; even values paint black and odd values paint red.
	 */
	private int THRESHOLD = 20;
	/**
	 * Volatile because onClick writes it on the UI thread while the background loop reads it.
	 */
	private volatile boolean dismissed = false;
	// Alternates the background colour until THRESHOLD runs out, then closes
	final Runnable runnable = new Runnable() {
		public void run() {
			while (THRESHOLD > 0 && !dismissed) {
				flashScreenForNewOrder();
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// Checked after the loop so that a tap which already finished the activity does not
			// set a result and finish again.
			if (dismissed) {
				return;
			}
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					getIntent().putExtra("TIME", System.currentTimeMillis());
					setResult(RESULT_OK, getIntent());
					finish();

				}
			});
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flash_screen_layout);
		flashScreenLayout = (RelativeLayout) findViewById(R.id.flashScreenRL);
		if (getIntent().hasExtra("RESERVATION")
				&& getIntent().getBooleanExtra("RESERVATION", false)) {
			TextView newReservation = ((TextView) findViewById(R.id.flashScreenTV));
			newReservation.setText("New Reservation");
		}

		Uri notification = RingtoneManager
				.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		ringtone = RingtoneManager.getRingtone(getApplicationContext(),
				notification);
		ringtone.play();
		flashScreenLayout.setOnClickListener(this);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		new Thread(runnable).start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops the sound whenever the activity leaves the foreground, including when it finishes
		// after a tap or timeout.
		ringtone.stop();
	}

	protected void flashScreenForNewOrder() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (THRESHOLD % 2 == 0) {
					flashScreenLayout.setBackgroundColor(getResources()
							.getColor(R.color.black));
				} else {
					flashScreenLayout.setBackgroundColor(getResources()
							.getColor(R.color.red));
				}
				THRESHOLD--;
			}
		});

	}

	@Override
	public void onClick(View v) {
		dismissed = true;
		getIntent().putExtra("TIME", System.currentTimeMillis());
		setResult(RESULT_OK, getIntent());
		finish();
	}

}
