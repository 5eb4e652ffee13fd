/*
 * Drives the preview build's merchant screens under Robolectric. Each test signs in on its own
 * device id through PreviewTest's helpers, opens a feature and waits for the location list before
 * acting. Taps, waits and backend lookups go through a shared AppDriver. Build flags and the
 * tracking flag are statics, so the @After step resets them for whichever test runs next. The
 * tracking test runs the started service by hand and feeds it GPS fixes through the shadow
 * LocationManager.
 */
package com.galnevel;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.galnevel.client.R;
import com.galnevel.preview.BackgroundTrackingService;
import com.galnevel.preview.PreviewAppSelectionActvity;
import com.galnevel.preview.PreviewFeaturesActivity;
import com.galnevel.processorderflow.OrderDetailsWebView;
import com.galnevel.processorderflow.POFOrderDetailsActivity;
import com.galnevel.processorderflow.POFOrdersListWithStatusesActivity;
import com.galnevel.processorderflow.POFSelectLocationActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ServiceController;

import backend.Merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The merchant's screens of the preview build: locations and their pushes, tracking, orders and reservations. */
@RunWith(AppTestRunner.class)
@Config(shadows = PreviewTest.BuildSettings.class)
public class MerchantTest {

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * JUnit builds a new instance for each test method, so each test gets its own driver.
	 */
	private final AppDriver app = new AppDriver();

	@After
	public void standardBuild() {
		// Cancels queued requests and clears the build flags and settings, statics that would
		// otherwise carry into the next test.
		PreviewTest.backToStandardBuild();
		// Reset here because this static flag outlives both the service instance and the test.
		BackgroundTrackingService.isBackgroundTrackingServiceRunning = false;
	}

	/** Signs in to the preview build on this device, opens the demo cafe's features and taps the feature. */
	private void openFeature(String device, String feature) {
		// startPreview also sets this device id and empties the app id, so the launcher takes the
		// preview path.
		PreviewTest.startPreview(app, device);
		PreviewTest.signIn(app);
		app.tap(app.current().findViewById(R.id.simulateButton));
		app.runUntil(() -> app.current() instanceof PreviewFeaturesActivity, 10000);
		app.tap(feature);
		// Waiting for both rows means locationToggle(0) and locationToggle(1) find laid-out
		// children.
		app.runUntil(() -> app.current() instanceof POFSelectLocationActivity
				&& ((ListView) app.current().findViewById(R.id.locationsListView)).getChildCount() == 2, 10000);
	}

	/** A finger's tap: pressed while it clicks (the location toggles take only pressed clicks). */
	private void touch(View view) {
		long now = SystemClock.uptimeMillis();
		// Down and up share one downTime; the up comes 50 ms later at the same point (1, 1) inside
		// the view.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
		// Runs what the touch posted to the main looper, such as the click, before the caller
		// checks anything.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private ToggleButton locationToggle(int row) {
		// getChildAt counts laid-out rows only; a row not on screen gives null, and this call then
		// throws.
		return ((ListView) app.current().findViewById(R.id.locationsListView)).getChildAt(row).findViewById(R.id.allLocationsToggle);
	}

	@Test
	public void merchantConfirmsANewReservation() {
		openFeature("merchant-1", "Reservations");
		app.tap("All Locations");
		app.runUntil(() -> app.current() instanceof POFOrdersListWithStatusesActivity && app.find(app.current().getWindow().getDecorView(), "Request #501") != null, 10000);
		POFOrdersListWithStatusesActivity list = (POFOrdersListWithStatusesActivity) app.current();
		// Remembers the confirmed count, so the later wait can look for exactly one more: 4 before
		// means "5" after.
		int confirmed = Integer.parseInt(((TextView) list.findViewById(R.id.badgeTV3)).getText().toString());
		app.tap("Request #501");
		app.runUntil(() -> app.current() instanceof POFOrderDetailsActivity && app.find(app.current().getWindow().getDecorView(), "Ada Lovelace") != null, 10000);
		assertEquals("Downtown Cafe, San Francisco", ((TextView) app.current().findViewById(R.id.locationTV)).getText().toString());

		app.tap("Confirm");
		app.tap("OK");
		View confirm = app.current().findViewById(R.id.acceptButton);
		// The button turning disabled marks the confirmation as handled, so Back is tapped only
		// afterwards.
		app.runUntil(() -> !confirm.isEnabled(), 10000);
		app.tap("Back");
		app.runUntil(() -> app.current() == list && ((TextView) list.findViewById(R.id.badgeTV3)).getText().toString().equals("" + (confirmed + 1)), 10000);
		View row = app.find(list.getWindow().getDecorView(), "Request #501");
		// Climbs from the title's text view to the list's direct child, so the status comes from
		// that same row.
		while (!(row.getParent() instanceof ListView)) {
			row = (View) row.getParent();
		}
		assertEquals("CONFIRM", ((TextView) row.findViewById(R.id.statusTV)).getText().toString());
	}

	/** Runs the tracking service the app started, as the device does; null when it started none. */
	private ServiceController<BackgroundTrackingService> runStartedTracking() {
		Intent started;
		// Each call takes the next recorded start off the queue, so starts of other services are
		// consumed and skipped.
		while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			if (BackgroundTrackingService.class.getName().equals(started.getComponent().getClassName())) {
				// Builds the service from the very intent the app sent, then runs onCreate and
				// onStartCommand with flags 0 and start id 1.
				return Robolectric.buildService(BackgroundTrackingService.class, started).create().startCommand(0, 1);
			}
		}
		return null;
	}

	/** The device moves: a new GPS fix, a minute after the last. */
	private void moveTo(double latitude, double longitude) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		// Time grows one minute per degree of latitude: 37.5 lands 37.5 minutes ahead and 38.5 one
		// minute later, so the second fix reads as newer.
		fix.setTime(System.currentTimeMillis() + (long) (latitude * 60000));
		// The same offset in nanoseconds (37.5 × 60e9 = 2.25e12), keeping wall time and elapsed
		// time in step.
		fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos() + (long) (latitude * 60e9));
		shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		app.settle(500);
	}

	@Test
	public void merchantTurnsOnPushForLocationsAndIsTrackedUntilLogout() {
		// Granted before the screens open, so the app may ask for fine location when tracking
		// starts.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		openFeature("merchant-2", "Reservations");
		// A pressed touch on the first location's toggle is what starts the tracking service.
		touch(locationToggle(0));
		ServiceController<BackgroundTrackingService> tracking = runStartedTracking();
		assertTrue(tracking != null);
		moveTo(37.5, -122.25);
		// 37.5 is exact in binary, so == matches the stored latitude exactly.
		app.runUntil(() -> Merchant.position("1") != null && Merchant.position("1")[0] == 37.5, 10000);

		// On for all locations: the list comes back from the backend with both on.
		ToggleButton all = app.current().findViewById(R.id.locationsToggle);
		app.tap(all);
		app.runUntil(() -> locationToggle(1).isChecked(), 10000);
		assertTrue(all.isChecked() && locationToggle(0).isChecked());

		// Logging out of the apps tells tracking to stop; the next move is not posted.
		app.tap("Back");
		app.runUntil(() -> app.current() instanceof PreviewFeaturesActivity, 10000);
		app.current().onBackPressed();
		app.tap("OK");
		app.runUntil(() -> app.current() instanceof PreviewAppSelectionActvity, 10000);
		app.tap(app.current().findViewById(R.id.logoutButton));
		app.tap("OK");
		// getNextStoppedService takes a recorded stop request; the wait ends once logout has asked
		// a service to stop.
		app.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService() != null, 10000);
		// Destroying through the controller runs the service's teardown, as a device would after
		// the stop request.
		tracking.destroy();
		moveTo(38.5, -122.25);
		// Delta 0: the stored latitude must still be exactly the first fix's.
		assertEquals(37.5, Merchant.position("1")[0], 0);
	}

	@Test
	public void merchantOpensTheOrdersPageOfALocation() {
		openFeature("merchant-3", "Orders");
		app.tap("Harbor Cafe");
		app.runUntil(() -> app.current() instanceof OrderDetailsWebView, 10000);
		assertEquals("Harbor Cafe Orders", ((TextView) app.current().findViewById(R.id.heading)).getText().toString());
		assertEquals("https://api.vendor.example/orders/mobile_orders/330/2",
				shadowOf((WebView) app.current().findViewById(R.id.webview)).getLastLoadedUrl());
	}
}
