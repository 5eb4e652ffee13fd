/*
 * Drives the app's Events section end to end through AppDriver. Each test restarts the app, opens
 * the section, and uses runUntil to wait for the expected fragment or activity before it reads
 * views or asserts. The helpers read the sticky list's headers and titles from its adapter, open
 * one event's details, and return the intents the app sent to other apps. Tests that need an event
 * happening now add a copy of the first content event to the Events tab's content. They remove it
 * again in a finally block, so later tests see the content unchanged.
 */
package com.galnevel;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.galnevel.client.MyGalneVelApplication;
import com.galnevel.client.R;
import com.galnevel.client.SplashScreen;
import com.galnevel.custom.GalnevelSupportMapFragment;
import com.galnevel.datamodel.entities.EventDataModel;
import com.galnevel.sections.events.CalendarViewFragment;
import com.galnevel.sections.events.EventsDetailsFragment;
import com.galnevel.sections.events.EventsFragment;
import com.galnevel.sections.events.GetDirectionDetailsFragment;
import com.galnevel.sections.events.WeekViewActivity;
import com.galnevel.sections.reservation.ReservationFormFragment;
import com.galnevel.storelogin.StoreLogin;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.PhotoViewerFragment;
import com.galnevel.utilities.ViewPDFActivity;
import com.galnevel.utilities.WebBrowserFragment;
import com.google.android.gcm.PushNotificationData;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Events section: the list with its tabs, search and venue filter, the details and the calendars. */
@RunWith(AppTestRunner.class)
public class EventsTest {

	/**
	 * JUnit makes a new test-class instance for every test method, so each test drives the app
	 * through its own AppDriver.
	 */
	private final AppDriver app = new AppDriver();

	/** The tab and the week-view return are kept in static fields; a new process starts without them. */
	@Before
	public void aNewProcessStartsOnTheUpcomingTab() {
		// Without this reset, a test that tapped PAST would leave the next test in the same
		// process opening the past tab, and its row assertions would fail.
		EventsFragment.isUpcoming = true;
		WeekViewActivity.sIsFromWeekView = false;
	}

	private void openEvents() {
		// Restarting before opening the section means no screen, tab or back stack carries over
		// from the previous test.
		app.startAgain();
		app.openSection("Events");
		app.runUntil(() -> app.section() instanceof EventsFragment, 10000);
	}

	private void openEvent(String title) {
		// scrollTo is polled until it returns a view, which brings rows further down the list on
		// screen before they are tapped.
		app.runUntil(() -> app.scrollTo(title) != null, 5000);
		app.tap(title);
		app.runUntil(() -> app.section() instanceof EventsDetailsFragment, 5000);
	}

	private View view(int id) {
		return app.current().findViewById(id);
	}

	private String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	/** The titles and month headers the list shows, in order: a header when it changes, then the row. */
	private List<String> rows() {
		StickyListHeadersListView list = (StickyListHeadersListView) view(R.id.events_list);
		StickyListHeadersAdapter adapter = list.getAdapter();
		List<String> rows = new ArrayList<>();
		// The sentinel makes the first row emit a header. After that, a header is added only when
		// the id changes, so ids A, A, B give header A, row, row, header B, row.
		long header = Long.MIN_VALUE;
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getHeaderId(i) != header) {
				header = adapter.getHeaderId(i);
				// Passing null as the convertView makes the adapter build a fresh header view, so
				// the text read here is not a recycled one.
				rows.add(((TextView) adapter.getHeaderView(i, null, list)).getText().toString());
			}
			rows.add(((EventDataModel) adapter.getItem(i)).getTitle());
		}
		return rows;
	}

	/** The Events tab's events in the backend's content (a test that changes them restores them). */
	private static JsonArray contentEvents() {
		// Tab 1010 is also the apptab_id that the push test sends. The tests add to and remove
		// from this array and expect the app to load the changed content.
		return AppDriver.contentTab(1010).getAsJsonArray("Event");
	}

	/** Adds an event to the content that starts at the current hour today, in the device's time zone, for half an hour. */
	private static JsonObject addEventThisHour(int id, String title) {
		// Minutes and seconds are zeroed, and the division by 1000 drops the milliseconds, so a
		// start of 14:37:52.123 is sent as the seconds for 14:00:00.
		Calendar start = Calendar.getInstance();
		start.set(Calendar.MINUTE, 0);
		start.set(Calendar.SECOND, 0);
		// The first event is deep-copied so that setting the id and title does not change the
		// original event in the content.
		JsonObject event = contentEvents().get(0).getAsJsonObject().deepCopy();
		event.addProperty("id", id);
		event.addProperty("title", title);
		event.addProperty("startDate", String.valueOf(start.getTimeInMillis() / 1000));
		// The end is 1800 seconds after the start, so an event starting at 14:00 ends at 14:30.
		event.addProperty("endDate", String.valueOf(start.getTimeInMillis() / 1000 + 1800));
		// The offset is taken for the start instant, which accounts for daylight saving, and is
		// sent in seconds. For example, GMT+05:30 is 19800000 ms, sent as 19800.
		event.addProperty("timezone", TimeZone.getDefault().getOffset(start.getTimeInMillis()) / 1000);
		contentEvents().add(event);
		return event;
	}

	private Intent lastOtherIntent() {
		// This waits for at least one intent and returns the newest one without removing it, so
		// calling it twice in a row returns the same intent.
		app.runUntil(() -> !app.otherIntents.isEmpty(), 5000);
		return app.otherIntents.get(app.otherIntents.size() - 1);
	}

	@Test
	public void upcomingEventsSoonestFirstAndPastInTheirTabUnderMonthHeaders() {
		openEvents();
		// Upcoming events come soonest first, under a header for each month.
		assertEquals("[Nov, 2033, Jazz evening, Menu launch, Jan, 2034, Latte art class]", rows().toString());

		app.tap("PAST");
		assertEquals("[Oct, 2023, Coffee tasting]", rows().toString());
		app.tap("UPCOMING");
		assertEquals("[Nov, 2033, Jazz evening, Menu launch, Jan, 2034, Latte art class]", rows().toString());
	}

	@Test
	public void searchFindsByCityOrTitleAndTheVenueFilterKeepsTheChosenVenue() {
		openEvents();
		app.tap("Search");
		EditText search = (EditText) view(R.id.EditText_search);
		search.setText("oakland");
		// IME_NULL runs the search as the Enter key would, without a soft keyboard.
		search.onEditorAction(EditorInfo.IME_NULL);
		assertEquals("[Jan, 2034, Latte art class]", rows().toString());
		search.setText("karaoke");
		search.onEditorAction(EditorInfo.IME_NULL);
		assertEquals(app.current().getString(R.string.no_match_found), ShadowToast.getTextOfLatestToast());
		app.tap(view(R.id.ImageView_searchClose));
		app.tap(view(R.id.ImageView_searchClose));

		app.tap("Filter");
		// The first text in the dialog's window is its title.
		assertEquals("Choose Venue", app.texts(app.dialog().getWindow().getDecorView()).get(0));
		app.tap("Downtown Cafe");
		app.tap("DONE");
		assertEquals("[Nov, 2033, Jazz evening, Menu launch]", rows().toString());
	}

	@Test
	public void detailsShowTheTimesInTheEventsOwnTimeZone() {
		openEvents();
		// New York time (GMT-05:00) in the list, India time (GMT+05:30) in the details.
		assertTrue(app.texts(view(R.id.events_list)).contains("05:13 PM"));
		openEvent("Latte art class");
		// The details use the event's own zone, so this start and end read three hours apart:
		// 10:00 AM to 01:00 PM.
		assertEquals("14 Jan 10:00 AM", text(R.id.TextView_eventStartDate) + " " + text(R.id.TextView_eventStartTime));
		assertEquals("14 Jan 01:00 PM", text(R.id.TextView_eventEndDate) + " " + text(R.id.TextView_eventEndTime));
		app.tap(view(R.id.dateLL));
		// Tapping the date row tells the user which zone the times are in.
		assertEquals("Time zone: GMT+05:30", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aReserveLinkOpensTheReservationFormForTheEvent() {
		openEvents();
		openEvent("Latte art class");
		app.tap("Book a table");
		// The reservation needs a login first, and the form opens once the login succeeds.
		app.runUntil(() -> app.current() instanceof StoreLogin, 10000);
		app.logIn("demo@demo.example", "demo1234");
		app.runUntil(() -> app.section() instanceof ReservationFormFragment, 10000);
		assertEquals("Event Name: Latte art class\nEvent Venue: Harbor Cafe", text(R.id.specialInstructionsEdit));
		// The expected date is formatted in the device's locale and default time zone, so the
		// assertion holds whatever the host's settings are. The instant is the same one the
		// calendar test checks as beginTime.
		assertEquals(new SimpleDateFormat("dd MMM yy", Locale.getDefault()).format(new Date(2020825800000L)), text(R.id.datePickerButton));
	}

	@Test
	public void detailsCallTheVenueAndShowItOnAMapWithDirectionsFromTheDevice() {
		// The location is set before the app starts, and it becomes the saddr of the directions
		// link.
		app.setDeviceLocation(37.7749, -122.4194);
		openEvents();
		openEvent("Latte art class");
		app.tap(view(R.id.callBtn));
		assertEquals(Intent.ACTION_CALL, lastOtherIntent().getAction());
		assertEquals("tel:+15550000002", lastOtherIntent().getDataString());

		app.tap(view(R.id.displayMap));
		app.runUntil(() -> app.section() instanceof GetDirectionDetailsFragment, 5000);
		GalnevelSupportMapFragment map = (GalnevelSupportMapFragment) app.section().getChildFragmentManager().findFragmentById(R.id.map);
		// The map's camera is centred on the venue, within a tolerance of 1e-6 degrees.
		assertEquals(37.7955, map.getMap().getCameraPosition().target.latitude, 1e-6);
		assertEquals(-122.276, map.getMap().getCameraPosition().target.longitude, 1e-6);
		app.tap("Get Directions");
		app.runUntil(() -> Intent.ACTION_VIEW.equals(lastOtherIntent().getAction()), 5000);
		// The source is the device position set above. The destination is the venue, with its
		// longitude written to four decimals.
		assertEquals("http://maps.google.com/maps?saddr=37.7749,-122.4194&daddr=37.7955,-122.2760", lastOtherIntent().getDataString());
	}

	@Test
	public void ticketLinksOpenAWebPageALabelledLinkOrAPdf() {
		openEvents();
		openEvent("Menu launch");
		// The button shows the event's link label in place of a default ticket text.
		assertEquals("See the menu", text(R.id.buy_tkt_url_btn));
		app.tap("See the menu");
		app.runUntil(() -> app.section() instanceof WebBrowserFragment, 5000);
		assertEquals("http://www.vendor.example/menu/1004", app.section().getArguments().getString("DATA_BUNDLE_WEB_URL"));

		// Two back presses return to the events list, which runUntil then waits for before the
		// next event is opened.
		app.current().onBackPressed();
		app.current().onBackPressed();
		app.runUntil(() -> app.section() instanceof EventsFragment, 5000);
		openEvent("Jazz evening");
		app.tap(view(R.id.news_buy_tkt_layout));
		app.runUntil(() -> app.section() instanceof WebBrowserFragment, 5000);
		assertEquals("http://www.vendor.example/tickets/1001", app.section().getArguments().getString("DATA_BUNDLE_WEB_URL"));

		app.current().onBackPressed();
		app.current().onBackPressed();
		app.runUntil(() -> app.section() instanceof EventsFragment, 5000);
		app.tap("PAST");
		openEvent("Coffee tasting");
		app.tap(view(R.id.news_buy_tkt_layout));
		// The PDF viewer gets the link (this host has no PDF renderer to show the pages with).
		Intent viewer = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
		assertEquals(ViewPDFActivity.class.getName(), viewer.getComponent().getClassName());
		assertEquals("http://www.vendor.example/menu.pdf", viewer.getStringExtra("URL"));
	}

	@Test
	public void detailsShareTheEventShowItsImageFullScreenAndAddItToTheCalendar() {
		// Installing a messaging app gives the share something to offer.
		app.installMessagingApp();
		openEvents();
		openEvent("Latte art class");

		app.tap(view(R.id.news_share_layout));
		// The share starts a chooser, and the actual send intent is carried inside it as
		// EXTRA_INTENT.
		Intent shared = lastOtherIntent().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT), shared.getStringExtra(Intent.EXTRA_TEXT)
				.startsWith("Event Name: Latte art class\nVenue: Harbor Cafe\nStart Time: 14 Jan, 10:00:AM"));

		app.tap(view(R.id.addCalendar));
		// The add-to-calendar intent carries begin and end times in milliseconds. 2020836600000 -
		// 2020825800000 = 10800000 ms, which is the three hours that the details show.
		assertEquals("vnd.android.cursor.item/event", lastOtherIntent().getType());
		assertEquals("Latte art class", lastOtherIntent().getStringExtra("title"));
		assertEquals(2020825800000L, lastOtherIntent().getLongExtra("beginTime", 0));
		assertEquals(2020836600000L, lastOtherIntent().getLongExtra("endTime", 0));

		app.tap(view(R.id.ImageView_newsHeaderImage));
		app.runUntil(() -> app.current() instanceof PhotoViewerFragment, 5000);
		assertEquals("Latte art class", app.current().getIntent().getStringExtra("heading"));
	}

	@Test
	public void theMonthCalendarListsTheEventsOfTheTappedDay() {
		// The event is added before the app starts, so the first load of the events includes it.
		JsonObject event = addEventThisHour(1091, "Barista talk");
		try {
			openEvents();
			// The calendar views are reached through the view with id favoriteTab.
			app.tap(view(R.id.favoriteTab));
			app.tap("Month View");
			app.runUntil(() -> app.section() instanceof CalendarViewFragment, 5000);
			Calendar today = Calendar.getInstance();
			// The month title is formatted the same way as the test's own clock, so it names
			// today's month.
			assertEquals(android.text.format.DateFormat.format("MMMM yyyy", today).toString(), text(R.id.title));
			// The added event starts this hour, so it appears under today's day number.
			app.tap(app.scrollTo(String.valueOf(today.get(Calendar.DAY_OF_MONTH))));
			app.runUntil(() -> app.scrollTo("Barista talk") != null, 5000);
			app.tap("Barista talk");
			app.runUntil(() -> app.section() instanceof EventsDetailsFragment, 5000);
			assertEquals("Barista talk", text(R.id.TextView_newsTitle));
		} finally {
			contentEvents().remove(event);
		}
	}

	@Test
	public void theWeekCalendarOpensTheTappedEvent() {
		JsonObject event = addEventThisHour(1092, "Cupping session");
		try {
			openEvents();
			app.tap(view(R.id.favoriteTab));
			app.tap("Week View");
			app.runUntil(() -> app.current() instanceof WeekViewActivity, 5000);
			app.runUntil(() -> app.scrollTo("Cupping session") != null, 5000);
			app.tap("Cupping session");
			app.runUntil(() -> app.section() instanceof EventsDetailsFragment, 5000);
			assertEquals("Cupping session", text(R.id.TextView_newsTitle));
			// Leaving the details goes back to the week.
			app.current().onBackPressed();
			// The week view is expected to be the current activity again once the details are
			// closed.
			app.runUntil(() -> app.current() instanceof WeekViewActivity, 5000);
		} finally {
			contentEvents().remove(event);
		}
	}

	@Test
	public void aPushAboutANewEventRefreshesTheEventsAndOpensIt() {
		openEvents();
		// The event is added after the list has already loaded, so it can only show up if the push
		// makes the app load the events again.
		JsonObject event = addEventThisHour(1093, "Pop-up brunch");
		try {
			// The push service stores what the push is about, and its notification starts the splash.
			PushNotificationData push = new PushNotificationData();
			// The apptab id matches contentTab(1010), and the id 1093 matches the event added
			// above.
			push.setApptab_id("1010");
			push.setTab_id("10");
			push.setId("1093");
			push.setMobapp_id("330");
			push.setModel_class("Event");
			((MyGalneVelApplication) RuntimeEnvironment.getApplication()).setPushNotificationData(push);
			// The static flag is set together with the IS_FROM_GCM extra below, as the push
			// service would do before starting the splash.
			AppConstants.sIsFromGCMIntent = true;
			app.launch(SplashScreen.class, new Intent(Intent.ACTION_MAIN).putExtra("IS_FROM_GCM", true));
			// The limit is longer here because the app passes through the splash, a reload and the
			// details before the title can be read.
			app.runUntil(() -> app.section() instanceof EventsDetailsFragment, 20000);
			assertEquals("Pop-up brunch", text(R.id.TextView_newsTitle));
		} finally {
			contentEvents().remove(event);
		}
	}
}
