/*
 * Drives the Locations section through the running app with an AppDriver. Each test restarts the
 * app, opens the section by its tab title and waits for it to show. It then checks the list's
 * order, the city picker, the search, distance sorting, a location's details and the intents the
 * app sends to other apps. The helpers read views from the current activity and read the list's
 * adapter items, not its drawn rows. One test edits the shared content JSON and puts it back in a
 * finally block.
 */
package com.galnevel;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galnevel.client.R;
import com.galnevel.custom.GalnevelSupportMapFragment;
import com.galnevel.datamodel.entities.LocationDataModel;
import com.galnevel.sections.location.LocationDetailsFragment;
import com.galnevel.sections.location.LocationWithFiltersFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The Locations section: the list with its city picker, search and sorting, and a location's details. */
@RunWith(AppTestRunner.class)
public class LocationsTest {

	/**
	 * JUnit makes a new test instance for each test method, so every test gets its own driver and
	 * its own record of intents sent to other apps.
	 */
	private final AppDriver app = new AppDriver();

	/**
	 * Either fragment ends the wait: with a single location the section goes straight to that
	 * location's details, as the last test shows. The wait gives up after 10 s.
	 */
	private void openLocations() {
		app.startAgain();
		app.openSection("Locations");
		app.runUntil(() -> app.section() instanceof LocationWithFiltersFragment || app.section() instanceof LocationDetailsFragment, 10000);
	}

	private View view(int id) {
		return app.current().findViewById(id);
	}

	private String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	/** The names of the locations the list shows, in order. */
	private List<String> names() {
		// Reads the adapter's LocationDataModel items, so rows that are not laid out on screen are
		// counted too.
		ListView list = (ListView) view(R.id.locationsListView);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(((LocationDataModel) list.getAdapter().getItem(i)).getName());
		}
		return names;
	}

	/** A finger's touch on the view: down, then up. */
	private void touch(View view) {
		// Both events share one down time, and the up comes 50 ms later at the same point (1,1)
		// inside the view. They go straight to the view's dispatchTouchEvent, not through app.tap.
		// The settle lets the view's handlers run before the list is read.
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
		app.settle(100);
	}

	/**
	 * Waits up to 5 s for any intent and returns the newest one. It does not check that this
	 * intent came from the last tap, so callers that need a given action wait for it themselves.
	 */
	private Intent lastOtherIntent() {
		app.runUntil(() -> !app.otherIntents.isEmpty(), 5000);
		return app.otherIntents.get(app.otherIntents.size() - 1);
	}

	@Test
	public void theListFiltersByCityAndBySearch() {
		openLocations();
		assertEquals("[Downtown Cafe, Harbor Cafe]", names().toString());
		app.tap(view(R.id.LinearLayout_spinnerParent));
		assertEquals("[Select City, All, Oakland, San Francisco]", app.texts(app.dialog().getWindow().getDecorView()).toString());
		app.tap("Oakland");
		assertEquals("[Harbor Cafe]", names().toString());

		app.tap(view(R.id.ImageView_searchClose));
		EditText search = (EditText) view(R.id.EditText_search);
		search.setText("downtown");
		// IME_NULL stands for the Enter key and starts the search.
		search.onEditorAction(EditorInfo.IME_NULL);
		// Downtown Cafe is found although Oakland is the chosen city, so the search runs over all
		// locations and not only the city's.
		assertEquals("[Downtown Cafe]", names().toString());
		search.setText("Berlin");
		search.onEditorAction(EditorInfo.IME_NULL);
		assertEquals(app.current().getString(R.string.no_match_found), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void nearMeSortsByDistanceFromTheDeviceAndAllByName() {
		// The device is in Oakland, near the Harbor Cafe.
		app.setDeviceLocation(37.8044, -122.2712);
		openLocations();
		touch(view(R.id.nearMeLocationTV));
		assertEquals("[Harbor Cafe, Downtown Cafe]", names().toString());
		touch(view(R.id.allLocationTV));
		assertEquals("[Downtown Cafe, Harbor Cafe]", names().toString());
	}

	@Test
	public void detailsShowTheAddressAndCallAndGiveDirectionsFromTheDevice() {
		// The package manager now reports telephony, which the call button's intent depends on in
		// this test.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
		// These coordinates become the saddr of the directions link.
		app.setDeviceLocation(37.7749, -122.4194);
		openLocations();
		app.tap("Downtown Cafe");
		app.runUntil(() -> app.section() instanceof LocationDetailsFragment, 5000);
		assertEquals("Downtown Cafe", text(R.id.locationTV));
		assertEquals("1 Market Street / Suite 1 / San Francisco, CA, United States, 94101",
				text(R.id.addressLine1) + " / " + text(R.id.addressLine2) + " / " + text(R.id.addressLine3));
		assertEquals("+15550000001 store1@demo.example", text(R.id.phoneValueTV) + " " + text(R.id.emailValueTV));
		GalnevelSupportMapFragment map = (GalnevelSupportMapFragment) app.section().getFragmentManager().findFragmentById(R.id.map);
		// The map is centred on the location's own latitude, the same value that becomes the daddr
		// of the directions link.
		assertEquals(37.7897, map.getMap().getCameraPosition().target.latitude, 1e-6);

		app.tap(view(R.id.callButton));
		assertEquals("tel:+15550000001", lastOtherIntent().getDataString());
		app.tap(view(R.id.mapButton));
		// The newest intent may still be the tel: one from the call button, so the test waits
		// until an ACTION_VIEW intent is the latest.
		app.runUntil(() -> Intent.ACTION_VIEW.equals(lastOtherIntent().getAction()), 5000);
		assertEquals("http://maps.google.com/maps?saddr=37.7749,-122.4194&daddr=37.7897,-122.4", lastOtherIntent().getDataString());

		// The device turns, and the details open again with their map.
		app.rotate();
		app.openSection("Locations");
		app.tap("Harbor Cafe");
		app.runUntil(() -> app.section() instanceof LocationDetailsFragment, 5000);
		assertEquals("Harbor Cafe", text(R.id.locationTV));
	}

	@Test
	public void withOneLocationTheSectionOpensItsDetails() {
		// Tab 1019 holds the locations. Harbor Cafe is removed at index 1 and added back in
		// finally. With two locations, appending it restores the original order for later tests.
		JsonArray locations = AppDriver.contentTab(1019).getAsJsonArray("Location");
		JsonElement harbor = locations.remove(1);
		try {
			openLocations();
			// The class is compared exactly rather than with instanceof, so a subclass of the
			// details fragment would fail.
			assertEquals(LocationDetailsFragment.class, app.section().getClass());
			assertEquals("Downtown Cafe", text(R.id.locationTV));
		} finally {
			locations.add(harbor);
		}
	}
}
