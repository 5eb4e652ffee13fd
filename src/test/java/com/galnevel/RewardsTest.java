/*
 * Drives the app end to end through AppDriver to check points and rewards: earning from activities
 * and scanned receipts, redeeming at a location, the leaderboard, the member card, and QR codes
 * that open content. Most tests start the app as a freshly signed-up fan, so the total begins at
 * 0. They then tap by visible text and wait with runUntil for the expected section, dialog, toast
 * or outgoing intent. Tests that edit the backend's content do so before starting the app, and the
 * @After hook restores it so no test sees another's edits.
 */
package com.galnevel;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.galnevel.card.CardDetailsFragment;
import com.galnevel.client.HolderActivity;
import com.galnevel.client.R;
import com.galnevel.sections.activities.ActivityFragment;
import com.galnevel.sections.events.EventsDetailsFragment;
import com.galnevel.sections.home.HomeFragment;
import com.galnevel.sections.location.LocationWithFiltersFragment;
import com.galnevel.sections.news.NewsDetailsFragment;
import com.galnevel.sections.news.NewsFragment;
import com.galnevel.sections.promotion.PromoDetailsFragment;
import com.galnevel.spendloyalty.LeaderBoardActivity;
import com.galnevel.spendloyalty.SpendLoyaltyCongratsActivity;
import com.galnevel.spendloyalty.SpendLoyaltyEarnedPointsLayout;
import com.galnevel.spendloyalty.SpendLoyaltyRedeemDetailsFragment;
import com.galnevel.spendloyalty.SpendLoyaltyWithTabsFragment;
import com.galnevel.storelogin.StoreLogin;
import com.galnevel.utilities.WebBrowserFragment;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Points and rewards: the Activities that earn points, the Rewards section (points history, scanning
 * to earn, redeeming, the leaderboard), the Member Card and the QR scanner, from the app's start.
 */
@RunWith(AppTestRunner.class)
public class RewardsTest {

	/**
	 * JUnit 4 builds a new test instance, and so a new driver, for each test method.
	 */
	private final AppDriver app = new AppDriver();

	/** The device has a back camera and an app that shares text. */
	@Before
	public void aDeviceWithCameraAndAMessagingApp() {
		// Both are in place before any test starts the app, since the scanning and sharing flows
		// below rely on them.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		app.installMessagingApp();
	}

	@After
	public void restoreContent() {
		// Tests here add earn codes, settings and tab values to the backend's shared content;
		// restoring it after each test keeps those edits from reaching the next one.
		AppDriver.backend().restoreContent();
	}

	/** Starts the app as a fan of the test's own, who has just signed up. */
	private void startAsNewFan(String name, String email) {
		// A new start followed by a sign-up gives an account with no points, so each test's totals
		// count from 0. The distinct emails keep each test's account apart in the backend.
		app.startAgain();
		app.signUp(name, email, "points123");
	}

	private String text(int id) {
		// Looks up the id in whichever activity is current at the call, so the same id can be read
		// again after the screen changes.
		return ((TextView) app.current().findViewById(id)).getText().toString();
	}

	private void dialogSays(String text) {
		// Waits up to 10 seconds for a shown dialog whose decor view holds the exact text. The
		// null check comes first because no dialog may be up yet.
		app.runUntil(() -> app.dialog() != null && app.find(app.dialog().getWindow().getDecorView(), text) != null, 10000);
	}

	private void openRewards() {
		app.openSection("Rewards");
		// Waiting for the tabbed fragment keeps later taps from landing on the previous screen.
		app.runUntil(() -> app.section() instanceof SpendLoyaltyWithTabsFragment, 10000);
	}

	/** Waits until the Rewards points tab's history has loaded with the given total. */
	private void rewardsTotalIs(String total) {
		// The total is compared as displayed text, e.g. "40" after one receipt, so the wait ends
		// only once the reloaded history has put the new value in place.
		app.runUntil(() -> total.equals(text(R.id.totalPointsTV)), 10000);
	}

	private void openActivities() {
		app.openSection("Activities");
		app.runUntil(() -> app.section() instanceof ActivityFragment, 10000);
	}

	@Test
	public void activitiesShowTheirPointsAndSharingTheAppEarnsThemOnceADay() {
		startAsNewFan("Sharing Fan", "sharer@demo.example");
		openActivities();
		// The header comes first; after it, each row reads Earn, its points, then its name. So
		// Share the app earns 10, Check in 5 and Post on the wall 15, which matches the totals the
		// test reaches below.
		assertEquals("[Earn points for these activities, Earn, 10, Share the app, Earn, 5, Check in, Earn, 15, Post on the wall]",
				app.texts(app.current().findViewById(R.id.lv_activities)).toString());
		// A new fan starts with 0.
		assertEquals("0", text(R.id.tv_total_point_value));

		app.tap("Share the app");
		// Sharing leaves the app through a chooser intent, which the driver records instead of
		// running.
		app.runUntil(() -> !app.otherIntents.isEmpty(), 5000);
		Intent chooser = app.otherIntents.get(app.otherIntents.size() - 1);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The user shares and comes back to the app.
		app.returnFromOtherApp(Activity.RESULT_OK, null);
		// One share adds Share the app's 10 points to 0.
		app.runUntil(() -> "10".equals(text(R.id.tv_total_point_value)), 10000);

		// A second share on the same day is refused with a dialog, and the total stays at 10.
		app.tap("Share the app");
		app.returnFromOtherApp(Activity.RESULT_OK, null);
		dialogSays("You have already earned points for Share the app today.");
		app.tap("OK");

		// A post is made on the fan wall.
		app.tap("Post on the wall");
		// Post on the wall opens a section tagged 12, the id that ShellTest maps to
		// FanwallMainFragment.
		app.runUntil(() -> app.section() != null && "12".equals(app.section().getTag()), 10000);
	}

	@Test
	public void scanningAReceiptEarnsItsPointsOnceAndTheHistoryShowsThem() {
		startAsNewFan("Receipt Fan", "receipts@demo.example");
		openRewards();
		rewardsTotalIs("0");
		app.tap("Scan to Earn");
		// The driver hands the code to the scanner as if the camera had read it. ORDER-1001 earns
		// 40, taking the total from 0 to 40.
		app.scan("ORDER-1001");
		app.runUntil(() -> app.section() instanceof SpendLoyaltyEarnedPointsLayout, 10000);
		assertEquals("40", text(R.id.earnedValueTV));
		// pointsButton returns to the tabbed Rewards section, whose history now holds the receipt.
		app.tap(app.current().findViewById(R.id.pointsButton));
		app.runUntil(() -> app.section() instanceof SpendLoyaltyWithTabsFragment, 10000);
		rewardsTotalIs("40");
		// The list's first text is skipped; the next two are the entry's points and its type.
		assertEquals("[40, Earned]", app.texts(app.current().findViewById(R.id.listView)).subList(1, 3).toString());
		// Tapping an entry shows its details: the points, the order id taken from the code, and
		// the location.
		app.tap("Earned");
		dialogSays("You earned 40 points against Order ID: 1001 at Downtown Cafe, Main");
		app.tap("OK");

		// A receipt's code earns its points once.
		app.tap("Scan to Earn");
		// A second scan of the same code earns nothing and is refused in a dialog.
		app.scan("ORDER-1001");
		dialogSays("This code has already been used.");
	}

	@Test
	public void aRewardIsRedeemedAtALocationWhenThePointsSufficeAndCountsAgainstTheTotal() {
		startAsNewFan("Reward Fan", "rewards@demo.example");
		openRewards();
		app.tap("Redeem");
		app.tap("Free coffee");
		app.runUntil(() -> app.section() instanceof SpendLoyaltyRedeemDetailsFragment, 10000);
		// The reward costs 50 points, as shown on its details screen.
		assertEquals("50", text(R.id.pointsValueTV));
		app.tap("Redeem Now");
		// Redeem Now moves on to the location list, where the reward is claimed at a place.
		app.runUntil(() -> app.section() instanceof LocationWithFiltersFragment, 10000);
		// Ticking the option before OK dismisses the notice shown over the location list.
		app.tap("Do not show this message again");
		app.tap("OK");
		// A redeem that fails on the server is told, and the list takes taps again.
		AppDriver.contentTab(1026).addProperty("tab_id", 0);
		app.tap("Downtown Cafe");
		app.runUntil(() -> "Something went wrong. Please try again after some time.".equals(ShadowToast.getTextOfLatestToast()), 10000);
		// After the failure the list must be enabled again, or the next tap would be lost.
		assertTrue(app.current().findViewById(R.id.locationsListView).isEnabled());
		AppDriver.contentTab(1026).addProperty("tab_id", 26);
		app.tap("Downtown Cafe");
		// With 0 points the 50-point reward is refused at the location, and OK returns to the
		// reward's details.
		dialogSays("Free coffee needs 50 points; you have 0.");
		app.tap("OK");
		app.runUntil(() -> app.section() instanceof SpendLoyaltyRedeemDetailsFragment, 10000);
		app.current().onBackPressed();
		app.runUntil(() -> app.section() instanceof SpendLoyaltyWithTabsFragment, 10000);

		app.tap("Scan to Earn");
		// ORDER-1002 brings the balance to 150, which is the 100 left after the redemption below
		// plus the 50 it costs.
		app.scan("ORDER-1002");
		app.runUntil(() -> app.section() instanceof SpendLoyaltyEarnedPointsLayout, 10000);
		// redeemButton on the earned screen leads straight to the list of rewards.
		app.tap(app.current().findViewById(R.id.redeemButton));
		app.tap("Free coffee");
		app.runUntil(() -> app.section() instanceof SpendLoyaltyRedeemDetailsFragment, 10000);
		app.tap("Redeem Now");
		app.runUntil(() -> app.section() instanceof LocationWithFiltersFragment, 10000);
		// Harbor Cafe may be below the visible rows, so the list is scrolled until its row exists.
		app.runUntil(() -> app.scrollTo("Harbor Cafe") != null, 5000);
		app.tap("Harbor Cafe");
		app.runUntil(() -> app.section() instanceof SpendLoyaltyCongratsActivity, 10000);
		assertEquals("Free coffee", text(R.id.youHaveRedeemedValueTV));
		assertEquals("At Harbor Cafe, Main", text(R.id.locationNameTV));
		// The redemption's id is kept so it can be matched to the code shown later in the history.
		String redeemId = text(R.id.redeemIDTV);

		// Back past the reward: the points tab has 150 earned less 50 redeemed; the redemption opens with its code.
		app.current().onBackPressed();
		app.runUntil(() -> app.section() instanceof SpendLoyaltyRedeemDetailsFragment, 10000);
		app.current().onBackPressed();
		app.runUntil(() -> app.section() instanceof SpendLoyaltyWithTabsFragment, 10000);
		app.tap("Points");
		rewardsTotalIs("100");
		app.tap("Redeemed");
		app.runUntil(() -> app.section() instanceof SpendLoyaltyRedeemDetailsFragment, 10000);
		// The history entry opens the same details screen, now showing the code of the redemption
		// made above.
		assertEquals("Redeem code: " + redeemId, text(R.id.codeTV));
		assertTrue(text(R.id.redeemTV), text(R.id.redeemTV).endsWith(" at Harbor Cafe, Main"));
		app.current().onBackPressed();

		// Today's leaderboard ranks the fans by the points they earned.
		app.runUntil(() -> app.section() instanceof SpendLoyaltyWithTabsFragment, 10000);
		app.tap("Leader Board");
		// The wait needs the rank text as well as the activity, so it does not end before the
		// board has loaded.
		app.runUntil(() -> app.current() instanceof LeaderBoardActivity && text(R.id.tv_points).equals("Your Rank\n1"), 10000);
		// Each leaderboard row reads rank, earned points, the Points label and the name. The board
		// counts the 150 earned, not the 100 left.
		assertEquals("[1, 150, Points, Reward Fan]", app.texts(app.current().findViewById(R.id.lv_score)).subList(0, 4).toString());
		// Finishing the leaderboard returns to HolderActivity, still on Rewards; Back then leaves
		// Rewards so Activities can be opened.
		app.current().finish();

		// The Activities section shows the same total.
		app.runUntil(() -> app.current() instanceof HolderActivity, 10000);
		app.current().onBackPressed();
		openActivities();
		// Activities reads the same balance of 100 as Rewards.
		app.runUntil(() -> "100".equals(text(R.id.tv_total_point_value)), 10000);
	}

	@Test
	public void aRedeemWhoseAnswerComesWhileTheDeviceTurnsDoesNotStopTheApp() throws Exception {
		// This test's own receipt, ORDER-1003 for 60 points at location 2, is added to the demo
		// app's earn codes before the start. That way it does not share a code with the other
		// tests.
		JsonObject receipt = new JsonObject();
		receipt.addProperty("code", "ORDER-1003");
		receipt.addProperty("order_id", "1003");
		receipt.addProperty("points", "60");
		receipt.addProperty("location_id", "2");
		AppDriver.backend().content().getAsJsonObject("loyalty").getAsJsonObject("330").getAsJsonArray("earn_codes").add(receipt);
		startAsNewFan("Turning Fan", "turning@demo.example");
		openRewards();
		app.tap("Scan to Earn");
		app.scan("ORDER-1003");
		app.runUntil(() -> app.section() instanceof SpendLoyaltyEarnedPointsLayout, 10000);
		app.tap(app.current().findViewById(R.id.redeemButton));
		app.tap("Free coffee");
		app.tap("Redeem Now");
		app.runUntil(() -> app.section() instanceof LocationWithFiltersFragment, 10000);
		// Only OK is tapped on the location notice here; tapping Harbor Cafe then sends the redeem
		// request.
		app.tap("OK");
		app.tap("Harbor Cafe");
		// The answer comes while the screen is being made again.
		Thread.sleep(1000);
		app.rotate();
		app.settle(1000);
		// The test passes when a HolderActivity is current after the rotation and settling, that
		// is, when the app has not stopped.
		assertTrue(app.current() instanceof HolderActivity);
	}

	@Test
	public void theMemberCardShowsTheLoggedInFanWithTheirBarcode() {
		app.startAgain();
		app.openSection("Member Card");
		// Member Card needs a login, so a guest is sent to StoreLogin first.
		app.runUntil(() -> app.current() instanceof StoreLogin, 10000);
		// Logs in as an existing account whose profile fields are checked below.
		app.logIn("demo@demo.example", "demo1234");
		app.runUntil(() -> app.section() instanceof CardDetailsFragment, 10000);
		assertEquals("Demo Fan", text(R.id.fanNameTV));
		assertEquals("demo@demo.example", text(R.id.fanEmailTV));
		assertEquals("+15550001000", text(R.id.fanPhoneTV));
		assertEquals("Member since 2020", text(R.id.fanExtraInfoTV));
		// The barcode image only has to be visible; its contents are not checked.
		assertEquals(View.VISIBLE, app.current().findViewById(R.id.fanBarCodeIV).getVisibility());
	}

	/** Goes back to the bottom bar's menu, as a user does, and scans the code with the Scan QR section's scanner. */
	private void scanQr(String code) {
		// Each poll that does not yet find More in the bottom bar presses Back once, so deep
		// screens are unwound one level per poll until the menu shows.
		app.runUntil(() -> {
			if (app.find(app.current().findViewById(R.id.bottomParent), "More") != null) {
				return true;
			}
			app.current().onBackPressed();
			return false;
		}, 10000);
		app.openSection("Scan QR");
		// The code goes to the scanner that the Scan QR section just opened.
		app.scan(code);
	}


	@Test
	public void aScannedCodeShowsItsTextAndAnUnknownCodeIsRefused() {
		app.startAgain();
		scanQr("HELLO");
		// A text code is shown in a dialog's WebView, so the wait needs both the dialog and the
		// WebView.
		app.runUntil(() -> app.dialog() != null && app.find(app.dialog().getWindow().getDecorView(), WebView.class) != null, 10000);
		WebView text = app.find(app.dialog().getWindow().getDecorView(), WebView.class);
		// The text reaches the WebView through loadDataWithBaseURL, so the shadow's last such call
		// holds it.
		assertTrue(shadowOf(text).getLastLoadDataWithBaseURL().data.contains("Welcome to Demo Cafe!"));
		app.tap("OK");

		scanQr("NOT-OURS");
		// A code unknown to the app only gets a toast.
		app.runUntil(() -> "This QR code is not one of this app's.".equals(ShadowToast.getTextOfLatestToast()), 10000);
	}

	@Test
	public void aScannedCodeOpensItsWebPageSectionOrItem() {
		app.startAgain();
		scanQr("MENU");
		app.runUntil(() -> app.section() instanceof WebBrowserFragment, 10000);
		// MENU opens the web page section, and its WebView is given the page address.
		assertEquals("http://www.vendor.example/menu.html",
				shadowOf(app.find(app.section().getView(), WebView.class)).getLastLoadedUrl());
		scanQr("NEWS");
		app.runUntil(() -> app.section() instanceof NewsFragment, 10000);
		// A prefix with an id, as in NEWS-801, opens that item's details, while a bare NEWS opens
		// the list.
		scanQr("NEWS-801");
		app.runUntil(() -> app.section() instanceof NewsDetailsFragment, 10000);
		assertTrue(app.texts(app.section().getView()).contains("New summer menu"));
		scanQr("EVENT-1001");
		app.runUntil(() -> app.section() instanceof EventsDetailsFragment, 10000);
		assertTrue(app.texts(app.section().getView()).contains("Jazz evening"));
		scanQr("PROMO-1601");
		app.runUntil(() -> app.section() instanceof PromoDetailsFragment, 10000);
		assertTrue(app.texts(app.section().getView()).contains("2 for 1 Tuesdays"));
		// A video plays in the YouTube app.
		scanQr("VIDEO-701");
		// The video goes to another app as an intent with the vnd.youtube scheme, which the driver
		// records.
		app.runUntil(() -> !app.otherIntents.isEmpty() && app.otherIntents.get(app.otherIntents.size() - 1).getDataString().startsWith("vnd.youtube://"), 10000);
	}

	@Test
	public void aFanSignedInWithFacebookChecksInAtTheCafesPageAndEarnsItsPoints() {
		// The cafe's page is added to the app settings before the start, giving Check in a page to
		// check in at.
		AppDriver.backend().content().getAsJsonObject("apps").getAsJsonObject("330").getAsJsonObject("data")
				.getAsJsonObject("MobappSetting").addProperty("facebook_page", "https://www.facebook.com/pages/Demo-Cafe/200000000000330");
		app.startAgain();
		app.openSection("Activities");
		app.runUntil(() -> app.current() instanceof StoreLogin, 10000);
		// Activities needs a login. OK dismisses the notice on the login screen before the
		// Facebook sign-in button is tapped.
		app.tap("OK");
		app.tap(app.current().findViewById(R.id.Button_fblogin));
		app.runUntil(() -> app.section() instanceof ActivityFragment, 10000);

		app.tap("Check in");
		app.runUntil(() -> app.dialog() != null && app.find(app.dialog().getWindow().getDecorView(), EditText.class) != null, 5000);
		// The check-in dialog takes a message in its EditText before OK sends it.
		app.find(app.dialog().getWindow().getDecorView(), EditText.class).setText("Coffee time at the Demo Cafe");
		app.tap("OK");
		// Check in earns 5 points.
		dialogSays("You earned 5 points for Check in.");
		app.tap("OK");
		app.current().onBackPressed();
		app.runUntil(() -> app.section() instanceof HomeFragment, 10000);
		// settle lets pending work run before Rewards loads. The Rewards total then shows the 5
		// points earned in Activities.
		app.settle(500);
		openRewards();
		rewardsTotalIs("5");
	}
}
