package com.galnevel.locationservices;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Keeps the device's latest known location. updateLocation starts listening to the GPS and network
 * providers through Android's LocationManager; the freshest fix is then available from any thread
 * until removeLocationListener stops the updates.
 */
public class UserLocationManager {

	public static final int LOCATION_PERMISSION_REQUEST_CODE = 4301;
	private static final long MIN_UPDATE_TIME_MS = 10 * 1000;
	private static final float MIN_UPDATE_DISTANCE_M = 10;

	private static UserLocationManager instance;

	private LocationManager locationManager;
	private volatile Location currentLocation;
	private boolean isListening;

	private final LocationListener locationListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			keepIfNewer(location);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};

	private UserLocationManager() {
	}

	public static synchronized UserLocationManager getInstance() {
		if (instance == null) {
			instance = new UserLocationManager();
		}
		return instance;
	}

	/**
	 * Takes the last known fix at once and (re)starts location updates from every enabled provider.
	 *
	 * @param requestPermission when the location permission is not granted yet, ask the user for
	 *                          it from activity (the updates start on a later call)
	 */
	public synchronized void updateLocation(Activity activity, boolean requestPermission) {
		if (activity == null) {
			return;
		}
		Context context = activity.getApplicationContext();
		if (!hasLocationPermission(context)) {
			if (requestPermission) {
				ActivityCompat.requestPermissions(activity, new String[] {
						Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION },
						LOCATION_PERMISSION_REQUEST_CODE);
			}
			return;
		}
		if (locationManager == null) {
			locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		}
		removeLocationListener();
		try {
			for (String provider : locationManager.getProviders(true)) {
				keepIfNewer(locationManager.getLastKnownLocation(provider));
				if (LocationManager.GPS_PROVIDER.equals(provider) || LocationManager.NETWORK_PROVIDER.equals(provider)) {
					locationManager.requestLocationUpdates(provider, MIN_UPDATE_TIME_MS, MIN_UPDATE_DISTANCE_M,
							locationListener, Looper.getMainLooper());
					isListening = true;
				}
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stops the location updates started by updateLocation; the last fix stays available.
	 */
	public synchronized void removeLocationListener() {
		if (locationManager != null && isListening) {
			locationManager.removeUpdates(locationListener);
			isListening = false;
		}
	}

	/**
	 * Refreshes the fix from the providers' last known locations and returns the newest one, or null
	 * while none is known.
	 */
	public Location updateWithNewLocation() {
		LocationManager manager = locationManager;
		if (manager != null) {
			try {
				for (String provider : manager.getProviders(true)) {
					keepIfNewer(manager.getLastKnownLocation(provider));
				}
			} catch (SecurityException e) {
				e.printStackTrace();
			}
		}
		return currentLocation;
	}

	/**
	 * The newest known location, or null while none is known.
	 */
	public Location getUserCurrentlocation() {
		return currentLocation;
	}

	private static boolean hasLocationPermission(Context context) {
		return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
				|| ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
	}

	private synchronized void keepIfNewer(Location location) {
		if (location != null && (currentLocation == null || location.getTime() >= currentLocation.getTime())) {
			currentLocation = location;
		}
	}
}
