/*
 * Drives the app's account flows end to end through AppDriver. Each test restarts the app as a
 * returning install, reaches the "My Account" section, fills fields by view id, taps, and polls
 * with runUntil for a toast, a dialog, an activity change or a stored preference. Results are read
 * back from the shared preferences that StorageManager gives for the current activity, and from
 * the codes the backend records per address through Accounts.mailedCode. The private helpers at
 * the end hold the shared steps, and newEmail gives every registration an address that no earlier
 * test in the same run has used.
 */
package com.galnevel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.facebook.Session;
import com.galnevel.client.HolderActivity;
import com.galnevel.client.R;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.sections.home.HomeFragment;
import com.galnevel.storelogin.LocationsInterestsActivity;
import com.galnevel.storelogin.LoginScreenManager;
import com.galnevel.storelogin.SocialProfileMenuActivity;
import com.galnevel.storelogin.StoreLogin;
import com.galnevel.utilities.StorageManager;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.imageio.ImageIO;

import backend.Accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Accounts: login, registration with its code, password reset, the profile menu, social sign-in and
 * group logins, each from the app's start against the backend stand-in.
 */
@RunWith(AppTestRunner.class)
public class AccountsTest {

	/**
	 * An account the backend knows before any test registers one; a login with it is expected to
	 * store fan id "9001".
	 */
	static final String DEMO_EMAIL = "demo@demo.example";
	static final String DEMO_PASSWORD = "demo1234";
	/**
	 * Static, so it keeps counting across test instances; newEmail adds nanoTime as well, so
	 * addresses differ even between runs against a backend that kept older accounts.
	 */
	private static int accounts;

	/**
	 * JUnit makes a new instance for each test method, so each test gets a fresh driver and its
	 * constructor's cleanup of the earlier test's analytics and request queue.
	 */
	private final AppDriver app = new AppDriver();

	@Test
	public void logInWithEmailAndPasswordAndAWrongPasswordIsRefused() {
		// startAgain marks the first-start tips and the after-update logout as done, so neither
		// dialog interrupts the login screen.
		app.startAgain();
		openLoginScreen();
		View form = app.current().findViewById(R.id.login_screen);
		type(form, R.id.txtname, DEMO_EMAIL);
		type(form, R.id.txtpass, "not-my-password");
		app.tap(form.findViewById(R.id.btn_login));
		// The refusal comes back from the backend asynchronously, so the toast is polled for up to
		// 10 seconds rather than read right after the tap.
		app.runUntil(() -> "The login or password is wrong.".equals(ShadowToast.getTextOfLatestToast()), 10000);
		assertTrue(app.current() instanceof StoreLogin);
		// A refused login must leave no fan id behind, otherwise later checks could pass on stale
		// state.
		assertNull(prefs().getString("PREFS_FAN_ID", null));

		// The login screen is still current, so logIn uses it as it is and does not open the
		// section again.
		app.logIn(DEMO_EMAIL, DEMO_PASSWORD);
		assertEquals("9001", prefs().getString("PREFS_FAN_ID", null));
		openProfile();
		assertEquals("Demo Fan", text(R.id.nameTextView));
	}

	@Test
	public void loginByPhoneWhenTheAppLogsInByPhone() {
		// Edits the backend's live content for app "330" before startAgain, so the app's start-up
		// load sees the phone-login setting.
		JsonObject settings = AppDriver.backend().content().getAsJsonObject("apps").getAsJsonObject("330")
				.getAsJsonObject("data").getAsJsonObject("MobappSetting");
		settings.addProperty("is_phone", 1);
		try {
			app.startAgain();
			openLoginScreen();
			View form = app.current().findViewById(R.id.login_screen);
			type(form, R.id.txtname, "phone 1000");
			type(form, R.id.txtpass, DEMO_PASSWORD);
			app.tap(form.findViewById(R.id.btn_login));
			// Read right after the tap with no wait, so this check has to finish within the looper
			// idle that tap runs.
			assertEquals("Please enter a valid phone number.", ShadowToast.getTextOfLatestToast());

			app.logIn("+15550001000", DEMO_PASSWORD);
			assertEquals("9001", prefs().getString("PREFS_FAN_ID", null));
		} finally {
			// Restored in finally because every later test gets the same content object from
			// Backend.start(), even when this test fails.
			settings.addProperty("is_phone", 0);
		}
	}

	@Test
	public void registerWithTheMailedCodeAfterAResendAndAWrongCodeIsRefused() {
		app.startAgain();
		String email = newEmail();
		openLoginScreen();
		app.tap(app.current().findViewById(R.id.btn_registration));
		View form = app.current().findViewById(R.id.registration_screen);
		type(form, R.id.EditText_name, "Robin Reed");
		type(form, R.id.txtemail, email);
		type(form, R.id.txtpass, "robin-pw");
		type(form, R.id.txtReEnterPass, "robin-pw");
		app.tap(form.findViewById(R.id.btn_sub));
		// The dialog text includes the address, so the wait also proves the code went to this
		// account.
		app.runUntil(() -> app.dialog() != null && app.find(app.dialog().getWindow().getDecorView(),
				"A verification code has been sent to " + email + ".") != null, 10000);
		app.tap("OK");
		// Kept so the resend can be shown to replace it with a different code.
		String firstCode = Accounts.mailedCode(email);

		View codeScreen = app.current().findViewById(R.id.entercode_screen);
		assertTrue(codeScreen.isShown());
		type(codeScreen, R.id.txtcode, "no-code");
		app.tap(codeScreen.findViewById(R.id.btn_login));
		// A malformed code is refused at once, before any answer from the backend could arrive.
		assertEquals("Please Enter Valid code", ShadowToast.getTextOfLatestToast());

		app.tap(codeScreen.findViewById(R.id.btn_resend));
		// Waits both for the backend to record a new code and for the confirmation toast, so the
		// old code is known to be replaced before it is retried.
		app.runUntil(() -> !firstCode.equals(Accounts.mailedCode(email))
				&& ("A verification code has been sent to " + email + ".").equals(ShadowToast.getTextOfLatestToast()), 10000);
		type(codeScreen, R.id.txtcode, firstCode);
		app.tap(codeScreen.findViewById(R.id.btn_login));
		// After the resend, the first code no longer verifies.
		assertEquals("Please Enter Valid code", ShadowToast.getTextOfLatestToast());

		// The code is read again at this point, so it is the one the resend produced.
		type(codeScreen, R.id.txtcode, Accounts.mailedCode(email));
		app.tap(codeScreen.findViewById(R.id.btn_login));
		app.runUntil(() -> app.current() instanceof HolderActivity, 10000);
		assertEquals(email, prefs().getString("PREFS_FAN_EMAIL", null));
		openProfile();
		assertEquals("Robin Reed", text(R.id.nameTextView));
	}

	@Test
	public void aSignUpLeftAtItsCodeIsFinishedOnTheLoginPage() {
		app.startAgain();
		String email = newEmail();
		openLoginScreen();
		app.tap(app.current().findViewById(R.id.btn_registration));
		View form = app.current().findViewById(R.id.registration_screen);
		type(form, R.id.EditText_name, "Ari Cole");
		type(form, R.id.txtemail, email);
		type(form, R.id.txtpass, "ari-pw");
		type(form, R.id.txtReEnterPass, "ari-pw");
		app.tap(form.findViewById(R.id.btn_sub));
		// The code screen and its "code sent" dialog must both show before OK is tapped.
		app.runUntil(() -> app.current().findViewById(R.id.entercode_screen).isShown() && app.dialog() != null, 10000);
		app.tap("OK");
		// Two back presses leave the registration with its code never entered; back settles 100 ms
		// after each press.
		back();
		back();

		openLoginScreen();
		View login = app.current().findViewById(R.id.login_screen);
		// The login page itself offers the pending verification for the unfinished sign-up.
		assertTrue(login.findViewById(R.id.codeVerificationRL).isShown());
		type(login, R.id.txtcode, Accounts.mailedCode(email));
		app.tap(login.findViewById(R.id.btn_VerificationLogin));
		app.runUntil(() -> app.current() instanceof HolderActivity, 10000);
		assertEquals(email, prefs().getString("PREFS_FAN_EMAIL", null));
	}

	@Test
	public void forgotPasswordThenANewPasswordLogsIn() {
		app.startAgain();
		String email = newEmail();
		// signUp ends logged in, and logOut then waits until StoreLogin is current, so the
		// forgot-password link below is on screen.
		app.signUp("Kim Lee", email, "first-pw");
		logOut();

		app.tap(app.current().findViewById(R.id.txtforpass));
		View forgot = app.current().findViewById(R.id.forgetpass_screen);
		// The address goes into the txtphone field of the forgot-password form.
		type(forgot, R.id.txtphone, email);
		app.tap(forgot.findViewById(R.id.btn_submit));
		View codeScreen = app.current().findViewById(R.id.entercode_screen);
		app.runUntil(codeScreen::isShown, 10000);
		// The reset code is mailed to the same address, and mailedCode returns whatever the
		// backend recorded last.
		type(codeScreen, R.id.txtcode, Accounts.mailedCode(email));
		app.tap(codeScreen.findViewById(R.id.btn_login));
		View newPassword = app.current().findViewById(R.id.createpin_screen);
		assertTrue(newPassword.isShown());
		// The new password goes into both fields of createpin_screen; the change ends on the login
		// screen with a toast.
		type(newPassword, R.id.txtname, "second-pw");
		type(newPassword, R.id.txtpass, "second-pw");
		app.tap(newPassword.findViewById(R.id.btn_login));
		app.runUntil(() -> app.current().findViewById(R.id.login_screen).isShown(), 10000);
		assertEquals("Your password has been changed. Please log in.", ShadowToast.getTextOfLatestToast());

		app.logIn(email, "second-pw");
		assertEquals(email, prefs().getString("PREFS_FAN_EMAIL", null));
	}

	@Test
	public void editedProfileIsStoredAndReturnedOnTheNextLogin() {
		app.startAgain();
		String email = newEmail();
		app.signUp("Alex Stone", email, "alex-pw");
		openProfile();
		app.tap("Edit Profile");
		// Edit Profile starts LoginScreenManager as a separate activity, which runUntil follows.
		app.runUntil(() -> app.current() instanceof LoginScreenManager, 5000);
		View profile = app.current().findViewById(R.id.profile_screen);
		type(profile, R.id.nameEditText, "Alex Stone-Rivers");
		type(profile, R.id.phoneEditText, "+15550102030");
		app.tap(profile.findViewById(R.id.Button_saveChangesButton));
		app.runUntil(() -> "Your profile has been saved.".equals(ShadowToast.getTextOfLatestToast()), 10000);
		// Back returns to the holder so that logOut can open the profile section.
		back();

		logOut();
		app.logIn(email, "alex-pw");
		// logOut removes PREFS_FAN_NAME, as the Facebook test checks, so these values can only
		// have come back with the login answer.
		assertEquals("Alex Stone-Rivers", prefs().getString("PREFS_FAN_NAME", null));
		assertEquals("+15550102030", prefs().getString("PREFS_FAN_PHONE", null));
	}

	@Test
	public void changeTheLoginEmailWithTheCodeSentToIt() {
		app.startAgain();
		String email = newEmail();
		// A second fresh address that the login email is changed to.
		String newEmail = newEmail();
		app.signUp("Jo Park", email, "jo-pw");
		openProfile();
		app.tap("Edit Profile");
		app.runUntil(() -> app.current() instanceof LoginScreenManager, 5000);
		app.tap(app.current().findViewById(R.id.changeEmailButton));
		View change = app.current().findViewById(R.id.editProfile_screen);
		type(change, R.id.firstEditText, newEmail);
		type(change, R.id.secondEditText, newEmail);
		app.tap(change.findViewById(R.id.Button_submitButton));
		// Submitting moves to StoreLogin with the code screen shown, and the code goes to the new
		// address.
		app.runUntil(() -> app.current() instanceof StoreLogin, 10000);
		View codeScreen = app.current().findViewById(R.id.entercode_screen);
		assertTrue(codeScreen.isShown());
		type(codeScreen, R.id.txtcode, Accounts.mailedCode(newEmail));
		app.tap(codeScreen.findViewById(R.id.btn_login));
		// The verified change returns to LoginScreenManager with the new address already stored.
		app.runUntil(() -> app.current() instanceof LoginScreenManager, 10000);
		assertEquals(newEmail, prefs().getString("PREFS_FAN_EMAIL", null));
		// Two back presses return to the holder before logOut.
		back();
		back();

		logOut();
		// The password stays the same; only the login address has changed.
		app.logIn(newEmail, "jo-pw");
		assertEquals(newEmail, prefs().getString("PREFS_FAN_EMAIL", null));
	}

	@Test
	public void notificationLocationsAndInterestsAreStored() {
		app.startAgain();
		String email = newEmail();
		app.signUp("Sam Wu", email, "sam-pw");
		openProfile();
		app.tap("Notifications");
		app.runUntil(() -> app.current() instanceof LocationsInterestsActivity, 5000);
		// toggle also asserts that the switch ends up checked.
		toggle("Harbor Cafe");
		app.tap("Save");
		// The notifications save is confirmed in a dialog, which has to be dismissed before the
		// Interests tab can be tapped.
		app.runUntil(() -> app.dialog() != null && app.find(app.dialog().getWindow().getDecorView(),
				"Your notification settings have been saved.") != null, 10000);
		app.tap("OK");
		app.tap("Interests");
		toggle("Live music");
		app.tap("Save");
		// The interests save is awaited on the stored value rather than on its message.
		app.runUntil(() -> "4".equals(prefs().getString("PREFS_FAN_SELECTED_INTERESTS", null)), 10000);
		app.tap("OK");
		back();

		logOut();
		app.logIn(email, "sam-pw");
		// Both selections come back with a fresh login after logOut, so the backend kept them.
		assertEquals("2", prefs().getString("PREFS_FAN_SELECTED_LOCATIONS", null));
		assertEquals("4", prefs().getString("PREFS_FAN_SELECTED_INTERESTS", null));
	}

	@Test
	public void uploadAProfilePhotoFromTheGallery() throws Exception {
		app.startAgain();
		app.signUp("Lou Hart", newEmail(), "lou-pw");
		openProfile();
		app.tap(app.current().findViewById(R.id.cameraLL));
		app.tap("Choose from gallery");
		// ACTION_PICK names no activity inside the app, so the driver lists it in otherIntents
		// instead of launching it.
		app.runUntil(() -> app.otherIntents.stream().anyMatch(intent -> Intent.ACTION_PICK.equals(intent.getAction())), 5000);
		Intent pick = app.otherIntents.stream().filter(intent -> Intent.ACTION_PICK.equals(intent.getAction())).findFirst().get();

		// The gallery's part: it hands back a photo of the device.
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		// A 64 by 48 image encoded as JPEG by ImageIO gives the upload real image bytes.
		ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
		Uri photo = Uri.parse("content://media/external/images/media/41");
		// The content resolver serves those bytes for the photo URI, and the supplier makes a new
		// stream for each read.
		shadowOf(app.current().getContentResolver()).registerInputStreamSupplier(photo,
				() -> new ByteArrayInputStream(jpeg.toByteArray()));
		// Delivers the picked photo to the activity as the answer to its pick intent.
		shadowOf(app.current()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));

		app.runUntil(() -> "Your photo has been uploaded.".equals(ShadowToast.getTextOfLatestToast()), 10000);
		// If no photo URL was stored, the default "" makes new URL throw and fails the test.
		String url = prefs().getString("PREFS_FAN_PHOTO", "");
		// Fetches the uploaded photo over HTTP from the backend to check that it was stored as a
		// JPEG.
		HttpURLConnection photoPage = (HttpURLConnection) new URL(url).openConnection();
		assertEquals(200, photoPage.getResponseCode());
		assertEquals("image/jpeg", photoPage.getContentType());
	}

	@Test
	public void facebookSignInAndLogOutClearsTheLogin() {
		app.startAgain();
		openLoginScreen();
		app.tap(app.current().findViewById(R.id.Button_fblogin));
		app.runUntil(() -> app.current() instanceof HolderActivity, 10000);
		assertEquals("Logged in with Facebook.", ShadowToast.getTextOfLatestToast());
		assertEquals("Facebook", prefs().getString("PREFS_LOGIN_TYPE", null));
		assertEquals("100000000000001", prefs().getString("PREFS_FACEBOOK_ID", null));
		// Only that some bar code was stored is checked, not its value.
		assertFalse(prefs().getString("PREFS_FAN_BAR_CODE", "").isEmpty());
		openProfile();
		assertEquals("Dana Tester", text(R.id.nameTextView));

		logOut();
		assertEquals("You have been logged out.", ShadowToast.getTextOfLatestToast());
		// Each key is passed as the assertion message, so a failure names the key that survived
		// the logout.
		for (String key : new String[] {"PREFS_FAN_ID", "PREFS_FAN_NAME", "PREFS_LOGIN_TYPE", "PREFS_FAN_EMAIL",
				"PREFS_FAN_BAR_CODE", "PREFS_FACEBOOK_ID"}) {
			assertNull(key, prefs().getString(key, null));
		}
		// Logging out also closes the Facebook SDK session, not just the stored keys.
		assertFalse(Session.getActiveSession().isOpened());
		// Leaving the login screen shows the first section under the menu as it was.
		back();
		// The menu's tab texts in order, as texts() collects them depth first.
		assertEquals("[Home, About Us, Photos, Music, More]", app.texts(app.current().findViewById(R.id.bottomParent)).toString());
		assertTrue(app.section() instanceof HomeFragment);
	}

	@Test
	public void inviteFriendsThroughFacebooksRequestDialog() {
		app.startAgain();
		openLoginScreen();
		app.tap("Invite Friends");
		// The invite dialog is the newest one ShadowDialog has seen.
		Dialog invite = ShadowDialog.getLatestDialog();
		WebView page = findWebView(invite.getWindow().getDecorView());
		// Only the start of the URL is checked; its query string is left unchecked.
		assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("https://www.facebook.com/dialog/apprequests?"));

		// Facebook's page can't run here; sending the requests ends on the redirect address.
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://www.vendor.example?request=7001");
		// The dialog closes and the toast shows on the looper, so the test settles first.
		app.settle(100);
		assertFalse(invite.isShowing());
		// Compared with the toast text exactly as the app spells it.
		assertEquals("Invite succesfully sent!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void twitterSignInThenTheFanAddsEmailAndPhone() {
		app.startAgain();
		String email = newEmail();
		openLoginScreen();
		app.tap(app.current().findViewById(R.id.textTWLogin));
		app.runUntil(() -> app.current() instanceof HolderActivity, 10000);
		assertEquals("Logged in with Twitter.", ShadowToast.getTextOfLatestToast());
		assertEquals("Twitter", prefs().getString("PREFS_LOGIN_TYPE", null));
		openProfile();
		assertEquals("Dana Tester", text(R.id.nameTextView));

		app.tap("Edit Profile");
		app.runUntil(() -> app.current() instanceof LoginScreenManager, 5000);
		// A Twitter account edits its email and phone on socialProfilePageScreen, not on
		// profile_screen.
		View social = app.current().findViewById(R.id.socialProfilePageScreen);
		type(social, R.id.emailEditText, email);
		type(social, R.id.phoneEditText, "+15550406080");
		app.tap(social.findViewById(R.id.Button_saveChangesButton));
		app.runUntil(() -> "Your profile has been saved.".equals(ShadowToast.getTextOfLatestToast()), 10000);
		back();

		logOut();
		// logOut leaves StoreLogin current, so its Twitter button is reachable directly.
		app.tap(app.current().findViewById(R.id.textTWLogin));
		app.runUntil(() -> app.current() instanceof HolderActivity, 10000);
		// The email and phone come back with a second Twitter sign-in, so the backend tied them to
		// that account.
		assertEquals(email, prefs().getString("PREFS_FAN_EMAIL", null));
		assertEquals("+15550406080", prefs().getString("PREFS_FAN_PHONE", null));
	}

	@Test
	public void twitterSignInFromTheLoginSettings() {
		app.startAgain();
		app.logIn(DEMO_EMAIL, DEMO_PASSWORD);
		openProfile();
		app.tap("Edit Profile");
		app.runUntil(() -> app.current() instanceof LoginScreenManager, 5000);
		// Saving here returns to the login screen inside LoginScreenManager while the email
		// account is still logged in.
		app.tap(app.current().findViewById(R.id.Button_saveChangesButton));
		app.runUntil(() -> app.current().findViewById(R.id.login_screen).isShown(), 10000);
		// Signing in with Twitter here first logs out of the app's account.
		app.tap(app.current().findViewById(R.id.login_screen).findViewById(R.id.textTWLogin));
		// OK confirms the logout from the email account.
		app.tap("OK");
		app.runUntil(() -> "Logged in with Twitter.".equals(ShadowToast.getTextOfLatestToast()), 10000);
		assertEquals("Twitter", prefs().getString("PREFS_LOGIN_TYPE", null));
		// Back in the app, the profile shows the Twitter account.
		back();
		assertTrue(app.section() instanceof SocialProfileMenuActivity);
		assertEquals("Dana Tester", text(R.id.nameTextView));
		ImageView loginType = app.current().findViewById(R.id.loginTypeImageView);
		// Robolectric records which resource a drawable came from, so the icon is checked by its
		// id.
		assertEquals(R.drawable.twitter, shadowOf(loginType.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void aGroupLoginReloadsTheAppDataWithTheGroupsSections() {
		app.startAgain();
		app.logIn("gold@demo.example", "gold1234");
		// A group login reloads the app's data, hence the longer waits: first for a holder with a
		// section, then for the loading dialogs to close.
		app.runUntil(() -> app.current() instanceof HolderActivity && app.section() != null, 20000);
		app.runUntil(() -> app.dialog() == null, 30000);
		// The backend's group type for this account is stored on login.
		assertEquals("2", prefs().getString("PREFS_FAN_GROUP_TYPE", null));
		app.openSection("Gold Offers");
		app.runUntil(() -> app.find(app.current().getWindow().getDecorView(), "Gold double points") != null, 10000);

		// Logging out reloads the app's data without the group's sections.
		back();
		openProfile();
		// Kept so the reload after logout can be seen as a different HolderActivity.
		HolderActivity groupApp = (HolderActivity) app.current();
		app.tap("Log Out");
		app.tap("OK");
		// Waits for the new holder that the reload starts, not the one that was logging out.
		app.runUntil(() -> app.current() != groupApp && app.current() instanceof HolderActivity && app.section() != null, 20000);
		app.runUntil(() -> app.dialog() == null, 30000);
		assertNull(prefs().getString("PREFS_FAN_ID", null));
		app.tap("More");
		app.runUntil(() -> app.current().findViewById(R.id.ViewPager_moreTabs) != null, 5000);
		// The More grid's adapter holds HomeTabData items, one per tab.
		Adapter tabs = ((GridView) app.current().findViewById(R.id.ViewPager_moreTabs)).getAdapter();
		for (int i = 0; i < tabs.getCount(); i++) {
			// No tab in the grid may keep the group's section once the group member has logged
			// out.
			assertNotEquals("Gold Offers", ((HomeTabData) tabs.getItem(i)).getTab_custom_name());
		}
	}

	@Test
	public void theLoginAndRegistrationFormsCheckTheirFields() {
		app.startAgain();
		openLoginScreen();
		View login = app.current().findViewById(R.id.login_screen);
		// With both fields empty, the email check runs first.
		app.tap(login.findViewById(R.id.btn_login));
		assertEquals("Please enter a valid email address.", ShadowToast.getTextOfLatestToast());
		// An address with nothing after @ is still refused.
		type(login, R.id.txtname, "dana@");
		type(login, R.id.txtpass, "secret");
		app.tap(login.findViewById(R.id.btn_login));
		assertEquals("Please enter a valid email address.", ShadowToast.getTextOfLatestToast());

		app.tap(app.current().findViewById(R.id.btn_registration));
		View form = app.current().findViewById(R.id.registration_screen);
		// On an empty registration form, the name is checked first.
		app.tap(form.findViewById(R.id.btn_sub));
		assertEquals("Please enter name", ShadowToast.getTextOfLatestToast());
		type(form, R.id.EditText_name, "Dana");
		type(form, R.id.txtemail, "dana.example.com");
		app.tap(form.findViewById(R.id.btn_sub));
		assertEquals("Please enter valid email", ShadowToast.getTextOfLatestToast());
		type(form, R.id.txtemail, "dana@example.com");
		app.tap(form.findViewById(R.id.btn_sub));
		assertEquals("Please enter password", ShadowToast.getTextOfLatestToast());
		// Passwords that differ in case only are not the same.
		type(form, R.id.txtpass, "Secret-pw");
		type(form, R.id.txtReEnterPass, "secret-pw");
		app.tap(form.findViewById(R.id.btn_sub));
		assertEquals("Please enter correct re-enter password", ShadowToast.getTextOfLatestToast());
		type(form, R.id.txtpass, "one-pw");
		type(form, R.id.txtReEnterPass, "other-pw");
		app.tap(form.findViewById(R.id.btn_sub));
		assertEquals("Please enter correct re-enter password", ShadowToast.getTextOfLatestToast());
		// Lets any request that might have started finish before the checks below.
		app.settle(300);
		assertTrue(form.isShown());
		// No code was recorded for the address, so none of the refused forms reached the backend.
		assertNull(Accounts.mailedCode("dana@example.com"));
	}

	/**
	 * Calls onBackPressed directly; settle then runs the looper so the driver can drop finished
	 * activities and update current.
	 */
	private void back() {
		app.current().onBackPressed();
		app.settle(100);
	}

	/** Opens the "My Account" section, which shows the login screen while nobody is logged in. */
	private void openLoginScreen() {
		app.openSection("My Account");
		app.runUntil(() -> app.current() instanceof StoreLogin, 10000);
	}

	/**
	 * Dialogs must be gone first, because tap(String) looks in the top dialog whenever one shows.
	 */
	private void openProfile() {
		app.runUntil(() -> app.dialog() == null, 10000);
		app.openSection("My Account");
		app.runUntil(() -> app.section() instanceof SocialProfileMenuActivity, 10000);
	}

	/** Logs out from the profile menu; the login screen opens. */
	private void logOut() {
		openProfile();
		app.tap("Log Out");
		app.tap("OK");
		app.runUntil(() -> app.current() instanceof StoreLogin, 10000);
	}

	/** Flips the notification switch of the row showing the name. */
	private void toggle(String name) {
		// Walks up from the matched text to the row that is a direct child of the list, then flips
		// that row's own switch. If no row shows the name, find returns null and this throws.
		ListView list = (ListView) app.current().findViewById(R.id.listView);
		View row = app.find(list, name);
		while (!(row.getParent() == list)) {
			row = (View) row.getParent();
		}
		app.tap(row.findViewById(R.id.toggleBtn));
		assertTrue(((ToggleButton) row.findViewById(R.id.toggleBtn)).isChecked());
	}

	/**
	 * Depth-first search that returns the first WebView found under view, or null if there is
	 * none.
	 */
	private static WebView findWebView(View view) {
		if (view instanceof WebView) {
			return (WebView) view;
		}
		if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				WebView found = findWebView(((android.view.ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Throws if the id is not in the current activity or is not a TextView.
	 */
	private String text(int id) {
		return ((TextView) app.current().findViewById(id)).getText().toString();
	}

	/**
	 * Sets the text directly; no key events reach the field.
	 */
	private static void type(View form, int id, String text) {
		((EditText) form.findViewById(id)).setText(text);
	}

	/**
	 * Read from the current activity each time, so a check sees whatever the app stored up to now.
	 */
	private SharedPreferences prefs() {
		return StorageManager.getInstance().getSharedPrefs(app.current());
	}

	private static String newEmail() {
		return "fan" + (++accounts) + "." + System.nanoTime() + "@example.com";
	}
}
