/*
 * Tests the Reservations section by driving the app through AppDriver. openForm restarts the app,
 * opens the section, taps a location, logs in and waits for the form; the pick and choose helpers
 * then work the form's date and time dialogs and spinners, and reserve fills the form, sends it
 * and returns the confirmation text. Every helper acts on the one app field and looks views up in
 * the current activity, so a form must be open before they are called. openForm, reserve and
 * inDays are package-visible, so other tests in the package can make a reservation the same way.
 */
package com.galnevel;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.galnevel.client.R;
import com.galnevel.sections.location.LocationWithFiltersFragment;
import com.galnevel.sections.reservation.ReservationFormFragment;
import com.galnevel.storelogin.StoreLogin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The Reservations section: choosing a location, the reservation form with its checks, and sending it. */
@RunWith(AppTestRunner.class)
public class ReservationsTest {

	/**
	 * The single driver that every helper and test in this class acts through; a caller that uses
	 * openForm and reserve from outside reaches the same app through this field.
	 */
	final AppDriver app = new AppDriver();

	/** Opens the form of the location chosen from the Reservations list, logging in when the app asks for it. */
	void openForm(String location) {
		app.startAgain();
		app.openSection("Reservations");
		app.runUntil(() -> app.section() instanceof LocationWithFiltersFragment, 10000);
		app.tap(location);
		// The form is reached only after StoreLogin here, so this helper expects the app to ask
		// for a login after the location is tapped.
		app.runUntil(() -> app.current() instanceof StoreLogin, 10000);
		app.logIn("demo@demo.example", "demo1234");
		app.runUntil(() -> app.section() instanceof ReservationFormFragment, 10000);
	}

	private TextView text(int id) {
		return (TextView) app.current().findViewById(id);
	}

	/** A day the given number of days from today. */
	static Calendar inDays(int days) {
		// Calendar.add carries over month and year ends, so inDays(3) near a month's end lands in
		// the next month; the time of day stays the current one.
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DATE, days);
		return day;
	}

	private void pickDate(Calendar day) {
		app.tap(text(R.id.datePickerButton));
		DatePickerDialog dialog = (DatePickerDialog) app.dialog();
		// Calendar.MONTH is zero-based, as the dialog's month argument is, so it passes through
		// unchanged; Calendar.DATE gives the day of the month.
		dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE));
		app.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
	}

	private void pickTime(int hour, int minute) {
		app.tap(text(R.id.timePickerButton));
		TimePickerDialog dialog = (TimePickerDialog) app.dialog();
		// The hour is given in 24-hour form; the button then shows it in 12-hour form, so 19 and
		// 30 show as 07:30 PM, as reserve checks.
		dialog.updateTime(hour, minute);
		app.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
	}

	/**
	 * The spinner argument is a view id, not an index; its container is tapped first so that the
	 * option can then be tapped by the given text.
	 */
	private void choose(int spinner, String option) {
		app.tap(app.current().findViewById(spinner));
		app.tap(option);
	}

	/** Fills the open form for the name, a birthday of 4 at 19:30 on the day, and sends it; returns the confirmation shown. */
	String reserve(String name, Calendar day) {
		((EditText) text(R.id.nameEdit)).setText(name);
		((EditText) text(R.id.phoneEdit)).setText("+1 555 0100 200");
		((EditText) text(R.id.emailAdress)).setText("ada@demo.example");
		pickDate(day);
		pickTime(19, 30);
		assertEquals("07:30 PM", text(R.id.timePickerButton).getText().toString());
		choose(R.id.specialOccasionSpinnerLL, "Birthday");
		choose(R.id.numberOfPeopleSpinnerLL, "4");
		app.tap("Reserve");
		// Waits up to ten seconds for a dialog holding "Reservation requested"; get(1) then takes
		// the dialog's second text, which the first test matches against the full confirmation
		// sentence.
		app.runUntil(() -> app.dialog() != null && app.texts(app.dialog().getWindow().getDecorView()).contains("Reservation requested"), 10000);
		return app.texts(app.dialog().getWindow().getDecorView()).get(1);
	}

	@Test
	public void aReservationIsSentConfirmedAndAddedToTheCalendar() {
		openForm("Harbor Cafe");
		Calendar day = inDays(3);
		String message = reserve("Ada Lovelace", day);
		// The < flag reuses the same argument, so year, zero-padded month and day form a
		// year-month-day date followed by 19:30.
		String date = String.format("%tY-%<tm-%<td 19:30", day);
		assertTrue(message, message.matches("Reservation \\d+ for Ada Lovelace at Harbor Cafe on " + date + " for 4 is requested\\."));

		app.tap("Add to Calendar");
		app.runUntil(() -> !app.otherIntents.isEmpty(), 5000);
		Intent entry = app.otherIntents.get(app.otherIntents.size() - 1);
		Calendar start = (Calendar) day.clone();
		start.set(Calendar.HOUR_OF_DAY, 19);
		start.set(Calendar.MINUTE, 30);
		// Dividing by 60000 compares whole minutes, so the seconds and milliseconds that inDays
		// leaves in the day do not affect the check.
		assertEquals(start.getTimeInMillis() / 60000, entry.getLongExtra("beginTime", 0) / 60000);
		// End minus begin, in minutes, must be 180: a three-hour calendar entry.
		assertEquals(3 * 60, (entry.getLongExtra("endTime", 0) - entry.getLongExtra("beginTime", 0)) / 60000);
		assertEquals("Harbor Cafe", entry.getStringExtra("eventLocation"));

		// The next form, at the other location, remembers the contact details.
		app.runUntil(() -> app.section() instanceof LocationWithFiltersFragment, 5000);
		app.tap("Downtown Cafe");
		app.runUntil(() -> app.section() instanceof ReservationFormFragment, 5000);
		assertEquals("Ada Lovelace +1 555 0100 200 ada@demo.example", text(R.id.nameEdit).getText() + " "
				+ text(R.id.phoneEdit).getText() + " " + text(R.id.emailAdress).getText());
	}

	@Test
	public void theFormTakesDatesFromTheLeadTimeOnAndTimesWithinTheOpeningHours() {
		openForm("Downtown Cafe");
		app.tap(text(R.id.timePickerButton));
		assertEquals("Please select a date first.", ShadowToast.getTextOfLatestToast());

		// Two days' lead time: tomorrow is too early, the day after is the first day allowed.
		pickDate(inDays(1));
		assertEquals("Reservations must be made at least 2 days in advance.", ShadowToast.getTextOfLatestToast());
		assertEquals("Date", text(R.id.datePickerButton).getText().toString());
		Calendar first = inDays(2);
		pickDate(first);
		// The label is the unpadded day of the month, then the abbreviated month name and the
		// two-digit year.
		assertEquals(first.get(Calendar.DATE) + String.format(" %tb %<ty", first), text(R.id.datePickerButton).getText().toString());

		// Open 11:00 to 22:00.
		pickDate(inDays(3));
		pickTime(9, 0);
		assertEquals("Please choose a time between 11:00:00 and 22:00:00.", ShadowToast.getTextOfLatestToast());
		assertEquals("Time", text(R.id.timePickerButton).getText().toString());
		pickTime(12, 30);
		assertEquals("12:30 PM", text(R.id.timePickerButton).getText().toString());
		// Not sent without a party size.
		choose(R.id.specialOccasionSpinnerLL, "Business");
		app.tap("Reserve");
		assertEquals("Please Select People", ShadowToast.getTextOfLatestToast());

		// At most 30 days ahead.
		pickDate(inDays(40));
		pickTime(19, 0);
		assertEquals("Reservations can be made at most 30 days ahead.", ShadowToast.getTextOfLatestToast());
		// After the rejected date, both buttons show their placeholders, so the time picked
		// earlier is cleared as well.
		assertEquals("Date Time", text(R.id.datePickerButton).getText() + " " + text(R.id.timePickerButton).getText());

		// A form without a name is not sent.
		((EditText) text(R.id.nameEdit)).setText("");
		app.tap("Reserve");
		assertEquals("Please enter your name.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withOneLocationTheSectionOpensItsFormOnceLoggedIn() {
		// Removing the element at index 1 leaves the content tab with one location; the finally
		// block adds it back so that later tests still see both locations.
		JsonArray locations = AppDriver.contentTab(1019).getAsJsonArray("Location");
		JsonElement harbor = locations.remove(1);
		try {
			app.startAgain();
			app.openSection("Reservations");
			app.runUntil(() -> app.current() instanceof StoreLogin, 10000);
			app.logIn("demo@demo.example", "demo1234");
			app.runUntil(() -> app.section() instanceof ReservationFormFragment, 10000);
			assertEquals("OCCASION", text(R.id.specialOccasiontxt).getText().toString());

			// Logged in, the section opens the form of the one location at once.
			app.current().onBackPressed();
			app.runUntil(() -> app.scrollTo("More") != null, 5000);
			app.openSection("Reservations");
			app.runUntil(() -> app.section() instanceof ReservationFormFragment, 10000);
			// Checks that the second visit goes straight to the form with no dialog open in front
			// of it.
			assertEquals(null, app.dialog());
			assertEquals("PEOPLE", text(R.id.noOfPeopleText).getText().toString());
		} finally {
			locations.add(harbor);
		}
	}
}
