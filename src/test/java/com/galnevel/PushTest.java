package com.galnevel;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.galnevel.client.LauncherActivity;
import com.galnevel.client.MyGalneVelApplication;
import com.galnevel.client.R;
import com.galnevel.client.SplashScreen;
import com.galnevel.preview.GenerateHash;
import com.galnevel.preview.PreviewFeaturesActivity;
import com.galnevel.preview.PreviewLoginActivity;
import com.galnevel.preview.PreviewSplashActivity;
import com.galnevel.processorderflow.FlashScreenActivity;
import com.galnevel.processorderflow.OrderDetailsWebView;
import com.galnevel.processorderflow.POFOrdersListWithStatusesActivity;
import com.galnevel.rollmaal.GCMIntentService;
import com.galnevel.section.fanwall.FanwallMainFragment;
import com.galnevel.sections.events.EventsDetailsFragment;
import com.galnevel.utilities.AppConstants;
import com.google.android.gcm.GCMRegistrar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.Push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push notifications: the device registers for pushes at start, receives them and opens what they point at. */
@RunWith(AppTestRunner.class)
public class PushTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

	@Test
	public void registersWithGcmAndTheBackendAtStartAndUnregisters() throws Exception {
		String device = device("push-register");
		AppDriver app = new AppDriver();
		app.startApp();
		runGcmService(app);

		String regId = GCMRegistrar.getRegistrationId(context);
		assertFalse(regId.isEmpty());
		assertEquals(regId, Push.registration("330", device));
		assertTrue(GCMRegistrar.isRegisteredOnServer(context));

		// Unregistering (as the app does when its backend refuses the id at a later start): the app's GCM
		// service tells the backend, which pushes to the device no more.
		GCMRegistrar.unregister(context);
		runGcmService(app);
		assertNull(Push.registration("330", device));
		assertFalse(GCMRegistrar.isRegisteredOnServer(context));
		send("Nobody gets this", null, null);
		assertTrue(Push.messages(device).isEmpty());
	}

	@Test
	public void aPushSentToTheAppShowsNotification12WithItsText() throws Exception {
		String device = device("push-receive");
		AppDriver app = new AppDriver();
		app.startApp();
		runGcmService(app);

		send("Happy hour from 5 pm", null, null);
		receive(app, device);
		Notification notification = shadowOf(notifications).getNotification(12);
		assertEquals("Demo Cafe", shadowOf(notification).getContentTitle().toString());
		assertEquals("Happy hour from 5 pm", shadowOf(notification).getContentText().toString());
		// The status-bar icon is the app's small notification icon, loaded from its resources.
		assertEquals(R.drawable.ic_notifications_small, notification.getSmallIcon().getResId());
		assertNotNull(notification.getSmallIcon().loadDrawable(context));
	}

	@Test
	public void tappingAPushOpensWhatItPointsAt() throws Exception {
		String device = device("push-tap");
		AppDriver app = new AppDriver();
		app.startApp();
		runGcmService(app);

		// A plain message opens the fan wall.
		send("Tell us about your visit", null, null);
		receive(app, device).contentIntent.send();
		app.runUntil(() -> app.section() instanceof FanwallMainFragment, 15000);

		// A message about an event opens that event.
		send("Jazz tonight", "1010", "1001");
		receive(app, device).contentIntent.send();
		app.runUntil(() -> app.section() instanceof EventsDetailsFragment, 15000);
		assertTrue(app.texts(app.section().getView()).contains("Jazz evening"));
	}

	@Test
	public void orderAndReservationPushesOpenAndRefreshTheMerchantLists() throws Exception {
		String device = device("push-merchant");
		// A fan reserves a table in the app on this device, which registered for the app's pushes at start.
		ReservationsTest fan = new ReservationsTest();
		fan.openForm("Downtown Cafe");
		runGcmService(fan.app);
		fan.reserve("Grace Hopper", ReservationsTest.inDays(3));
		// The device has a notification sound, which the new-order alert plays.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Settings.System.DEFAULT_NOTIFICATION_URI),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
		AppDriver app = new AppDriver();
		signInAsMerchant(app);

		// The notification of an earlier order, not tapped, opens the latest order's location.
		deliver(app, "New order 7000", "order_id", "7000", "location_id", "2", "location_name", "Harbor Cafe");
		deliver(app, "New order 7001", "order_id", "7001", "location_id", "1", "location_name", "Downtown Cafe").contentIntent.send();
		app.runUntil(() -> app.current() instanceof OrderDetailsWebView, 10000);
		assertEquals("Downtown Cafe Orders", text(app, R.id.heading));
		// The next order, at the other location, flashes the screen and switches the page to that location.
		deliver(app, "New order 7002", "order_id", "7002", "location_id", "2", "location_name", "Harbor Cafe");
		app.runUntil(() -> app.current() instanceof FlashScreenActivity, 10000);
		app.tap(app.current().findViewById(R.id.flashScreenRL));
		app.runUntil(() -> app.current() instanceof OrderDetailsWebView, 10000);
		assertEquals("Harbor Cafe Orders", text(app, R.id.heading));

		// The backend told the merchant of the fan's reservation.
		Map<String, String> told = Push.messages(device).get(Push.messages(device).size() - 1);
		assertEquals("Downtown Cafe", told.get("location_name"));
		receive(app, device).contentIntent.send();
		app.runUntil(() -> app.current() instanceof POFOrdersListWithStatusesActivity && texts(app).contains("Grace Hopper")
				&& texts(app).contains("Ada Lovelace"), 10000);
		// The next reservation, at the other location, flashes the screen and refreshes the list for that location.
		deliver(app, "New reservation 502", "reservation_id", "502", "location_id", "2", "location_name", "Harbor Cafe");
		app.runUntil(() -> app.current() instanceof FlashScreenActivity, 10000);
		assertEquals("New Reservation", text(app, R.id.flashScreenTV));
		app.tap(app.current().findViewById(R.id.flashScreenRL));
		app.runUntil(() -> app.current() instanceof POFOrdersListWithStatusesActivity && !texts(app).contains("Ada Lovelace"), 10000);
		assertEquals("Harbor Cafe", text(app, R.id.heading));
		assertTrue(texts(app).contains("Alan Turing"));
	}

	/** The payload decides what the notification opens; orders and reservations go to a signed-in merchant only. */
	@Test
	public void thePayloadDecidesWhatThePushOpens() throws Exception {
		AppDriver app = new AppDriver();
		MyGalneVelApplication application = (MyGalneVelApplication) context;

		Intent target = target(deliver(app, "Hello", "mobapp_id", "330"));
		assertEquals(SplashScreen.class.getName(), target.getComponent().getClassName());
		assertTrue(target.getBooleanExtra("IS_FROM_GCM", false));
		assertNull(application.getPushNotificationData());

		target = target(deliver(app, "Jazz tonight", "apptab_id", "1010", "tab_id", "10", "id", "1001", "mobapp_id", "330", "model_class", "Event"));
		assertEquals(SplashScreen.class.getName(), target.getComponent().getClassName());
		assertTrue(target.getBooleanExtra("IS_FROM_GCM", false));
		assertEquals("1010", application.getPushNotificationData().getApptab_id());
		assertEquals("1001", application.getPushNotificationData().getId());

		target = target(deliver(app, "Order shipped", "poorder", "1"));
		assertEquals(LauncherActivity.class.getName(), target.getComponent().getClassName());
		assertFalse(target.hasExtra("IS_FROM_GCM"));
		assertNull(application.getPushNotificationData());

		// No merchant is signed in: an order shows nothing and tells no list.
		AppConstants.USER_ID = "";
		notifications.cancelAll();
		deliver(app, "New order 55", "order_id", "55", "location_id", "1", "location_name", "Downtown Cafe");
		assertNull(shadowOf(notifications).getNotification(12));
		assertTrue(shadowOf(application).getBroadcastIntents().isEmpty());

		AppConstants.USER_ID = "1";
		target = target(deliver(app, "New order 55", "order_id", "55", "location_id", "1", "location_name", "Downtown Cafe"));
		assertEquals(OrderDetailsWebView.class.getName(), target.getComponent().getClassName());
		assertEquals("55", target.getStringExtra("ORDER_ID"));
		assertEquals("1", target.getStringExtra("LOCATION_ID"));
		assertEquals("Downtown Cafe", target.getStringExtra("LOCATION_NAME"));
		assertEquals("New_Order", shadowOf(application).getBroadcastIntents().get(0).getAction());

		target = target(deliver(app, "New reservation 7", "reservation_id", "7", "location_id", "2", "location_name", "Harbor Cafe"));
		assertEquals(POFOrdersListWithStatusesActivity.class.getName(), target.getComponent().getClassName());
		assertEquals("7", target.getStringExtra("RESERVATION_ID"));
		assertEquals("New_Reservation", shadowOf(application).getBroadcastIntents().get(1).getAction());

		// An order id wins over a reservation id in the same payload.
		target = target(deliver(app, "Order with table", "order_id", "57", "reservation_id", "8"));
		assertEquals(OrderDetailsWebView.class.getName(), target.getComponent().getClassName());

		// A push without a message shows nothing.
		notifications.cancelAll();
		deliver(app, "", "apptab_id", "1010");
		assertNull(shadowOf(notifications).getNotification(12));
		AppConstants.USER_ID = "";
	}

	/** Gives this device its id, as the system does. */
	private String device(String id) {
		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, id);
		return id;
	}

	/** Signs in as the demo app's merchant in the preview build, up to the screen of the app's features. */
	private void signInAsMerchant(AppDriver app) {
		AppDriver.backend();
		app.launch(PreviewSplashActivity.class, new Intent());
		app.runUntil(() -> app.current() instanceof PreviewLoginActivity, 10000);
		PreviewTest.signIn(app);
		app.tap(app.current().findViewById(R.id.simulateButton));
		app.runUntil(() -> app.current() instanceof PreviewFeaturesActivity, 10000);
		runGcmService(app);
	}

	/**
	 * The merchant sends a message to the demo app's users (optionally about a section's record), signed as
	 * the merchant's push screen signs it.
	 */
	private void send(String message, String apptabId, String recordId) throws Exception {
		String time = String.valueOf(System.currentTimeMillis());
		Map<String, String> form = new LinkedHashMap<>();
		form.put("time_stamp", time);
		form.put("mobapp_id", "330");
		form.put("secret_key", GenerateHash.generateHash("330-1-1-" + time, "1" + "2024-03-01 10:00:00"));
		form.put("message", message);
		form.put("group_id", "1");
		if (apptabId != null) {
			form.put("apptab_id", apptabId);
			form.put("record_id", recordId);
			form.put("model_class", "Event");
		}
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> field : form.entrySet()) {
			body.append(body.length() == 0 ? "" : "&").append(field.getKey()).append('=').append(URLEncoder.encode(field.getValue(), "UTF-8"));
		}
		HttpURLConnection connection = (HttpURLConnection) new URL("http://api.mobilebackend.example/notifications/send_push_message.json").openConnection();
		connection.setDoOutput(true);
		try (OutputStream out = connection.getOutputStream()) {
			out.write(body.toString().getBytes("UTF-8"));
		}
		assertTrue(new String(connection.getInputStream().readAllBytes(), "UTF-8").contains("\"status\":\"1\""));
	}

	/** The push service carries the newest message the backend stored for the device to it; returns the notification. */
	private Notification receive(AppDriver app, String device) {
		List<Map<String, String>> messages = Push.messages(device);
		GCMRegistrar.deliver(context, messages.get(messages.size() - 1));
		runGcmService(app);
		return shadowOf(notifications).getNotification(12);
	}

	/** The push service delivers a message with the given text and payload; returns notification 12. */
	private Notification deliver(AppDriver app, String message, String... payload) {
		Map<String, String> extras = new LinkedHashMap<>();
		extras.put("message", message);
		for (int i = 0; i < payload.length; i += 2) {
			extras.put(payload[i], payload[i + 1]);
		}
		GCMRegistrar.deliver(context, extras);
		runGcmService(app);
		Notification notification = shadowOf(notifications).getNotification(12);
		if (notification != null) {
			assertEquals(message, shadowOf(notification).getContentText().toString());
		}
		return notification;
	}

	/** What tapping the notification starts. */
	private static Intent target(Notification notification) {
		Intent[] intents = shadowOf(notification.contentIntent).getSavedIntents();
		return intents[intents.length - 1];
	}

	private static List<String> texts(AppDriver app) {
		return app.texts(app.current().getWindow().getDecorView());
	}

	private static String text(AppDriver app, int id) {
		return ((TextView) app.current().findViewById(id)).getText().toString();
	}

	/** Runs the app's GCM service for each intent it was started with, as the device does, until it is done. */
	private void runGcmService(AppDriver app) {
		List<Service> services = new ArrayList<>();
		Intent intent;
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			if (new ComponentName(context, GCMIntentService.class).equals(intent.getComponent())) {
				services.add(Robolectric.buildService(GCMIntentService.class, intent).create().startCommand(0, 1).get());
			}
		}
		app.runUntil(() -> services.stream().allMatch(service -> shadowOf(service).isStoppedBySelf()), 30000);
	}
}
