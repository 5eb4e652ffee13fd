package com.galnevel;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.galnevel.client.R;
import com.galnevel.genericpage.GenericPageFragment;
import com.galnevel.section.team.GetInTouchFragment;
import com.galnevel.section.team.NewMultiBioDeciderFragment;
import com.galnevel.section.team.TestWeb;
import com.galnevel.sections.home.HomeFragment;
import com.galnevel.sections.promotion.PromosFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.GenericPages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The team section (members by category, search, a member's bio with its section tabs, getting in
 * touch) and the generic page's form, from the app's start against the backend stand-in.
 */
@RunWith(AppTestRunner.class)
public class TeamPageTest {

	/**
	 * JUnit makes a new instance for each test method, so each test gets its own driver.
	 */
	private final AppDriver app = new AppDriver();

	@Test
	public void membersByCategoryAndSearchOpenAMembersBioWithItsSectionTabs() throws Exception {
		app.startAgain();
		app.openSection("Our Team");
		// The categories load asynchronously, so the tap waits for "Kitchen" to appear; choosing
		// that category lists Chris but not Ana, who is a barista.
		app.runUntil(() -> app.find(decor(), "Kitchen") != null, 10000);
		app.tap("Kitchen");
		assertNotNull(app.find(decor(), "Chris Dupont"));
		assertNull(app.find(decor(), "Ana Lopez"));

		// The search finds members by role across the categories.
		((EditText) app.current().findViewById(R.id.searchField)).setText("barista");
		// Results arrive after the text change, so both barista matches are awaited; Chris, listed
		// under Kitchen before, must then drop out.
		app.runUntil(() -> app.find(decor(), "Ana Lopez") != null && app.find(decor(), "Ben Kim") != null, 5000);
		assertNull(app.find(decor(), "Chris Dupont"));

		app.tap("Ana Lopez");
		app.runUntil(() -> app.section() instanceof TestWeb, 5000);
		// Her photo, served over https, is fetched over https.
		app.runUntil(() -> Boolean.TRUE.equals(AppDriver.backend().askedOverHttps("/330/team/1711_t.png")), 5000);
		assertEquals("Ana Lopez", text(R.id.tv_title));
		assertEquals("Head barista", text(R.id.tv_description));
		WebView bio = (WebView) app.current().findViewById(R.id.webView1);
		// The bio HTML is written into the app's own files and loaded from there, which is why the
		// URL ends in /files/info.html and openFileInput can read the same page back.
		assertTrue(shadowOf(bio).getLastLoadedUrl().endsWith("/files/info.html"));
		try (FileInputStream page = app.current().openFileInput("info.html")) {
			assertTrue(new String(page.readAllBytes(), "UTF-8").contains("Ana has won three latte art contests."));
		}
		RecyclerView tabs = (RecyclerView) app.current().findViewById(R.id.bioTabRecycleView);
		assertEquals("[About, Promotions, Get in touch]", app.texts(tabs).toString());

		// Her promotions tab shows her own promotions.
		app.tap(app.find(tabs, "Promotions"));
		// Only her promotions show: her class appears, while "2 for 1 Tuesdays" must not.
		app.runUntil(() -> app.section() instanceof PromosFragment && app.find(decor(), "Latte art class with Ana") != null, 5000);
		assertNull(app.find(decor(), "2 for 1 Tuesdays"));

		// Back to the members and out of the section: the team screen, resumed again, no longer
		// listens to the back stack once it has closed.
		app.runUntil(() -> {
			if (app.section() instanceof HomeFragment) {
				return true;
			}
			// Each evaluation that has not yet reached HomeFragment presses back once, so the
			// screens unwind one step at a time until home or the 10-second limit.
			app.current().onBackPressed();
			return false;
		}, 10000);
		// The support FragmentManager keeps its back-stack listeners in a private field, read here
		// by reflection; no NewMultiBioDeciderFragment may be left among them.
		java.lang.reflect.Field listeners = app.section().getFragmentManager().getClass().getDeclaredField("mBackStackChangeListeners");
		listeners.setAccessible(true);
		for (Object listener : (List<?>) listeners.get(app.section().getFragmentManager())) {
			assertFalse(listener instanceof NewMultiBioDeciderFragment);
		}
	}

	@Test
	public void getInTouchWithAMemberByPhoneWebsiteAndEmail() {
		// Each of the three intents gets a handler activity outside the app, so it resolves when
		// the app starts it and can be checked in otherIntents.
		Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:+15550001711"));
		Intent site = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.demo.example/team/ana"));
		Intent mail = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:ana@demo.example"));
		for (Intent intent : new Intent[] {dial, site, mail}) {
			ResolveInfo handler = new ResolveInfo();
			handler.activityInfo = new ActivityInfo();
			handler.activityInfo.packageName = "com.example.handler";
			handler.activityInfo.name = "Main";
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, handler);
		}
		app.startAgain();
		app.openSection("Our Team");
		app.runUntil(() -> app.find(decor(), "Baristas") != null, 10000);
		app.tap("Baristas");
		app.tap("Ana Lopez");
		app.runUntil(() -> app.section() instanceof TestWeb, 5000);
		app.tap(app.find(app.current().findViewById(R.id.bioTabRecycleView), "Get in touch"));
		app.runUntil(() -> app.section() instanceof GetInTouchFragment, 5000);

		// contacts and opened pair up by index: tapping contacts[i] must produce an intent that
		// filterEquals opened[i], comparing action, data, type, class, package and categories but
		// not extras.
		String[] contacts = {"+15550001711", "http://www.demo.example/team/ana", "ana@demo.example"};
		Intent[] opened = {dial, site, mail};
		for (int i = 0; i < contacts.length; i++) {
			String contact = contacts[i];
			Intent intent = opened[i];
			// The entry may be off screen, so scrolling to it is retried until it is found before
			// tapping.
			app.runUntil(() -> app.scrollTo(contact) != null, 5000);
			app.tap(contact);
			// Only the newest intent in otherIntents is compared, so each tap must add its own.
			app.runUntil(() -> !app.otherIntents.isEmpty() && intent.filterEquals(app.otherIntents.get(app.otherIntents.size() - 1)), 5000);
		}
	}

	@Test
	public void theFormChecksItsRequiredFieldsAndPostsTheValuesTheServerConfirms() {
		app.startAgain();
		app.openSection("Feedback");
		app.runUntil(() -> app.section() instanceof GenericPageFragment, 10000);
		assertNotNull(app.find(decor(), "Visit date"));

		// Required fields left empty are refused before anything is sent, a cancelled date too.
		app.tap("Send");
		assertEquals("Please fill in all the required fields.", ShadowToast.getTextOfLatestToast());
		type(R.id.editTextText, 0, "Robin");
		type(R.id.editTextText, 1, "robin@demo.example");
		type(R.id.editTextNumber, 0, "7");
		app.tap("Choose a rating");
		app.tap("Good");
		app.tap("Pick a date");
		app.dialog().cancel();
		// Clears the first refusal's toast, so the next assertion sees a toast raised by the
		// second Send and not the earlier text.
		ShadowToast.reset();
		app.tap("Send");
		assertEquals("Please fill in all the required fields.", ShadowToast.getTextOfLatestToast());
		assertNull(GenericPages.lastSubmission("2801"));

		app.tap("Pick a date");
		DatePickerDialog date = (DatePickerDialog) app.dialog();
		// DatePicker months count from zero, so 2030, 4, 14 is posted as "2030-05-14".
		date.updateDate(2030, 4, 14);
		date.getButton(Dialog.BUTTON_POSITIVE).performClick();
		app.tap("Send");
		app.runUntil(() -> app.dialog() != null && app.find(app.dialog().getWindow().getDecorView(),
				"Thank you, Robin! Your form has been sent.") != null, 10000);
		// Map.equals ignores order, so this checks only the posted field names and values.
		Map<String, String> posted = new LinkedHashMap<>();
		posted.put("Name", "Robin");
		posted.put("Email", "robin@demo.example");
		posted.put("Table", "7");
		posted.put("Visit date", "2030-05-14");
		posted.put("Rating", "Good");
		assertEquals(posted, GenericPages.lastSubmission("2801"));
		app.tap("OK");
		assertFalse(app.section() instanceof GenericPageFragment);
	}

	private View decor() {
		return app.current().getWindow().getDecorView();
	}

	private String text(int id) {
		return ((TextView) app.current().findViewById(id)).getText().toString();
	}

	/** Types into the form's index-th field of the kind with that id. */
	private void type(int id, int index, String text) {
		// collect walks depth-first in child order, so index counts matching views in layout
		// order: index 1 of editTextText is the second text field.
		List<View> fields = new ArrayList<>();
		collect(decor(), id, fields);
		((EditText) fields.get(index)).setText(text);
	}

	/**
	 * The view is checked before its children, so a matching parent comes before any matching
	 * descendant in the list.
	 */
	private static void collect(View view, int id, List<View> found) {
		if (view.getId() == id) {
			found.add(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), id, found);
			}
		}
	}
}
