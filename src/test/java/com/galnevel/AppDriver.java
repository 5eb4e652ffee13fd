package com.galnevel;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.galnevel.analytics.segmentIO.SegmentAnalytics;
import com.galnevel.client.HolderActivity;
import com.galnevel.client.LauncherActivity;
import com.galnevel.client.MyGalneVelApplication;
import com.galnevel.client.R;

import com.segment.analytics.Analytics;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does the host's part for the tests: starts the backend stand-in in this JVM, launches activities the
 * way the device would (following each activity the app starts), lets the main looper and the
 * background work run until a condition holds, and taps what a user taps.
 */
public final class AppDriver {

	/** The request queue of the app in the test before this one. */
	private static RequestQueue earlierRequests;

	private Activity current;
	/** The app's activities, the newest last, each with the intent that started it. */
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	private final List<Intent> startIntents = new ArrayList<>();
	/** What the app started outside itself (share chooser, dialer, browser, ...), the newest last. */
	public final List<Intent> otherIntents = new ArrayList<>();

	public AppDriver() {
		// An installed app is signed; the launcher logs its signing-key hash.
		PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
		info.signatures = new Signature[] {new Signature("0123456789abcdef")};
		// The installer grants the manifest's install-time permissions.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
				Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.VIBRATE, Manifest.permission.WAKE_LOCK);
		// Each test is a new process of the app: the analytics client of an earlier test, whose
		// dispatcher thread outlived that test's process, is shut down and not kept.
		clearStatic(SegmentAnalytics.class, "segmentAnalytics");
		Analytics previous = (Analytics) clearStatic(Analytics.class, "singleton");
		if (previous != null) {
			previous.shutdown();
		}
		// Requests that an earlier test's app still had in flight are cancelled, so that their answers
		// (a content version checked after a logout, say) don't reach this test's screens.
		RequestQueue requests = MyGalneVelApplication.getRequestQueue();
		if (earlierRequests != null && earlierRequests != requests) {
			earlierRequests.cancelAll(request -> {
				try {
					request.cancel();
				} catch (IllegalStateException e) {
					// Closing its progress dialog failed with the earlier test's window, but closed it.
					request.cancel();
				}
				return false;
			});
			earlierRequests.stop();
		}
		earlierRequests = requests;
	}

	/** Sets a static field to null; returns what it held. */
	private static Object clearStatic(Class<?> type, String field) {
		try {
			java.lang.reflect.Field f = type.getDeclaredField(field);
			f.setAccessible(true);
			Object value = f.get(null);
			f.set(null, null);
			return value;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public static Backend backend() {
		try {
			return Backend.start();
		} catch (Exception e) {
			throw new IllegalStateException("backend stand-in did not start", e);
		}
	}

	/** The demo app's tab of the given id in the backend's content, which a test may change (then restoreContent()). */
	public static com.google.gson.JsonObject contentTab(int id) {
		for (com.google.gson.JsonElement tab : backend().content().getAsJsonObject("apps").getAsJsonObject("330")
				.getAsJsonObject("data").getAsJsonArray("Apptab")) {
			if (tab.getAsJsonObject().get("id").getAsInt() == id) {
				return tab.getAsJsonObject();
			}
		}
		throw new AssertionError("no tab " + id);
	}

	/** Starts the app at its launcher against the backend and waits until the first section shows. */
	public HolderActivity startApp() {
		backend();
		launch(LauncherActivity.class, new Intent(Intent.ACTION_MAIN));
		runUntil(() -> current instanceof HolderActivity && section() != null, 30000);
		return (HolderActivity) current;
	}

	/**
	 * Starts the app as on a device where it ran before (its first start's tips were seen, its
	 * once-after-an-update logout was done) and waits until no dialog shows.
	 */
	public HolderActivity startAgain() {
		RuntimeEnvironment.getApplication().getSharedPreferences("AppData_330", 0).edit()
				.putBoolean("LOGOUT_AFTER_UPDATE", true).commit();
		RuntimeEnvironment.getApplication().getSharedPreferences("FIRST_TIME_330", 0).edit().commit();
		HolderActivity holder = startApp();
		runUntil(() -> dialog() == null, 30000);
		return holder;
	}

	/** Launches the activity of the given class, as the launcher or another app would. */
	public <T extends Activity> T launch(Class<T> activity, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(activity, intent).setup();
		stack.add(controller);
		startIntents.add(intent);
		current = controller.get();
		return controller.get();
	}

	/**
	 * Runs the looper and lets background threads work, starting each activity that the app starts, until
	 * the condition holds; fails after the timeout.
	 */
	public void runUntil(BooleanSupplier condition, long timeoutMillis) {
		long end = System.currentTimeMillis() + timeoutMillis;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			followStartedActivities();
			dropFinishedActivities();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out; screen: " + (current == null ? null : current.getClass().getName())
						+ ", section: " + (section() == null ? null : section().getClass().getName())
						+ ", texts: " + texts(current.getWindow().getDecorView())
						+ (dialog() == null ? "" : ", dialog: " + texts(dialog().getWindow().getDecorView())));
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** Lets the app settle: runs the looper and background work for the given time. */
	public void settle(long millis) {
		long end = System.currentTimeMillis() + millis;
		runUntil(() -> System.currentTimeMillis() >= end, millis + 10000);
	}

	/** The activity the app shows now. */
	public Activity current() {
		return current;
	}

	/** The screen shown in the holder's content area, or null. */
	public Fragment section() {
		if (!(current instanceof FragmentActivity)) {
			return null;
		}
		return ((FragmentActivity) current).getSupportFragmentManager().findFragmentById(R.id.rootFrameLayout);
	}

	/** The newest dialog that still shows, or null. */
	public Dialog dialog() {
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (int i = dialogs.size() - 1; i >= 0; i--) {
			if (dialogs.get(i).isShowing()) {
				return dialogs.get(i);
			}
		}
		return null;
	}

	/** Opens a section as a user does: its tab in the menu, or through "More" when the menu lacks it. */
	public void openSection(String name) {
		if (find(current.getWindow().getDecorView(), name) == null) {
			tap("More");
			runUntil(() -> scrollTo(name) != null, 10000);
		}
		tap(name);
	}

	/** Taps the visible view showing the text (in the dialog on top, if one shows). */
	public void tap(String text) {
		// As a user does, waits while a "please wait" progress dialog shows.
		runUntil(() -> !(dialog() instanceof android.app.ProgressDialog), 20000);
		if (dialog() == null) {
			// As a user does, waits until the text shows, scrolling the lists on screen to it.
			try {
				runUntil(() -> scrollTo(text) != null, 10000);
			} catch (AssertionError notShown) {
				// reported below with the texts that do show
			}
		}
		View root = dialog() != null ? dialog().getWindow().getDecorView() : current.getWindow().getDecorView();
		View view = find(root, text);
		if (view == null) {
			throw new AssertionError("nothing shows \"" + text + "\"; texts: " + texts(root));
		}
		tap(view);
	}

	/** Taps the view as a finger would: the clickable view under it, or the list row it is in. */
	public void tap(View view) {
		View child = view;
		for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
			ViewParent parent = v.getParent();
			if (v.isClickable()) {
				v.performClick();
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
			if (parent instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) parent;
				int position = list.getPositionForView(v);
				list.performItemClick(v, position, list.getItemIdAtPosition(position));
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
			child = v;
		}
		child.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The first visible view under root whose text is the given text, or null. */
	public View find(View root, String text) {
		if (root.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = find(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The first view under view (itself included) of the given type, or null. */
	public <T> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The device gets an app that shares text, so that the app's share chooser has a target. */
	public void installMessagingApp() {
		ResolveInfo messages = new ResolveInfo();
		messages.activityInfo = new ActivityInfo();
		messages.activityInfo.packageName = "com.example.messages";
		messages.activityInfo.name = "Compose";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), messages);
	}

	/** The texts of the visible text views under the view, in order. */
	public List<String> texts(View view) {
		List<String> texts = new ArrayList<>();
		if (view.getVisibility() == View.VISIBLE) {
			if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
				texts.add(((TextView) view).getText().toString());
			}
			if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
				}
			}
		}
		return texts;
	}

	/** The visible view showing the text; when none shows it, scrolls the lists on screen a page on, as a finger would. */
	public View scrollTo(String text) {
		View found = find(current.getWindow().getDecorView(), text);
		if (found == null) {
			scrollLists(current.getWindow().getDecorView());
		}
		return found;
	}

	private void scrollLists(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof android.widget.AbsListView) {
			android.widget.AbsListView list = (android.widget.AbsListView) view;
			list.setSelection(Math.min(list.getLastVisiblePosition() + 1, list.getCount() - 1));
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				scrollLists(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	/**
	 * Logs in with e-mail (or phone, when the app logs in by phone) and password on the app's login screen:
	 * the one shown now (after OK on its "please register or log in" note), else the one the "My Account"
	 * section opens. Waits until it closes.
	 */
	public void logIn(String login, String password) {
		openLogin();
		View form = current.findViewById(R.id.login_screen);
		((android.widget.EditText) form.findViewById(R.id.txtname)).setText(login);
		((android.widget.EditText) form.findViewById(R.id.txtpass)).setText(password);
		tap(form.findViewById(R.id.btn_login));
		runUntil(() -> !(current instanceof com.galnevel.storelogin.StoreLogin), 20000);
	}

	/**
	 * Makes an account on the login screen's registration form, enters the code the backend "mailed"
	 * to the e-mail address and waits until the login screen closes with the new account logged in.
	 */
	public void signUp(String name, String email, String password) {
		openLogin();
		tap(current.findViewById(R.id.btn_registration));
		View form = current.findViewById(R.id.registration_screen);
		((android.widget.EditText) form.findViewById(R.id.EditText_name)).setText(name);
		((android.widget.EditText) form.findViewById(R.id.txtemail)).setText(email);
		((android.widget.EditText) form.findViewById(R.id.txtpass)).setText(password);
		((android.widget.EditText) form.findViewById(R.id.txtReEnterPass)).setText(password);
		tap(form.findViewById(R.id.btn_sub));
		android.widget.ViewFlipper screens = (android.widget.ViewFlipper) current.findViewById(R.id.viewflip);
		runUntil(() -> screens.getDisplayedChild() == 3 && dialog() != null, 10000);
		tap("OK");
		View codeScreen = current.findViewById(R.id.entercode_screen);
		((android.widget.EditText) codeScreen.findViewById(R.id.txtcode)).setText(backend.Accounts.mailedCode(email));
		tap(codeScreen.findViewById(R.id.btn_login));
		runUntil(() -> !(current instanceof com.galnevel.storelogin.StoreLogin), 20000);
	}

	private void openLogin() {
		if (!(current instanceof com.galnevel.storelogin.StoreLogin)) {
			openSection("My Account");
			runUntil(() -> current instanceof com.galnevel.storelogin.StoreLogin, 10000);
		}
		if (dialog() != null) {
			tap("OK");
		}
	}

	/** Closes the activities that finished, handing each one's result to the activity that started it. */
	private void dropFinishedActivities() {
		for (int i = stack.size() - 1; i >= 0; i--) {
			Activity activity = stack.get(i).get();
			if (!activity.isFinishing() && !activity.isDestroyed()) {
				continue;
			}
			if (i > 0 && shadowOf(activity).getResultIntent() != null || i > 0 && shadowOf(activity).getResultCode() != Activity.RESULT_CANCELED) {
				shadowOf(stack.get(i - 1).get()).receiveResult(startIntents.get(i), shadowOf(activity).getResultCode(),
						shadowOf(activity).getResultIntent());
			}
			if (!activity.isDestroyed()) {
				stack.get(i).pause().stop().destroy();
			}
			stack.remove(i);
			startIntents.remove(i);
		}
		if (!stack.isEmpty()) {
			Activity top = stack.get(stack.size() - 1).get();
			// The activity that shows again when the one above it has closed resumes, as on a device.
			if (top != current && current != null && (current.isFinishing() || current.isDestroyed())) {
				stack.get(stack.size() - 1).pause().resume();
			}
			current = top;
		}
	}

	@SuppressWarnings("unchecked")
	private void followStartedActivities() {
		Intent next;
		while (current != null && (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			if (next.getComponent() == null || !next.getComponent().getPackageName().equals(current.getPackageName())) {
				otherIntents.add(next);
				continue;
			}
			try {
				Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
				launch(type, next);
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** Gives the device a position, as the host does: the location permission granted and a fresh GPS fix. */
	public void setDeviceLocation(double latitude, double longitude) {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		android.location.LocationManager manager = (android.location.LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.LOCATION_SERVICE);
		android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		fix.setTime(System.currentTimeMillis());
		shadowOf(manager).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
		shadowOf(manager).setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, fix);
		// The app's location keeper of an earlier test's app (a static) is dropped, as in a new process.
		try {
			java.lang.reflect.Field keeper = com.galnevel.locationservices.UserLocationManager.class.getDeclaredField("instance");
			keeper.setAccessible(true);
			keeper.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Holds a QR code with the text up to the scanner on screen, as the host's camera does: each preview
	 * frame the scanner asks for shows the code (an NV21 frame of the camera's preview size), until the
	 * scanner closes.
	 */
	public void scan(String text) {
		runUntil(() -> current instanceof com.galnevel.quick_response_code.CaptureActivity, 10000);
		android.hardware.Camera camera;
		try {
			java.lang.reflect.Field field = com.galnevel.quick_response_code.camera.CameraManager.class.getDeclaredField("camera");
			field.setAccessible(true);
			camera = (android.hardware.Camera) field.get(((com.galnevel.quick_response_code.CaptureActivity) current).getCameraManager());
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		android.hardware.Camera.Size size = camera.getParameters().getPreviewSize();
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		java.util.Arrays.fill(frame, (byte) 128);
		java.util.Arrays.fill(frame, 0, size.width * size.height, (byte) 255);
		try {
			int side = Math.min(size.width, size.height);
			com.google.zxing.common.BitMatrix code = new com.google.zxing.qrcode.QRCodeWriter()
					.encode(text, com.google.zxing.BarcodeFormat.QR_CODE, side, side);
			for (int y = 0; y < side; y++) {
				for (int x = 0; x < side; x++) {
					if (code.get(x, y)) {
						frame[y * size.width + x + (size.width - side) / 2] = 0;
					}
				}
			}
		} catch (com.google.zxing.WriterException e) {
			throw new IllegalStateException(e);
		}
		Activity scanner = current;
		runUntil(() -> {
			if (!scanner.isFinishing()) {
				shadowOf(camera).invokePreviewCallback(frame);
			}
			return current != scanner;
		}, 10000);
	}

	/** The device is turned: the activity on top is made again from its saved state, as on a device. */
	public void rotate() {
		ActivityController<? extends Activity> top = stack.get(stack.size() - 1);
		top.recreate();
		current = top.get();
	}

	/**
	 * The user comes back from the other app the app started last (share sheet, dialer, ...): the app's
	 * screen pauses while the other app shows, gets the other app's result and resumes, as on a device.
	 */
	public void returnFromOtherApp(int resultCode, Intent data) {
		ActivityController<? extends Activity> top = stack.get(stack.size() - 1);
		top.pause();
		shadowOf(top.get()).receiveResult(otherIntents.get(otherIntents.size() - 1), resultCode, data);
		top.resume();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
