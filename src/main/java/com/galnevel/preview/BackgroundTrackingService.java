/*
 * Runs as a started service that listens for location fixes and, for each fix, posts the
 * coordinates to a server while a location ID is saved in preferences. Each start command picks
 * the best enabled provider, reads the polling interval from the same preferences file and swaps
 * in a new listener. onDestroy removes that listener and clears the public static flag, which
 * records whether the service is running. No binding is offered, so the service is driven only by
 * start and stop commands.
 */
package com.galnevel.preview;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.galnevel.client.ExtraRequestData;
import com.galnevel.client.MyGalneVelApplication;
import com.galnevel.db.DBProvider;
import com.galnevel.utilities.sfCallback;

public class BackgroundTrackingService extends Service {

	/**
	 * Set true on every start command and false in onDestroy, so other code can check it without
	 * binding.
	 */
	public static boolean isBackgroundTrackingServiceRunning = false;

	/** The listener registered by the last start; removed when the service stops, so that nothing is posted after. */
	private LocationListener listener;
	

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		isBackgroundTrackingServiceRunning = true;
		DBProvider.getDatabaseHandle();
		Log.v("BackgroundTrackingService", "started");

		Location location = new Location("network");
		double lat = 0.0, lng = 0.0;
		LocationManager lm;
		try {
			location.setLatitude(lat);
			location.setLongitude(lng);
			lm = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
			// With an empty Criteria and enabledOnly true, this picks among enabled providers
			// only, so it can return null when none is enabled.
			String provider = lm.getBestProvider(new Criteria(), true);

			// Interval is in milliseconds and defaults to 10000 (10 seconds); it is passed as
			// minTime with minDistance 0, so updates are limited by time only.
			int trackingInterval = getApplication().getSharedPreferences("POFSelectLocationActivity", Context.MODE_PRIVATE).getInt("tracking_interval", 10000);

			Log.v("LocationListener", "Registerd");
			// Removing the old listener first keeps repeated start commands from stacking
			// listeners that would each post the same fix.
			if (listener != null) {
				lm.removeUpdates(listener);
			}
			// A new listener is registered on every start command, replacing the previous one.
			lm.requestLocationUpdates(provider, trackingInterval, 0, listener = new LocationListener() {

				@Override
				public void onStatusChanged(String provider, int status, Bundle extras) {

					System.out.println("ON STATUS CHANGED CALEED");

				}

				@Override
				public void onProviderEnabled(String provider) {

					System.out.println("onProviderEnabled CALEED");

				}

				@Override
				public void onProviderDisabled(String provider) {

					System.out.println("onProviderDISABLED CALEED");
				}

				@Override
				public void onLocationChanged(Location location) {
					System.out.println("********onLocationChanged CALEED");

					Log.v("Locationchanged ", location.getLatitude() + " ," + location.getLongitude());

					// Read on every fix, so a newly selected location applies from the next update
					// without restarting the service.
					String loactionId = getApplication()
							.getSharedPreferences("POFSelectLocationActivity", Context.MODE_PRIVATE)
							.getString("SelectedLocationID", "");

					// With no saved ID the empty default applies, and the fix is only logged.
					if (!loactionId.isEmpty()) {

						sfCallback callBack = new sfCallback() {

							@Override
							public void onSuccess(Object resultObject) {
								System.out.println("loc success" + resultObject.toString());

							}

							@Override
							public void onFailure(Object resultObject) {
								System.out.println("location updating has been  failed");

							}
						};

						ExtraRequestData data = new ExtraRequestData().addParam("latitude", "" + location
								.getLatitude()).addParam("longitude", "" + location.getLongitude()).addParam("id",
								"" + loactionId);
						data.setDoInBackground(true);

						String resourceUrl = "https://api.app-maker.example/locations/update_moving_locations.json";

						// Success and failure of the post are only printed; a failed update is not
						// retried.
						MyGalneVelApplication.doPOST(null, resourceUrl, callBack, data);
					}
				}

			});

		} catch (Exception e) {

			// Setup failures, such as a missing provider or a SecurityException when location
			// permission is denied, are only printed, and the service still returns as running.
			e.printStackTrace();
		}

		// Asks the system to restart the service after it is killed, without guaranteeing a fresh
		// onStartCommand call.
		return Service.START_STICKY_COMPATIBILITY;
	}

	@Override
	public void onDestroy() {

		isBackgroundTrackingServiceRunning = false;
		// Unregistering here stops any further fixes, and so any further posts, once the service
		// ends.
		if (listener != null) {
			((LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE)).removeUpdates(listener);
		}
		Log.v("BackgroundTrackingService", "destroyed");
		this.stopSelf();
		super.onDestroy();

	}

	@Override
	public IBinder onBind(Intent arg0) {

		return null;
	}

}
