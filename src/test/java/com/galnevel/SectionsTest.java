/*
 * Checks the More grid and the content sections. Each test starts the app through AppDriver, then
 * inspects the section fragment, its WebView through Robolectric shadows, and the intents the app
 * sends to other apps. customTab() finds the custom tab's item in the backend's content so a test
 * can change its url before the app starts, and the @After hook restores that content. tapInMore
 * scrolls the grid until a section's cell exists, and sent() picks the newest outgoing intent with
 * a given action.
 */
package com.galnevel;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;

import com.galnevel.client.HolderActivity;
import com.galnevel.client.R;
import com.galnevel.sections.about.AboutFragment;
import com.galnevel.sections.contacts.ContactsFragment;
import com.galnevel.sections.customtab.CustomTabFragment;
import com.galnevel.sections.home.MoreFragment;
import com.galnevel.sections.snapinfo.SnapInfoFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The More grid and the content sections: About, Contacts, Snap info and the custom tab (HTML, page or PDF). */
@RunWith(AppTestRunner.class)
public class SectionsTest {

	/**
	 * Used to reach the package manager before any activity exists.
	 */
	private final Context context = RuntimeEnvironment.getApplication();
	private final AppDriver app = new AppDriver();

	@After
	public void restoreContent() {
		AppDriver.backend().restoreContent();
	}

	/** The custom tab's item in the content the backend serves. */
	private static JsonObject customTab() {
		// Walks the demo app's tabs for tab_id 23 and returns the first item of its Customtab
		// array. Gson hands back the objects inside the tree, not copies, so addProperty on the
		// result edits the content itself.
		for (JsonElement tab : AppDriver.backend().content().getAsJsonObject("apps").getAsJsonObject("330")
				.getAsJsonObject("data").getAsJsonArray("Apptab")) {
			if (tab.getAsJsonObject().get("tab_id").getAsInt() == 23) {
				return tab.getAsJsonObject().getAsJsonArray("Customtab").get(0).getAsJsonObject();
			}
		}
		// No tab 23 means the content is not what these tests expect.
		throw new AssertionError("no custom tab");
	}

	/** Taps the section in the More grid, scrolling the grid to it first. */
	private void tapInMore(String name) {
		GridView grid = app.section().getView().findViewById(R.id.ViewPager_moreTabs);
		// GridView only creates views for cells near the visible ones, so a missing cell is looked
		// for again after jumping to the first cell, then after jumping to the last. A cell found
		// on the first check skips both jumps.
		for (int end : new int[] {0, grid.getCount() - 1}) {
			if (app.find(grid, name) == null) {
				grid.setSelection(end);
				app.settle(100);
			}
		}
		app.tap(name);
		// settle gives the section change time to run before callers check app.section().
		app.settle(300);
	}

	private WebView webView() {
		return app.find(app.section().getView(), WebView.class);
	}


	/** The newest intent the app sent to another app with the given action. */
	private Intent sent(String action) {
		// Searches from the end, so with two intents of one action the later one wins. If none
		// matches, it fails and lists all recorded intents.
		for (int i = app.otherIntents.size() - 1; i >= 0; i--) {
			if (action.equals(app.otherIntents.get(i).getAction())) {
				return app.otherIntents.get(i);
			}
		}
		throw new AssertionError("no " + action + " in " + app.otherIntents);
	}

	/** More lists every section; one of the first row opens with the menu, a later one with Back to More. */
	@Test
	public void moreGridOpensEachSection() {
		HolderActivity holder = app.startAgain();
		app.tap("More");
		app.settle(300);
		assertTrue(app.section() instanceof MoreFragment);
		assertEquals("[Home, About Us, Photos, Music, Videos, News, Events, Fan Wall, Contact Us]",
				app.texts(app.section().getView()).subList(0, 9).toString());

		tapInMore("Contact Us");
		assertTrue(app.section() instanceof ContactsFragment);
		// Contact Us, ninth and past the first row, opens with the back button and without the
		// bottom bar. About Us, in the first row, keeps the bar.
		assertTrue(holder.topbarLayout.getBackButton().isShown());
		assertFalse(holder.findViewById(R.id.bottomParent).isShown());
		holder.onBackPressed();
		app.settle(300);
		tapInMore("Info");
		assertTrue(app.section() instanceof SnapInfoFragment);
		holder.onBackPressed();
		app.settle(300);
		tapInMore("About Us");
		assertTrue(app.section() instanceof AboutFragment);
		assertTrue(holder.findViewById(R.id.bottomParent).isShown());
	}

	@Test
	public void aboutContactsAndCustomTabShowTheirHtml() {
		HolderActivity holder = app.startAgain();
		app.tap("About Us");
		app.settle(300);
		// About's HTML is given to loadData base64-encoded, so it is decoded before its text is
		// checked.
		String about = new String(Base64.decode(shadowOf(webView()).getLastLoadData().data, Base64.DEFAULT), StandardCharsets.UTF_8);
		assertTrue(about.contains("<h2>About the Demo Cafe</h2><p>Fresh coffee and food since 2001.</p>"));

		app.openSection("Contact Us");
		app.settle(300);
		String contacts = new String(Base64.decode(shadowOf(webView()).getLastLoadData().data, Base64.DEFAULT), StandardCharsets.UTF_8);
		assertTrue(contacts.contains("<p>Call us at +1 555 000 0001 or write to hello@demo.example</p>"));

		holder.onBackPressed();
		app.settle(300);
		tapInMore("Website");
		app.settle(300);
		assertTrue(app.section() instanceof CustomTabFragment);
		// The custom tab goes through loadDataWithBaseURL, with its content as the backend holds
		// it.
		assertTrue(shadowOf(webView()).getLastLoadDataWithBaseURL().data.contains(customTab().get("content").getAsString()));
	}

	@Test
	public void snapInfoDialsAndMailsTheAppMaker() {
		HolderActivity holder = app.startAgain();
		// With telephony reported, CALL is expected to send a dial intent.
		shadowOf(holder.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
		app.openSection("Info");
		app.tap("CALL");
		app.tap("E-MAIL");
		app.settle(100);

		assertEquals("tel:+15550009999", sent(Intent.ACTION_DIAL).getDataString());
		// The mail goes inside a chooser, so the SEND intent is read from the chooser's
		// EXTRA_INTENT.
		Intent mail = sent(Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] {"support@demo.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("I want an app like this", mail.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void customTabWithAnAddressLoadsThePage() {
		customTab().addProperty("url", "www.vendor.example/order");
		app.startAgain();
		app.openSection("Website");
		app.settle(300);
		assertEquals("http://www.vendor.example/order", shadowOf(webView()).getLastLoadedUrl());
	}

	@Test
	public void customTabPdfIsDownloadedAndHandedToAViewer() throws Exception {
		// A PDF viewer is installed.
		ComponentName viewer = new ComponentName("com.example.pdfviewer", "com.example.pdfviewer.ViewerActivity");
		// Registering an activity with a filter for VIEW of application/pdf gives the app a viewer
		// to hand the file to.
		shadowOf(context.getPackageManager()).addActivityIfNotPresent(viewer);
		IntentFilter pdfs = new IntentFilter(Intent.ACTION_VIEW);
		pdfs.addCategory(Intent.CATEGORY_DEFAULT);
		pdfs.addDataType("application/pdf");
		shadowOf(context.getPackageManager()).addIntentFilterForActivity(viewer, pdfs);
		customTab().addProperty("url", "http://www.vendor.example/menu.pdf");
		app.startAgain();
		app.openSection("Website");
		app.runUntil(() -> !app.otherIntents.isEmpty() && Intent.ACTION_VIEW.equals(app.otherIntents.get(app.otherIntents.size() - 1).getAction()), 10000);

		Intent view = sent(Intent.ACTION_VIEW);
		assertEquals("application/pdf", view.getType());
		// The file is saved under the external storage root, named after the url's last path
		// segment.
		File pdf = new File(Environment.getExternalStorageDirectory(), "menu.pdf");
		assertEquals(pdf.getAbsolutePath(), view.getData().getPath());
		String text = new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.US_ASCII);
		// The header, the drawn file name and the end marker together check that the saved bytes
		// are the whole PDF the backend served.
		assertTrue(text.startsWith("%PDF-1.4") && text.contains("(menu.pdf) Tj") && text.endsWith("%%EOF\n"));
	}

	@Test
	public void customTabLinkedToAMissingPdfSaysItCouldNotBeDownloaded() {
		customTab().addProperty("url", "http://www.vendor.example/old-menu.pdf");
		app.startAgain();
		app.openSection("Website");
		app.runUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
		assertEquals("File Could't be downloaded", ShadowToast.getTextOfLatestToast());
		// A url the backend has no file for gives this toast, and no file is left in storage.
		assertFalse(new File(Environment.getExternalStorageDirectory(), "old-menu.pdf").exists());
	}
}
