package com.galnevel;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.galnevel.client.HolderActivity;
import com.galnevel.client.LauncherActivity;
import com.galnevel.client.MyGalneVelApplication;
import com.galnevel.client.R;
import com.galnevel.preview.PreviewAppListSelectionActvity;
import com.galnevel.preview.PreviewAppSelectionActvity;
import com.galnevel.preview.PreviewFeaturesActivity;
import com.galnevel.preview.PreviewLoginActivity;
import com.galnevel.preview.PreviewPushActivity;
import com.galnevel.preview.PreviewStatisticsActivity;
import com.galnevel.preview.entities.AppData;
import com.galnevel.utilities.APIs;
import com.galnevel.utilities.AppConstants;
import com.galnevel.wedding.EnterCodeWeddingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

/** The preview build (a merchant's or a guest's preview of apps, push, statistics), the wedding and the customized builds. */
@RunWith(AppTestRunner.class)
@Config(shadows = PreviewTest.BuildSettings.class)
public class PreviewTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final AppDriver app = new AppDriver();

	@After
	public void standardBuild() {
		backToStandardBuild();
	}

	/** The build flags live in statics: puts back the standard build's for the tests that follow. */
	static void backToStandardBuild() {
		// The user leaves: calls still in flight are cancelled, so that none lands in the next test.
		MyGalneVelApplication.getRequestQueue().cancelAll((RequestQueue.RequestFilter) request -> true);
		AppConstants.isPreviewApp = false;
		AppConstants.isPasswordlessPreviewApp = false;
		AppConstants.isWedding = false;
		AppConstants.isCustomized = false;
		BuildSettings.SETTINGS.clear();
	}

	/**
	 * The settings of the build under test: the string resources that tell the builds apart (app_Id,
	 * customized_app, wedding_app, ...) with the values given here; the others as shipped.
	 */
	@Implements(Resources.class)
	public static class BuildSettings extends ShadowResources {
		static final Map<Integer, String> SETTINGS = new HashMap<>();

		@RealObject
		private Resources resources;

		@Implementation
		protected String getString(int id) {
			return SETTINGS.containsKey(id) ? SETTINGS.get(id) : reflector(Strings.class, resources).getString(id);
		}

		@ForType(Resources.class)
		interface Strings {
			@Direct
			String getString(int id);
		}
	}

	/** Starts the preview build (no app id of its own) at its launcher and waits for the login screen. */
	static void startPreview(AppDriver app, String device) {
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, device);
		AppDriver.backend();
		BuildSettings.SETTINGS.put(R.string.app_Id, "");
		app.launch(LauncherActivity.class, new Intent(Intent.ACTION_MAIN));
		app.runUntil(() -> app.current() instanceof PreviewLoginActivity, 10000);
	}

	/** Signs in on the preview build's login screen as the demo cafe's merchant. */
	static void signIn(AppDriver app) {
		((EditText) app.current().findViewById(R.id.useridTextField)).setText("owner@demo.example");
		((EditText) app.current().findViewById(R.id.passwordTextField)).setText("cafe2024");
		app.tap(app.current().findViewById(R.id.loginButton));
		app.runUntil(() -> app.current() instanceof PreviewAppSelectionActvity, 10000);
	}

	@Test
	public void merchantSignsInAndPreviewsAnApp() {
		startPreview(app, "preview-1");
		((EditText) app.current().findViewById(R.id.useridTextField)).setText("owner@demo.example");
		((EditText) app.current().findViewById(R.id.passwordTextField)).setText("cafe2023");
		app.tap(app.current().findViewById(R.id.loginButton));
		app.runUntil(() -> "Please provide right credentials.".equals(ShadowToast.getTextOfLatestToast()), 10000);
		app.tap("Remember me");
		signIn(app);

		assertEquals("Demo Cafe", ((TextView) app.current().findViewById(R.id.appName)).getText().toString());
		assertEquals(2, ((LinearLayout) app.current().findViewById(R.id.circles)).getChildCount());
		assertEquals("owner@demo.example", context.getSharedPreferences("SLPref", Context.MODE_PRIVATE).getString("USER_NAME", ""));
		app.tap(app.current().findViewById(R.id.simulateButton));
		app.runUntil(() -> app.current() instanceof PreviewFeaturesActivity, 10000);
		app.tap("Preview App");
		app.runUntil(() -> app.current() instanceof HolderActivity && app.section() != null, 30000);
		// The home screen puts the app's name in the title bar once it is shown (a posted step).
		app.runUntil(() -> "Demo Cafe".equals(((TextView) app.current().findViewById(R.id.titleTV)).getText().toString()), 5000);
	}

	@Test
	public void guestFindsAnAppByNameAndPreviewsIt() {
		startPreview(app, "preview-2");
		app.tap("Continue as Guest");
		EditText name = app.current().findViewById(R.id.appNameEditText);
		name.setText("We");
		app.tap("Search App");
		assertEquals(context.getString(R.string.please_enter_3_chars), ShadowToast.getTextOfLatestToast());

		name.setText("wedding");
		app.tap("Search App");
		app.runUntil(() -> app.current() instanceof PreviewAppSelectionActvity, 10000);
		assertEquals("Anna & Ben's Wedding", ((TextView) app.current().findViewById(R.id.appName)).getText().toString());
		app.tap(app.current().findViewById(R.id.simulateButton));
		app.runUntil(() -> app.current() instanceof HolderActivity && app.section() != null, 30000);
		// The wedding's Home shows the app's name on the top bar.
		app.runUntil(() -> "Anna & Ben's Wedding".equals(((TextView) app.current().findViewById(R.id.titleTV)).getText().toString()), 10000);
	}

	@Test
	public void featuresMenuShowsWhatTheAppHasAndLogoutEndsAllApps() {
		startPreview(app, "preview-3");
		signIn(app);
		PreviewAppSelectionActvity apps = (PreviewAppSelectionActvity) app.current();
		((ViewPager) apps.findViewById(R.id.pager)).setCurrentItem(1);
		app.settle(200);
		assertEquals("Anna & Ben's Wedding", ((TextView) apps.findViewById(R.id.appName)).getText().toString());
		app.tap(apps.findViewById(R.id.simulateButton));
		app.runUntil(() -> app.current() instanceof PreviewFeaturesActivity, 10000);
		// The wedding app has no ordering and no reservations.
		assertEquals(View.GONE, app.current().findViewById(R.id.pastOrdersParent).getVisibility());
		assertEquals(View.GONE, app.current().findViewById(R.id.reservationParent).getVisibility());
		assertEquals(View.VISIBLE, app.current().findViewById(R.id.pushParent).getVisibility());

		app.current().onBackPressed();
		app.tap("OK");
		app.runUntil(() -> app.current() == apps, 10000);
		app.tap(apps.findViewById(R.id.logoutButton));
		app.tap("OK");
		app.runUntil(apps::isFinishing, 10000);
		assertTrue(apps.isFinishing());
	}

	/** Signs in, opens the first app's features and its push screen, and waits for its sections. */
	private PreviewPushActivity openPush() {
		signIn(app);
		app.tap(app.current().findViewById(R.id.simulateButton));
		app.runUntil(() -> app.current() instanceof PreviewFeaturesActivity, 10000);
		app.tap("Push Notification");
		app.runUntil(() -> app.current() instanceof PreviewPushActivity
				&& ((Spinner) app.current().findViewById(R.id.sectionSpinner)).getCount() > 1, 10000);
		return (PreviewPushActivity) app.current();
	}

	/** Waits for the push screen's sections, types the message, sends it and returns what the screen answers. */
	private String send(PreviewPushActivity push, String message) {
		app.runUntil(() -> ((Spinner) push.findViewById(R.id.sectionSpinner)).getCount() > 1 && app.dialog() == null, 10000);
		((EditText) push.findViewById(R.id.pushEditText)).setText(message);
		app.tap(push.findViewById(R.id.submitButton));
		app.runUntil(() -> app.dialog() instanceof AlertDialog && !(app.dialog() instanceof ProgressDialog), 10000);
		return shadowOf((AlertDialog) app.dialog()).getMessage().toString();
	}

	@Test
	public void merchantSendsAPushLinkingANewsStory() {
		startPreview(app, "preview-4");
		PreviewPushActivity push = openPush();
		Spinner sections = push.findViewById(R.id.sectionSpinner);
		int news = 0;
		while (!"News".equals(sections.getItemAtPosition(news))) {
			news++;
		}
		sections.setSelection(news);
		Spinner records = push.findViewById(R.id.recordSpinner);
		app.runUntil(() -> records.getCount() > 1, 10000);
		records.setSelection(1);
		Spinner groups = push.findViewById(R.id.groupSpinner);
		assertEquals("Regulars", groups.getItemAtPosition(1));
		groups.setSelection(1);
		app.settle(200);

		assertTrue(send(push, "Two for one today").matches("Message sent to \\d+ device\\(s\\) of Regulars\\."));
		assertTrue(AppDriver.backend().askedOverHttps("/notifications/send_push_message.json"));
	}

	/** The push is signed with the keyed hash of the app's ids and the time; the backend checks it. */
	@Test
	public void theBackendTakesOnlyPushesSignedWithTheAppsKey() {
		startPreview(app, "preview-5");
		PreviewPushActivity push = openPush();
		AppData data = push.getIntent().getParcelableExtra("APP_TAB_DATA");
		assertTrue(send(push, "Open late tonight").startsWith("Message sent"));
		app.tap("OK");

		// Signed under another key (another creation date), or over other ids: refused.
		data.setIngredientCreatedDate("2024-03-01 10:00:01");
		assertEquals("Invalid secret key", send(app.launch(PreviewPushActivity.class, new Intent().putExtra("APP_TAB_DATA", data)), "Hi"));
		app.tap("OK");
		data.setIngredientCreatedDate("2024-03-01 10:00:00");
		data.setMobapp_userId("2");
		assertEquals("Invalid secret key", send(app.launch(PreviewPushActivity.class, new Intent().putExtra("APP_TAB_DATA", data)), "Hi"));
	}

	/** The features screen's Statistics row opens the figures of the app it chose. */
	@Test
	public void statisticsShowTheAppsFigures() throws Exception {
		// The demo fan fills the five-punch card, redeems it and pays an order of $6.50, as the app sends them.
		AppDriver.backend();
		assertTrue(CatalogTest.fetch(APIs.VALIDATE_SECRATE_CODE, "fan_id=9001&punchcard_id=11&location_id=1&secret_code=1234"
				+ "&current_no_of_punches=5").contains("\"status\":\"1\""));
		assertTrue(CatalogTest.fetch(APIs.REDEEM_REQUEST_URL, "fan_id=9001&punchcard_id=11&location_id=1&secret_code=4321")
				.contains("\"status\":\"1\""));
		String items = "[{\"item_id\":\"1001\",\"quantity\":1,\"options\":[{\"attribute_option_id\":\"312\"}]},{\"item_id\":\"1004\",\"quantity\":1}]";
		String prepared = CatalogTest.fetch(APIs.PREPARE_CART, "mobapp_id=330&apptab_id=1018&fan_id=9001&location_id=1&ordertype=1&items="
				+ URLEncoder.encode(items, "UTF-8"));
		CatalogTest.fetch(CatalogTest.find("\"url\":\"([^\"]+)\"", prepared) + "/pay", "card=4111111111111111");

		startPreview(app, "preview-6");
		signIn(app);
		app.tap(app.current().findViewById(R.id.simulateButton));
		app.runUntil(() -> app.current() instanceof PreviewFeaturesActivity, 10000);
		app.tap("Statistics");
		app.runUntil(() -> app.current() instanceof PreviewStatisticsActivity, 10000);
		PreviewStatisticsActivity stats = (PreviewStatisticsActivity) app.current();
		app.runUntil(() -> ((TextView) stats.findViewById(R.id.textView_locations)).getText().length() > 0, 10000);

		assertEquals("2", ((TextView) stats.findViewById(R.id.textView_locations)).getText().toString());
		assertEquals("5", ((TextView) stats.findViewById(R.id.textView_loyalties)).getText().toString());
		assertEquals("1", ((TextView) stats.findViewById(R.id.textView_redems)).getText().toString());
		assertEquals("3", ((TextView) stats.findViewById(R.id.textView_orders)).getText().toString());
		assertEquals("34.00", ((TextView) stats.findViewById(R.id.textView_totalOrder)).getText().toString());
		assertEquals("0", ((TextView) stats.findViewById(R.id.textView_iosDownload)).getText().toString());
	}

	/** Starts the wedding build at its launcher and waits for the code screen. */
	private EditText startWedding() {
		AppDriver.backend();
		BuildSettings.SETTINGS.put(R.string.wedding_app, "true");
		app.launch(LauncherActivity.class, new Intent(Intent.ACTION_MAIN));
		app.runUntil(() -> app.current() instanceof EnterCodeWeddingActivity, 10000);
		return app.current().findViewById(R.id.enterCodeEdit);
	}

	@Test
	public void guestEntersTheWeddingCodeAndTheWeddingAppOpens() {
		startWedding().setText("7676327");
		app.tap("Submit");
		app.runUntil(() -> app.current() instanceof HolderActivity && app.section() != null, 30000);
		app.runUntil(() -> "Anna & Ben's Wedding".equals(((TextView) app.current().findViewById(R.id.titleTV)).getText().toString()), 10000);

		// The code is remembered: the next start opens the wedding app at once.
		app.current().finish();
		app.launch(LauncherActivity.class, new Intent(Intent.ACTION_MAIN));
		app.runUntil(() -> app.current() instanceof HolderActivity && app.section() != null, 30000);
		assertEquals("763", AppConstants.getAppId());
	}

	/** A code is "76" + app id + "27" (and one special code); the app must be a wedding. */
	@Test
	public void weddingCodesMapToWeddingApps() {
		EditText code = startWedding();
		for (String tooShortOrUnwrapped : new String[] {"763", "76763"}) {
			code.setText(tooShortOrUnwrapped);
			app.tap("Submit");
			assertEquals(context.getString(R.string.please_enter_valid_pin), ShadowToast.getTextOfLatestToast());
		}
		// Another app's code (the cafe's, 330), and a code used as it is (12345, no such app).
		for (String notAWedding : new String[] {"7633027", "12345"}) {
			code.setText(notAWedding);
			app.tap("Submit");
			app.runUntil(() -> app.dialog() instanceof AlertDialog && !(app.dialog() instanceof ProgressDialog), 10000);
			assertEquals(context.getString(R.string.invalid_code), shadowOf((AlertDialog) app.dialog()).getMessage().toString());
			app.tap("OK");
		}
		code.setText("3366");
		app.tap("Submit");
		app.runUntil(() -> app.current() instanceof HolderActivity && app.section() != null, 30000);
		assertEquals("763", AppConstants.getAppId());
	}

	@Test
	public void customizedBuildListsItsMerchantsAppsAndOpensOne() {
		AppDriver.backend();
		BuildSettings.SETTINGS.put(R.string.customized_app, "true");
		app.launch(LauncherActivity.class, new Intent(Intent.ACTION_MAIN));
		app.runUntil(() -> app.current() instanceof PreviewAppListSelectionActvity, 10000);
		ListView list = app.current().findViewById(R.id.ListView_appList);
		app.runUntil(() -> list.getChildCount() == 2, 10000);
		assertEquals("Our wedding day", app.texts(list.getChildAt(1)).get(1));

		app.tap("Anna & Ben's Wedding");
		app.runUntil(() -> app.current() instanceof HolderActivity && app.section() != null, 30000);
		assertEquals("763", AppConstants.getAppId());
		app.runUntil(() -> "Anna & Ben's Wedding".equals(((TextView) app.current().findViewById(R.id.titleTV)).getText().toString()), 10000);
	}
}
