package com.galnevel;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.galnevel.client.HolderActivity;
import com.galnevel.client.R;
import com.galnevel.sections.catalognew.CatalogController;
import com.galnevel.sections.events.EventsFragment;
import com.galnevel.sections.home.HomeFragment;
import com.galnevel.sections.news.NewsDetailsFragment;
import com.galnevel.sections.news.NewsFragment;
import com.galnevel.storelogin.SocialProfileMenuActivity;
import com.galnevel.storelogin.StoreLogin;
import com.galnevel.utilities.AppConstants;
import com.galnevel.wedding.EnterCodeWeddingActivity;
import com.galnevel.wedding.WeddingSplashActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home section: gallery, news ticker, music bar, call-to-action, share, login, first run, wedding exit. */
@RunWith(AppTestRunner.class)
public class HomeTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final AppDriver app = new AppDriver();

	@After
	public void restoreContent() {
		AppDriver.backend().restoreContent();
		AppConstants.isWedding = false;
	}

	private static JsonObject appData(String appId) {
		return AppDriver.backend().content().getAsJsonObject("apps").getAsJsonObject(appId).getAsJsonObject("data");
	}

	private ViewPager gallery() {
		return (ViewPager) ((ViewGroup) app.section().getView().findViewById(R.id.ViewPager_placeHolderView)).getChildAt(0);
	}

	/** Swipes the home gallery to the image of the given index and taps it (before it scrolls on by itself). */
	private void tapHomeImage(int index) {
		ViewPager gallery = gallery();
		do {
			gallery.setCurrentItem(index, false);
			app.settle(100);
		} while (gallery.getCurrentItem() != index);
		for (int i = 0; i < gallery.getChildCount(); i++) {
			if (gallery.getChildAt(i).getLeft() == gallery.getScrollX()) {
				app.tap(gallery.getChildAt(i));
				app.settle(300);
				return;
			}
		}
		throw new AssertionError("no home image shows");
	}

	private void tapInDialog(String text) {
		app.tap(app.find(app.dialog().getWindow().getDecorView(), text));
	}

	/** Waits until the newest dialog that shows is an alert (not a request's progress dialog) and returns it. */
	private AlertDialog alert() {
		app.runUntil(() -> app.dialog() instanceof AlertDialog && !(app.dialog() instanceof ProgressDialog), 5000);
		return (AlertDialog) app.dialog();
	}

	/** The first-run coach marks over the home screen, or null. */
	private View coachMarks() {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing() && dialog.findViewById(R.id.coachMarkView) != null) {
				return dialog.findViewById(R.id.coachMarkView);
			}
		}
		return null;
	}

	@Test
	public void homeGalleryScrollsByItselfUnderTheNewsTickerWithTheMusicBar() {
		HolderActivity holder = app.startAgain();
		ViewPager gallery = gallery();
		int first = gallery.getCurrentItem();
		app.runUntil(() -> gallery.getCurrentItem() == first + 1, 6000);

		StringBuilder titles = new StringBuilder();
		for (JsonElement tab : appData("330").getAsJsonArray("Apptab")) {
			if (tab.getAsJsonObject().get("tab_id").getAsInt() == 8 && titles.length() == 0) {
				for (JsonElement news : tab.getAsJsonObject().getAsJsonArray("News")) {
					titles.append(titles.length() == 0 ? "" : "...     ").append(news.getAsJsonObject().get("title").getAsString());
				}
			}
		}
		assertEquals(titles.toString(), ((TextView) holder.findViewById(R.id.flash_news)).getText().toString());
		assertTrue(holder.findViewById(R.id.musicBar).isShown());
		assertTrue(app.texts(holder.findViewById(R.id.musicBar)).contains("Morning Blend"));
	}

	/** A home image opens the item it links to, or the whole section (link -1), or nothing without a link. */
	@Test
	public void homeImageOpensItsItemItsSectionOrNothing() {
		HolderActivity holder = app.startAgain();
		tapHomeImage(0);
		assertTrue(app.section() instanceof NewsDetailsFragment);
		assertTrue(app.texts(app.section().getView()).contains("New summer menu"));

		holder.onBackPressed();
		app.settle(300);
		tapHomeImage(1);
		assertTrue(app.section() instanceof EventsFragment);

		holder.onBackPressed();
		app.settle(300);
		tapHomeImage(2);
		assertTrue(app.section() instanceof HomeFragment);
	}

	/** A call-to-action with link -1 opens its section; one with an item id opens the catalog at that item. */
	@Test
	public void callToActionOpensItsSectionOrTheCatalogItem() {
		// The owner picks the left-slider menu, whose home shows the call-to-action row.
		appData("330").getAsJsonObject("MobappSetting").addProperty("layout_id", 2);
		HolderActivity holder = app.startAgain();
		View row = ((ViewGroup) app.section().getView().findViewById(R.id.ViewPager_placeHolderView)).getChildAt(1);
		// A section button shows the section's name, a child button the action's own name.
		assertEquals("[News, Order Online, Coffee]", app.texts(row).toString());
		app.tap(app.find(row, "News"));
		app.settle(300);
		assertTrue(app.section() instanceof NewsFragment);

		holder.onBackPressed();
		app.settle(300);
		row = ((ViewGroup) app.section().getView().findViewById(R.id.ViewPager_placeHolderView)).getChildAt(1);
		app.tap(app.find(row, "Coffee"));
		app.runUntil(() -> app.current() instanceof StoreLogin, 5000);
		// The catalog asks for a login first; it then opens at the item.
		assertEquals("Order Online", app.current().getIntent().getStringExtra("FROM_SCREEN"));
		assertEquals("121", CatalogController.getDefaultChildID());
	}

	@Test
	public void shareButtonSharesTheApp() {
		// Share shows once the app has both store links.
		appData("330").getAsJsonObject("MobappSetting").addProperty("itunesUrl", "https://apps.apple.com/app/id330");
		HolderActivity holder = app.startAgain();
		app.tap(holder.findViewById(R.id.shareLayout));
		app.settle(100);

		Intent chooser = app.otherIntents.get(app.otherIntents.size() - 1);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.galnevel.client"));
	}

	/** The top-right button opens the login; once logged in, the profile. */
	@Test
	public void loginButtonOpensTheLoginThenTheProfile() {
		HolderActivity holder = app.startAgain();
		app.tap(((ViewGroup) holder.findViewById(R.id.rightRelativeLayout)).getChildAt(0));
		app.runUntil(() -> app.current() instanceof StoreLogin, 5000);

		app.logIn("demo@demo.example", "demo1234");
		app.settle(300);
		assertTrue(app.section() instanceof HomeFragment);
		app.tap(((ViewGroup) holder.findViewById(R.id.rightRelativeLayout)).getChildAt(0));
		app.settle(300);
		assertTrue(app.section() instanceof SocialProfileMenuActivity);
	}

	@Test
	public void firstRunShowsTheCoachMarksThenTheWelcomeOnce() {
		app.startApp();
		View marks = coachMarks();
		assertEquals("[Tap a tab below to open a section. Swipe the bar to see more.]", app.texts(marks).toString());
		app.tap(marks);
		assertEquals("[Tap here to log in.]", app.texts(marks).toString());
		while (coachMarks() != null) {
			app.tap(marks);
		}
		AlertDialog welcome = alert();
		assertEquals("Welcome", shadowOf(welcome).getTitle().toString());
		WebView message = (WebView) shadowOf(welcome).getView();
		assertTrue(shadowOf(message).getLastLoadDataWithBaseURL().data.contains("Welcome to the Demo Cafe app!"));
		tapInDialog("OK");

		// The next start shows neither.
		app.current().finish();
		app.startApp();
		app.runUntil(() -> app.dialog() == null, 30000);
	}

	/** In a wedding app the home's top-right button leaves the wedding app for the code screen. */
	@Test
	public void weddingHomeButtonLeavesTheWeddingApp() {
		context.getSharedPreferences("FIRST_TIME_763", Context.MODE_PRIVATE).edit().commit();
		app.launch(WeddingSplashActivity.class, new Intent());
		app.runUntil(() -> app.current() instanceof EnterCodeWeddingActivity, 10000);
		((EditText) app.current().findViewById(R.id.enterCodeEdit)).setText("7676327");
		app.tap("Submit");
		app.runUntil(() -> app.current() instanceof HolderActivity && app.section() instanceof HomeFragment, 30000);
		app.runUntil(() -> app.dialog() == null, 5000);
		HolderActivity holder = (HolderActivity) app.current();
		File appPrefs = new File(holder.getApplicationInfo().dataDir, "shared_prefs/AppData_763.xml");
		assertTrue(appPrefs.exists());

		app.tap(((ViewGroup) holder.findViewById(R.id.rightRelativeLayout)).getChildAt(0));
		assertEquals(holder.getString(R.string.exit_warning) + " Anna & Ben's Wedding?",
				shadowOf(alert()).getMessage().toString());
		tapInDialog("OK");
		app.runUntil(() -> app.current() instanceof WeddingSplashActivity, 5000);
		assertNull(context.getSharedPreferences("SLPref", Context.MODE_PRIVATE).getString("APP_ID", null));
		assertFalse(appPrefs.exists());
	}
}
