/*
 * Checks the shell around the sections: the menu style each layout_id picks, the top bar, back
 * navigation and exit, share and rate intents, content version reloads, store update prompts, the
 * mapping from feature id to screen, login-only sections and a disabled app. Each test edits the
 * demo app's entry in the backend content, then launches it through AppDriver. The dialog helpers
 * search every shown dialog, because a please-wait dialog can appear beside the one under test.
 * @Before and @After reset static app state that would otherwise pass from one test to the next in
 * the same process.
 */
package com.galnevel;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.galnevel.client.HolderActivity;
import com.galnevel.client.LauncherActivity;
import com.galnevel.client.MyGalneVelApplication;
import com.galnevel.client.R;
import com.galnevel.client.RootActionController;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.genericpage.GenericPageFragment;
import com.galnevel.section.fanwall.FanwallMainFragment;
import com.galnevel.section.team.NewMultiBioDeciderFragment;
import com.galnevel.sections.about.AboutFragment;
import com.galnevel.sections.contacts.ContactsFragment;
import com.galnevel.sections.customtab.CustomTabFragment;
import com.galnevel.sections.events.EventsFragment;
import com.galnevel.sections.home.HomeFragment;
import com.galnevel.sections.home.MoreFragment;
import com.galnevel.sections.location.LocationWithFiltersFragment;
import com.galnevel.sections.music.MusicFragment;
import com.galnevel.sections.news.NewsDetailsFragment;
import com.galnevel.sections.news.NewsFragment;
import com.galnevel.sections.photos.PhotosGridFragment;
import com.galnevel.sections.promotion.PromosFragment;
import com.galnevel.sections.snapinfo.SnapInfoFragment;
import com.galnevel.sections.videos.VideosFragment;
import com.galnevel.storelogin.StoreLogin;
import com.galnevel.utilities.Utility;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The navigation shell: each menu style the app settings pick, the top bar, back and exit, share and
 * rate, new content, the store's update prompt and the disabled app.
 */
@RunWith(AppTestRunner.class)
public class ShellTest {

	private final AppDriver app = new AppDriver();

	@Before
	public void newProcess() {
		// A new process has not checked the store yet.
		MyGalneVelApplication.timeOfLastUpdateCheck = 0;
		// The user has seen the first start's coach marks.
		RuntimeEnvironment.getApplication().getSharedPreferences("FIRST_TIME_330", 0).edit().commit();
	}

	@After
	public void restoreContent() {
		AppDriver.backend().restoreContent();
		// Static, as in one app process: a section left waiting for login would change the next start.
		Utility.isActivitiesSection = false;
	}

	private static JsonObject demoApp() {
		// Callers change this entry before the start, so the app loads the edited content.
		return AppDriver.backend().content().getAsJsonObject("apps").getAsJsonObject("330");
	}

	private JsonObject settings() {
		return demoApp().getAsJsonObject("data").getAsJsonObject("MobappSetting");
	}

	/** Starts the demo app with the menu style of the given layout id. */
	private HolderActivity start(int layoutId) {
		// The layout ids used below are 1 bottom bar, 2 left drawer, 3 right slider, 4 two-row
		// bottom pager, 5 all-screen grid, 6 one-row pager and 7 two-row top pager.
		settings().addProperty("layout_id", layoutId);
		return app.startApp();
	}

	/** Taps the tab in the menu shown in the given container and waits for its section. */
	private void openFromMenu(HolderActivity holder, int menu, String tab, Class<?> section) {
		// Finding the tab's text inside the menu's container keeps the same text elsewhere on
		// screen from being tapped. isInstance is false while no section is shown.
		app.tap(app.find(holder.findViewById(menu), tab));
		app.runUntil(() -> section.isInstance(app.section()), 10000);
	}

	private static String title(HolderActivity holder) {
		return ((TextView) holder.findViewById(R.id.titleTV)).getText().toString();
	}

	private static boolean shows(HolderActivity holder, int id) {
		return holder.findViewById(id).isShown();
	}

	private Intent lastOtherIntent() {
		// null when the app has sent nothing yet, so waits can test it before calling getAction.
		return app.otherIntents.isEmpty() ? null : app.otherIntents.get(app.otherIntents.size() - 1);
	}

	/** The dialog on screen that shows the text, or null (a "please wait" may come and go over it). */
	private Dialog dialogWith(String text) {
		// getShownDialogs also returns dialogs already dismissed, hence the isShowing check.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing() && app.find(dialog.getWindow().getDecorView(), text) != null) {
				return dialog;
			}
		}
		return null;
	}

	/** Waits for the dialog that shows the text and returns all its texts. */
	private String dialogTexts(String text) {
		app.runUntil(() -> dialogWith(text) != null, 20000);
		// The texts come back in view order, e.g. title, message, then the buttons.
		return app.texts(dialogWith(text).getWindow().getDecorView()).toString();
	}

	/** Taps the button of the dialog that shows the text. */
	private void answer(String text, String button) {
		// Looks the dialog up again at tap time; if it is gone, dialogWith returns null and the
		// call fails with a NullPointerException.
		app.tap(app.find(dialogWith(text).getWindow().getDecorView(), button));
	}

	@Test
	public void bottomBarOpensTheTappedSectionAndMoreOpensTheRest() {
		HolderActivity holder = start(1);
		openFromMenu(holder, R.id.bottomParent, "About Us", AboutFragment.class);
		assertEquals("About Us", title(holder));
		// News is not in the bar, so openSection reaches it another way.
		app.openSection("News");
		app.runUntil(() -> app.section() instanceof NewsFragment, 10000);
		// A news item opens its child screen by class name.
		app.tap("Latte art contest");
		app.runUntil(() -> app.section() instanceof NewsDetailsFragment, 10000);
	}

	@Test
	public void rightSliderOpensFromTheTopBarAndClosesOnATap() {
		HolderActivity holder = start(3);
		assertFalse(shows(holder, R.id.rightSlider));
		// appDrawerRight in the top bar opens the right slider, and choosing a section closes it
		// again.
		app.tap(holder.findViewById(R.id.appDrawerRight));
		assertTrue(shows(holder, R.id.rightSlider));
		openFromMenu(holder, R.id.rightSlider, "News", NewsFragment.class);
		assertFalse(shows(holder, R.id.rightSlider));
		assertEquals("News", title(holder));
	}

	@Test
	public void twoRowBottomPagerOpensFromItsHandle() {
		HolderActivity holder = start(4);
		assertFalse(shows(holder, R.id.parentRLTwoRow));
		// The drawer view is the pager's handle; tapping it opens the pager.
		app.tap(holder.findViewById(R.id.drawer));
		assertTrue(shows(holder, R.id.parentRLTwoRow));
		openFromMenu(holder, R.id.parentRLTwoRow, "News", NewsFragment.class);
		// The pager folds back to its handle.
		assertFalse(shows(holder, R.id.parentRLTwoRow));
		assertTrue(shows(holder, R.id.drawer));
		assertEquals("News", title(holder));
	}

	@Test
	public void allScreenGridIsTheFirstScreen() {
		HolderActivity holder = start(5);
		// With layout 5 the first screen is the grid itself.
		assertTrue(app.section() instanceof MoreFragment);
		openFromMenu(holder, R.id.rootFrameLayout, "News", NewsFragment.class);
		assertEquals("News", title(holder));
	}

	@Test
	public void oneRowPagerOpensTheTappedSection() {
		HolderActivity holder = start(6);
		openFromMenu(holder, R.id.bottomTwoRowSliderRL, "About Us", AboutFragment.class);
		assertEquals("About Us", title(holder));
	}

	@Test
	public void twoRowTopPagerDropsFromTheTopBar() {
		HolderActivity holder = start(7);
		assertFalse(shows(holder, R.id.parentRLTwoRow));
		app.tap(holder.findViewById(R.id.appDrawer));
		assertTrue(shows(holder, R.id.parentRLTwoRow));
		openFromMenu(holder, R.id.parentRLTwoRow, "News", NewsFragment.class);
		assertFalse(shows(holder, R.id.parentRLTwoRow));
		assertEquals("News", title(holder));
	}

	@Test
	public void expressAppScrollsAllSectionsInTheBottomBar() {
		demoApp().getAsJsonObject("data").getAsJsonObject("Mobapp").addProperty("category_id", 20);
		HolderActivity holder = start(2);
		// The express category overrides the layout: every section is in the scrolling bottom bar.
		assertFalse(shows(holder, R.id.appDrawer));
		// The bar holds the five sections in content order, and the drawer button is hidden.
		assertEquals("[Home, About Us, Photos, Music, Videos]", app.texts(holder.findViewById(R.id.bottomParent)).toString());
		openFromMenu(holder, R.id.bottomParent, "About Us", AboutFragment.class);
	}

	@Test
	public void topBarShowsTitleBackAndDrawerButtonsInTheThemeColours() {
		HolderActivity holder = start(2);
		// Both colours are compared as ARGB ints taken from the content's theme.
		assertEquals(0xFF1F3A5F, ((ColorDrawable) holder.findViewById(R.id.topbar).getBackground()).getColor());
		assertEquals(0xFFFFFFFF, ((TextView) holder.findViewById(R.id.titleTV)).getCurrentTextColor());
		assertTrue(shows(holder, R.id.appDrawer));
		assertFalse(shows(holder, R.id.leftImageView));
		app.tap(holder.findViewById(R.id.appDrawer));
		// The left slider lists tabs in capitals (NEWS), while the title shows the tab's name,
		// News.
		openFromMenu(holder, R.id.leftSlider, "NEWS", NewsFragment.class);
		assertEquals("News", title(holder));
		app.tap("Latte art contest");
		app.runUntil(() -> app.section() instanceof NewsDetailsFragment, 10000);
		// A child screen has the back button instead of the drawer button.
		assertTrue(shows(holder, R.id.leftImageView));
		assertFalse(shows(holder, R.id.appDrawer));
		// The back button returns to the list and brings the drawer button back.
		app.tap(holder.findViewById(R.id.leftImageView));
		app.runUntil(() -> app.section() instanceof NewsFragment, 10000);
		assertFalse(shows(holder, R.id.leftImageView));
		assertTrue(shows(holder, R.id.appDrawer));
	}

	@Test
	public void backWalksBackToTheFirstSectionThenAsksBeforeExiting() {
		HolderActivity holder = start(1);
		app.openSection("News");
		app.runUntil(() -> app.section() instanceof NewsFragment, 10000);
		app.tap("Latte art contest");
		app.runUntil(() -> app.section() instanceof NewsDetailsFragment, 10000);
		// Each Back pops one level: from details to News, then to More, then to an empty back
		// stack. Only the Back after that asks before exiting.
		holder.onBackPressed();
		app.runUntil(() -> app.section() instanceof NewsFragment, 10000);
		holder.onBackPressed();
		app.runUntil(() -> app.section() instanceof MoreFragment, 10000);
		holder.onBackPressed();
		app.runUntil(() -> holder.getSupportFragmentManager().getBackStackEntryCount() == 0, 10000);
		// The exit question is the string resource followed by the app's name.
		String exit = holder.getString(R.string.exit_warning) + " Demo Cafe?";
		assertNull(dialogWith(exit));
		holder.onBackPressed();
		assertEquals("[Warning, " + exit + ", Cancel, OK]", dialogTexts(exit));
		answer(exit, "OK");
		// OK finishes the activity.
		assertTrue(holder.isFinishing());
	}

	@Test
	public void shareSendsTheShareTextAndRateShowsTheRateDialog() {
		HolderActivity holder = start(1);
		app.openSection("Share App");
		app.runUntil(() -> lastOtherIntent() != null && Intent.ACTION_CHOOSER.equals(lastOtherIntent().getAction()), 10000);
		Intent chooser = lastOtherIntent();
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// The share text is the string resource followed by the app's store page for its package
		// id.
		assertEquals(holder.getString(R.string.txt_share) + "https://play.google.com/store/apps/details?id=com.galnevel.client",
				share.getStringExtra(Intent.EXTRA_TEXT));
		app.openSection("Rate App");
		String rate = holder.getString(R.string.txt_rate_message);
		dialogTexts(rate);
		// Rate It closes the dialog and opens the market page for the package.
		answer(rate, "Rate It");
		assertNull(dialogWith(rate));
		app.runUntil(() -> "market://details?id=com.galnevel.client".equals(lastOtherIntent().getDataString()), 10000);
	}

	@Test
	public void newContentVersionReloadsTheAppAndRebuildsTheMenu() {
		HolderActivity first = start(1);
		// The first run is ended through the exit dialog, so the relaunch below starts a new
		// HolderActivity.
		first.onBackPressed();
		answer(first.getString(R.string.exit_warning) + " Demo Cafe?", "OK");
		app.runUntil(first::isDestroyed, 10000);
		// The backend publishes a new content version with a renamed section.
		demoApp().addProperty("version", "2");
		for (JsonElement tab : demoApp().getAsJsonObject("data").getAsJsonArray("Apptab")) {
			if (tab.getAsJsonObject().get("id").getAsInt() == 1004) {
				tab.getAsJsonObject().addProperty("tabCustomName", "Our Story");
			}
		}
		app.launch(LauncherActivity.class, new Intent(Intent.ACTION_MAIN));
		String newContent = first.getString(R.string.new_content_received);
		dialogTexts(newContent);
		// The old menu view is kept so the wait below can require a different view, not the same
		// one updated in place.
		View oldMenu = app.current().findViewById(R.id.bottomParent);
		assertTrue(app.texts(oldMenu).contains("About Us"));
		answer(newContent, "OK");
		app.runUntil(() -> app.current() instanceof HolderActivity && app.current().findViewById(R.id.bottomParent) != oldMenu
				&& app.texts(app.current().findViewById(R.id.bottomParent)).contains("Our Story"), 20000);
	}

	@Test
	public void newerStoreVersionAsksToUpdateOrLater() {
		// Makes the store report version 2.0 for the package.
		AppDriver.backend().content().getAsJsonObject("store").addProperty("com.galnevel.client", "2.0");
		HolderActivity holder = start(1);
		String update = holder.getString(R.string.update_message);
		assertEquals("[Demo Cafe, " + update + ", LATER, OK]", dialogTexts(update));
		// The store is checked without a "please wait".
		assertTrue(ShadowDialog.getShownDialogs().stream()
				.noneMatch(dialog -> app.find(dialog.getWindow().getDecorView(), "please wait...") != null));
		answer(update, "LATER");
		assertNull(dialogWith(update));
		// LATER keeps the app running.
		assertFalse(holder.isFinishing());
	}

	@Test
	public void requiredUpdateOffersOnlyTheStoreAndClosesTheApp() {
		AppDriver.backend().content().getAsJsonObject("store").addProperty("com.galnevel.client", "2.0");
		// update_required turns the prompt into a single OK with the content's own message.
		settings().addProperty("update_required", "1");
		settings().addProperty("update_msg", "Please update to go on.");
		HolderActivity holder = start(1);
		assertEquals("[Demo Cafe, Please update to go on., OK]", dialogTexts("Please update to go on."));
		answer("Please update to go on.", "OK");
		// OK both finishes the app and opens the store page.
		assertTrue(holder.isFinishing());
		app.runUntil(() -> lastOtherIntent() != null
				&& "market://details?id=com.galnevel.client".equals(lastOtherIntent().getDataString()), 10000);
	}

	@Test
	public void eachFeatureIdMapsToItsScreen() {
		HolderActivity holder = start(1);
		// LinkedHashMap keeps insertion order, so the features are checked in the listed order and
		// the first one that maps wrong is named in the failure.
		Map<Integer, Class<?>> screens = new LinkedHashMap<>();
		screens.put(1000, MoreFragment.class);
		screens.put(1001, SnapInfoFragment.class);
		screens.put(3, HomeFragment.class);
		screens.put(4, AboutFragment.class);
		screens.put(5, PhotosGridFragment.class);
		screens.put(6, MusicFragment.class);
		screens.put(7, VideosFragment.class);
		screens.put(8, NewsFragment.class);
		screens.put(10, EventsFragment.class);
		screens.put(12, FanwallMainFragment.class);
		screens.put(13, ContactsFragment.class);
		screens.put(16, PromosFragment.class);
		screens.put(17, NewMultiBioDeciderFragment.class);
		// Locations, reservations and loyalty list the demo app's two locations.
		screens.put(19, LocationWithFiltersFragment.class);
		screens.put(20, LocationWithFiltersFragment.class);
		screens.put(22, LocationWithFiltersFragment.class);
		screens.put(23, CustomTabFragment.class);
		screens.put(28, GenericPageFragment.class);
		for (Map.Entry<Integer, Class<?>> screen : screens.entrySet()) {
			// getSectionFragment can return null, so the fragment's class, or null, is compared
			// with the expected class.
			Fragment fragment = RootActionController.getSectionFragment(holder, holder.getHomeTabData(screen.getKey()));
			assertEquals("feature " + screen.getKey(), screen.getValue(), fragment == null ? null : fragment.getClass());
		}
		// A real tab with its feature id changed to 99, which no screen handles, gives null.
		HomeTabData unknown = holder.getHomeTabData(4);
		unknown.setFeature_id("99");
		assertNull(RootActionController.getSectionFragment(holder, unknown));
	}

	@Test
	public void loginOnlySectionsSendAGuestToLogin() {
		// A login section without any login method set up: the app says so.
		settings().addProperty("is_galnevel_login", 0);
		// With both login methods off, opening My Account shows the no-login message.
		settings().addProperty("is_social_login", 0);
		HolderActivity holder = start(1);
		app.openSection("My Account");
		String noLogin = holder.getString(R.string.no_login_found);
		dialogTexts(noLogin);
		answer(noLogin, "OK");
		// Catalog, spend loyalty, member card, activities.
		for (int feature : new int[] {18, 26, 27, 31}) {
			HomeTabData section = holder.getHomeTabData(feature);
			// For a guest these features give no fragment. Instead they start StoreLogin for a
			// result, with request code 10000 and the section's custom name as FROM_SCREEN.
			assertNull(RootActionController.getSectionFragment(holder, section));
			ShadowActivity.IntentForResult login = shadowOf(holder).getNextStartedActivityForResult();
			assertEquals(StoreLogin.class.getName(), login.intent.getComponent().getClassName());
			assertEquals(10000, login.requestCode);
			assertEquals(section.getTab_custom_name(), login.intent.getStringExtra("FROM_SCREEN"));
			// The section waits for the login to finish.
			assertEquals(section.get_id(), Utility.homeTabData.get_id());
		}
	}

	@Test
	public void disabledAppSaysSoAndCloses() {
		// With the app's status set to 9, the start shows the disabled warning, and OK finishes
		// the activity.
		demoApp().addProperty("status", "9");
		HolderActivity holder = app.startApp();
		assertEquals("[Warning, This app has been disabled., OK]", dialogTexts("This app has been disabled."));
		answer("This app has been disabled.", "OK");
		assertTrue(holder.isFinishing());
	}
}
