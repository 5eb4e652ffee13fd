package com.galnevel;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Vibrator;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.galnevel.client.R;
import com.galnevel.db.DBProvider;
import com.galnevel.sections.location.LocationWithFiltersFragment;
import com.galnevel.sections.loyalty.LoyaltyCongratulationsFragment;
import com.galnevel.sections.loyalty.LoyaltyListFragment;
import com.galnevel.sections.loyalty.LoyaltyPunchCardFragment;
import com.galnevel.storelogin.StoreLogin;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The punch-card Loyalty section: a location's cards, punching them by code, scan or directly, and redeeming a full card. */
@RunWith(AppTestRunner.class)
public class LoyaltyTest {

	private final AppDriver app = new AppDriver();
	/** The sounds the app plays, as the device's player gets them. */
	private final List<ShadowMediaPlayer> sounds = new ArrayList<>();

	/** The device has a back camera and plays the loyalty screens' sounds (the home's music tracks are not played here). */
	@Before
	public void aDeviceWithCameraAndSpeaker() {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		Set<DataSource> music = new HashSet<>();
		for (JsonElement track : AppDriver.contentTab(1006).getAsJsonArray("Music")) {
			music.add(DataSource.toDataSource(track.getAsJsonObject().get("musicFile").getAsString()));
		}
		ShadowMediaPlayer.setMediaInfoProvider(source -> music.contains(source) ? null : new ShadowMediaPlayer.MediaInfo(500, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));
	}

	@After
	public void restoreContent() {
		AppDriver.backend().restoreContent();
	}

	/** Opens the cards of the location chosen in the Loyalty section, logging in as the fan when the app asks. */
	private void openCards(String location, String email, String password) {
		app.startAgain();
		app.openSection("Loyalty");
		app.runUntil(() -> app.section() instanceof LocationWithFiltersFragment, 10000);
		app.tap(location);
		app.runUntil(() -> app.current() instanceof StoreLogin, 10000);
		app.logIn(email, password);
		showsCards();
	}

	/** Opens the cards of the location as a fan who has just signed up (a fan of the test's own). */
	private void openCardsAsNewFan(String location, String email) {
		app.startAgain();
		app.signUp("Card Fan", email, "cards123");
		app.openSection("Loyalty");
		app.runUntil(() -> app.section() instanceof LocationWithFiltersFragment, 10000);
		app.tap(location);
		showsCards();
	}

	private void showsCards() {
		app.runUntil(() -> app.section() instanceof LoyaltyListFragment && app.scrollTo("Coffee card") != null, 10000);
	}

	private void openCard() {
		app.tap("Coffee card");
		app.runUntil(() -> app.section() instanceof LoyaltyPunchCardFragment, 10000);
	}

	/** The card's squares: a punched one shows nothing, the others their number. */
	private String squares() {
		GridView grid = (GridView) app.current().findViewById(R.id.punchCardGridView);
		List<String> squares = new ArrayList<>();
		for (int i = 0; i < grid.getCount(); i++) {
			squares.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.punchCardIV)).getText().toString());
		}
		return squares.toString();
	}

	private void punch(String... squares) {
		for (String square : squares) {
			app.tap(square);
		}
	}

	/** Types the code into the dialog asking for it and confirms. */
	private void enterCode(String code, String ok) {
		((EditText) find(app.dialog().getWindow().getDecorView(), EditText.class)).setText(code);
		app.tap(ok);
	}

	private static android.view.View find(android.view.View view, Class<?> type) {
		if (type.isInstance(view)) {
			return view;
		}
		if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				android.view.View found = find(((android.view.ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private void dialogSays(String text) {
		app.runUntil(() -> app.dialog() != null && app.find(app.dialog().getWindow().getDecorView(), text) != null, 10000);
	}

	private void toastSays(String text) {
		app.runUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
	}

	/** Sets the content's loyalty mode (isQRCodeLoyalty) for this test. */
	private static void loyaltyMode(String mode) {
		AppDriver.backend().content().getAsJsonObject("apps").getAsJsonObject("330").getAsJsonObject("data")
				.getAsJsonObject("MobappSetting").addProperty("isQRCodeLoyalty", mode);
	}

	@Test
	public void punchesValidatedWithTheSecretCodeAreCountedOnTheCard() {
		openCards("Downtown Cafe", "demo@demo.example", "demo1234");
		// The expired "Old card" of the location is not offered.
		assertEquals("[Coffee card, Buy 5 coffees, get one free]", app.texts(app.current().findViewById(R.id.loyaltyListView)).toString());
		openCard();
		assertEquals("[1, 2, 3, 4, 5]", squares());
		int played = sounds.size();
		punch("1", "2");
		assertEquals("[, , 3, 4, 5]", squares());
		// Each punch vibrates and plays the paper-rip sound.
		Vibrator vibrator = (Vibrator) app.current().getSystemService(Context.VIBRATOR_SERVICE);
		assertEquals(50, shadowOf(vibrator).getMilliseconds());
		assertEquals(played + 2, sounds.size());
		assertEquals(ShadowMediaPlayer.State.STARTED, sounds.get(played + 1).getState());

		app.tap("VALIDATE");
		enterCode("9999", "Ok");
		toastSays("Incorrect code. Please enter correct code.");
		enterCode("1234", "Ok");
		toastSays("Successfully validated punch card");

		// The backend keeps the punches: the card shows them when opened again.
		app.current().onBackPressed();
		showsCards();
		openCard();
		assertEquals("[, , 3, 4, 5]", squares());
		// Marked but not validated punches can be cleared.
		punch("3");
		app.tap("CLEAR");
		assertEquals("[, , 3, 4, 5]", squares());
	}

	@Test
	public void aFullCardIsRedeemedWithTheRedemptionCodeAndStartsAgain() {
		openCards("Harbor Cafe", "demo@demo.example", "demo1234");
		openCard();
		punch("1", "2", "3", "4", "5");
		app.tap("VALIDATE");
		enterCode("1234", "Ok");
		app.runUntil(() -> app.section() instanceof LoyaltyCongratulationsFragment, 10000);
		assertEquals("Enjoy a free coffee!", ((TextView) app.current().findViewById(R.id.congratsMessageTV)).getText().toString());
		assertEquals(ShadowMediaPlayer.State.STARTED, sounds.get(sounds.size() - 1).getState());

		// The full card opens on its congratulations from the list too, and is redeemed there.
		app.current().onBackPressed();
		showsCards();
		app.tap("Coffee card");
		app.runUntil(() -> app.section() instanceof LoyaltyCongratulationsFragment, 10000);
		app.tap("Redeem Now");
		enterCode("1111", "OK");
		toastSays("Invalid code. Please try again.");
		app.tap("Redeem Now");
		enterCode("4321", "OK");
		dialogSays("Offer successfully redeemed.");
		assertTrue(AppDriver.backend().askedOverHttps("/loyalities/redeem.json"));
		app.tap("OK");
		showsCards();
		openCard();
		assertEquals("[1, 2, 3, 4, 5]", squares());
	}

	@Test
	public void inQrModePunchesAndTheRedemptionAreValidatedByScanningTheStoresCodes() {
		loyaltyMode("1");
		openCardsAsNewFan("Downtown Cafe", "scanner@demo.example");
		openCard();
		punch("1", "2", "3", "4", "5");
		app.tap("VALIDATE");
		app.scan("1234");
		toastSays("Card punched: 5 of 5.");
		// The full card is redeemed by scanning the store's redemption code.
		app.runUntil(() -> app.section() instanceof LoyaltyCongratulationsFragment, 10000);
		app.tap("Redeem Now");
		app.scan("4321");
		dialogSays("Offer successfully redeemed.");
	}

	@Test
	public void inDirectModeThePunchesAreValidatedWithoutACode() {
		loyaltyMode("5");
		openCardsAsNewFan("Harbor Cafe", "direct@demo.example");
		openCard();
		punch("1", "2");
		app.tap("VALIDATE");
		toastSays("Successfully validated punch card");
		app.current().onBackPressed();
		showsCards();
		openCard();
		assertEquals("[, , 3, 4, 5]", squares());
	}

	@Test
	public void punchesKeptWhileOfflineAreSentAtTheNextStart() {
		app.startAgain();
		app.signUp("Offline Fan", "offline@demo.example", "offline1");
		DBProvider db = DBProvider.getDatabaseHandle();
		db.open();
		ContentValues punches = new ContentValues();
		punches.put("USED_PUNCHES", 3);
		db.getLoyaltyTableManager().updateTable("LOYALTIES", punches, 11, 330);
		db.close();

		app.startAgain();
		app.runUntil(() -> {
			db.open();
			boolean kept = !db.getLoyaltyTableManager().ispunchcard("LOYALTIES", 330).isEmpty();
			db.close();
			return !kept;
		}, 10000);
		app.openSection("Loyalty");
		app.runUntil(() -> app.section() instanceof LocationWithFiltersFragment, 10000);
		app.tap("Downtown Cafe");
		showsCards();
		openCard();
		assertEquals("[, , , 4, 5]", squares());
	}

	@Test
	public void withOneLocationTheSectionOpensItsCardsAfterTheLogin() {
		for (JsonElement tab : AppDriver.backend().content().getAsJsonObject("apps").getAsJsonObject("330")
				.getAsJsonObject("data").getAsJsonArray("Apptab")) {
			if (tab.getAsJsonObject().get("id").getAsInt() == 1019) {
				tab.getAsJsonObject().getAsJsonArray("Location").remove(1);
			}
		}
		app.startAgain();
		app.openSection("Loyalty");
		app.runUntil(() -> app.current() instanceof StoreLogin, 10000);
		app.logIn("demo@demo.example", "demo1234");
		showsCards();
		assertEquals("[Coffee card, Buy 5 coffees, get one free]", app.texts(app.current().findViewById(R.id.loyaltyListView)).toString());
	}
}
