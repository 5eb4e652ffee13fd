package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The merchant side of the backend stand-in: a merchant's sign-in to the apps he owns (also the
 * customized build's app list), preview apps by name, logout of all apps, the push sender's sections
 * and records, the send (its keyed hash checked, then handed to Push), an app's statistics, the
 * merchant's locations with push per location and moving-location updates, the orders page and the
 * reservations (the content's and those made in the app, Venues.reservations) with their status.
 * Merchants, per-app merchant settings and the demo orders and reservations are the content's
 * "merchant" section; an app belongs to the merchant named by its Mobapp.user_id.
 */
public final class Merchant {

	/** The latest position of each moving location, by location id. */
	private static final Map<String, double[]> POSITIONS = new ConcurrentHashMap<>();

	private final Backend backend;
	/** The devices signed in, per merchant id. */
	private final Map<String, Set<String>> sessions = new ConcurrentHashMap<>();
	/** Push per location: "appId/deviceId/locationId" -> "1" or "0". */
	private final Map<String, String> devicePush = new ConcurrentHashMap<>();
	/** The content's reservations, with their status as the merchant sets it. */
	private final List<JsonObject> demoReservations = new ArrayList<>();

	Merchant(Backend backend) {
		this.backend = backend;
		backend.register("/users/get_apps.json", this::apps);
		backend.register("/ingredients/get_preview_apps.json", this::previewApps);
		backend.register("/users/all_app_logout.json", this::logout);
		backend.register("/fans/getapptabs.json", this::pushSections);
		backend.register("/fans/apptabdata.json", this::pushRecords);
		backend.register("/notifications/send_push_message.json", this::sendPush);
		backend.register("/mobapps/mobapp_stats.json", this::stats);
		backend.register("/locations/all_locations.json", this::locations);
		backend.register("/deviceregistrations/add_device_location.json", this::pushAtLocation);
		backend.register("/deviceregistrations/add_all_locations.json", this::pushAtLocation);
		backend.register("/locations/update_moving_locations.json", this::movingLocation);
		backend.register("/orders/mobile_orders/*", this::ordersPage);
		backend.register("/reservations/get_all_reservations.json", this::reservationList);
		backend.register("/reservations/get_reservation_info.json", this::reservationInfo);
		backend.register("/reservations/set_reservation_status.json", this::reservationStatus);
		for (JsonElement reservation : backend.section("merchant").getAsJsonArray("reservations")) {
			demoReservations.add(reservation.getAsJsonObject().deepCopy());
		}
	}

	/** The keyed hash a push request is signed with: HMAC-SHA256 of the message under the key, as hex. */
	private static String keyedHash(String message, String key) throws Exception {
		Mac mac = Mac.getInstance("HmacSHA256");
		mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
		StringBuilder hex = new StringBuilder();
		for (byte b : mac.doFinal(message.getBytes(StandardCharsets.UTF_8))) {
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}

	private JsonObject app(String appId) {
		JsonObject app = backend.section("apps").getAsJsonObject(appId);
		return app == null ? null : app.getAsJsonObject("data");
	}

	private JsonObject settings(String appId) {
		JsonObject settings = backend.section("merchant").getAsJsonObject("apps").getAsJsonObject(appId);
		return settings == null ? new JsonObject() : settings;
	}

	private static String text(JsonObject object, String key) {
		return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
	}

	/** The app's entry as the preview screens read it (AppData). */
	private JsonObject entry(String appId) {
		JsonObject data = app(appId);
		JsonObject ingredient = data.getAsJsonArray("Ingredient").get(0).getAsJsonObject();
		JsonObject entry = new JsonObject();
		entry.addProperty("id", text(ingredient, "id"));
		entry.addProperty("created", text(settings(appId), "created"));
		entry.addProperty("user_id", text(data.getAsJsonObject("Mobapp"), "user_id"));
		entry.addProperty("name", text(ingredient, "name"));
		entry.addProperty("app_icon", text(ingredient, "appIcon114by114"));
		entry.addProperty("mobapp_id", appId);
		entry.addProperty("appSplashImage", "http://static.appbuilder.example/" + appId + "/splash/320x480.png");
		entry.addProperty("appSplashImage640x960", "http://static.appbuilder.example/" + appId + "/splash/640x960.png");
		entry.addProperty("description", text(ingredient, "description"));
		entry.addProperty("tag", text(ingredient, "title"));
		entry.addProperty("catalog", tab(appId, 18) != null ? 1 : 0);
		entry.addProperty("reservation", tab(appId, 20) != null ? 1 : 0);
		return entry;
	}

	/** The app's section of the given feature (tab_id), or null. */
	private JsonObject tab(String appId, int tabId) {
		for (JsonElement tab : app(appId).getAsJsonArray("Apptab")) {
			if (tab.getAsJsonObject().get("tab_id").getAsInt() == tabId) {
				return tab.getAsJsonObject();
			}
		}
		return null;
	}

	/** A merchant signs in (user name and Base64 password); the customized build names its merchant by id alone. */
	private Backend.Reply apps(Backend.Request request) {
		boolean byPassword = request.params.containsKey("password");
		String password;
		try {
			password = new String(Base64.getMimeDecoder().decode(request.get("password")), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			password = null;
		}
		JsonObject user = null;
		for (JsonElement element : backend.section("merchant").getAsJsonArray("users")) {
			JsonObject candidate = element.getAsJsonObject();
			if (byPassword ? text(candidate, "username").equalsIgnoreCase(request.get("username"))
					&& text(candidate, "password").equals(password) : text(candidate, "id").equals(request.get("username"))) {
				user = candidate;
			}
		}
		JsonObject reply = new JsonObject();
		reply.addProperty("success", user != null);
		if (user != null) {
			String userId = text(user, "id");
			if (!request.get("deviceId").isEmpty()) {
				sessions.computeIfAbsent(userId, id -> ConcurrentHashMap.newKeySet()).add(request.get("deviceId"));
			}
			reply.addProperty("user_id", userId);
			JsonArray data = new JsonArray();
			for (String appId : backend.section("apps").keySet()) {
				if (text(app(appId).getAsJsonObject("Mobapp"), "user_id").equals(userId)) {
					data.add(entry(appId));
				}
			}
			reply.add("data", data);
		}
		return Backend.Reply.json(reply);
	}

	/** The apps whose name contains the given text (at least 3 characters), for a guest's preview. */
	private Backend.Reply previewApps(Backend.Request request) {
		String name = request.get("appname").trim().toLowerCase();
		JsonArray data = new JsonArray();
		for (String appId : backend.section("apps").keySet()) {
			if (name.length() >= 3 && text(app(appId).getAsJsonArray("Ingredient").get(0).getAsJsonObject(), "name")
					.toLowerCase().contains(name)) {
				data.add(entry(appId));
			}
		}
		JsonObject result = new JsonObject();
		result.addProperty("success", data.size() > 0);
		result.add("data", data);
		return Backend.Reply.result(result);
	}

	/** Signs the device out of all the merchant's apps. */
	private Backend.Reply logout(Backend.Request request) {
		Set<String> devices = sessions.get(request.get("user_id"));
		boolean signedIn = devices != null && devices.remove(request.get("deviceId"));
		return status(signedIn, signedIn ? "Logged out of all apps" : "Not logged in");
	}

	private static Backend.Reply status(boolean ok, String message) {
		JsonObject result = new JsonObject();
		result.addProperty("status", ok ? "1" : "0");
		result.addProperty("message", message);
		return Backend.Reply.result(result);
	}

	/** The name a record shows in the push sender, or "" for records of no kind it links to. */
	private static String label(JsonObject record) {
		for (String key : new String[] {"title", "name", "videoTitle", "albumName"}) {
			if (!text(record, key).isEmpty()) {
				return text(record, key);
			}
		}
		return "";
	}

	/** The kind of records a section holds (its list's key), or null when it holds none a push links to. */
	private static String model(JsonObject tab) {
		for (Map.Entry<String, JsonElement> field : tab.entrySet()) {
			if (field.getValue().isJsonArray() && field.getValue().getAsJsonArray().size() > 0
					&& field.getValue().getAsJsonArray().get(0).isJsonObject()
					&& !label(field.getValue().getAsJsonArray().get(0).getAsJsonObject()).isEmpty()) {
				return field.getKey();
			}
		}
		return null;
	}

	/** The sections a push can link to, and the fan groups it can go to. */
	private Backend.Reply pushSections(Backend.Request request) {
		JsonObject data = app(request.get("mobapp_id"));
		if (data == null) {
			return status(false, "No such app");
		}
		JsonArray sections = new JsonArray();
		for (JsonElement element : data.getAsJsonArray("Apptab")) {
			JsonObject tab = element.getAsJsonObject();
			if (model(tab) == null) {
				continue;
			}
			JsonObject apptab = new JsonObject();
			apptab.addProperty("id", text(tab, "id"));
			apptab.addProperty("tabCustomName", text(tab, "tabCustomName"));
			apptab.addProperty("tab_id", text(tab, "tab_id"));
			JsonObject feature = new JsonObject();
			feature.addProperty("id", text(tab, "tab_id"));
			feature.addProperty("tabName", text(tab.getAsJsonObject("Tab"), "tabName"));
			feature.addProperty("pageTabName", text(tab.getAsJsonObject("Tab"), "tabName"));
			feature.addProperty("modelName", model(tab));
			JsonObject section = new JsonObject();
			section.add("Apptab", apptab);
			section.add("Tab", feature);
			sections.add(section);
		}
		JsonObject result = new JsonObject();
		result.addProperty("status", "1");
		result.add("data", sections);
		result.add("groups", settings(request.get("mobapp_id")).get("groups"));
		return Backend.Reply.result(result);
	}

	/** The section of the given id in any app, or null. */
	private JsonObject section(String apptabId) {
		for (String appId : backend.section("apps").keySet()) {
			for (JsonElement tab : app(appId).getAsJsonArray("Apptab")) {
				if (text(tab.getAsJsonObject(), "id").equals(apptabId)) {
					return tab.getAsJsonObject();
				}
			}
		}
		return null;
	}

	/** A section's records of the given kind: id -> name. */
	private Backend.Reply pushRecords(Backend.Request request) {
		JsonObject tab = section(request.get("apptab_id"));
		if (tab == null || !tab.has(request.get("modelName")) || !tab.get(request.get("modelName")).isJsonArray()) {
			return status(false, "No records");
		}
		JsonObject records = new JsonObject();
		for (JsonElement record : tab.getAsJsonArray(request.get("modelName"))) {
			records.addProperty(text(record.getAsJsonObject(), "id"), label(record.getAsJsonObject()));
		}
		JsonObject result = new JsonObject();
		result.addProperty("status", "1");
		result.add("data", records);
		return Backend.Reply.result(result);
	}

	/**
	 * Sends a push to an app's fans of one group, optionally linking a record. The request is signed:
	 * secret_key must be the keyed hash of "appId-ingredientId-merchantId-time_stamp" under the
	 * ingredient's id and creation date, which only the app's merchant screens know.
	 */
	private Backend.Reply sendPush(Backend.Request request) throws Exception {
		String appId = request.get("mobapp_id");
		if (app(appId) == null) {
			return status(false, "No such app");
		}
		JsonObject entry = entry(appId);
		String signed = appId + "-" + text(entry, "id") + "-" + text(entry, "user_id") + "-" + request.get("time_stamp");
		if (request.get("time_stamp").isEmpty()
				|| !keyedHash(signed, text(entry, "id") + text(entry, "created")).equals(request.get("secret_key"))) {
			return status(false, "Invalid secret key");
		}
		JsonObject groups = settings(appId).getAsJsonObject("groups");
		if (request.get("message").trim().isEmpty() || groups == null || !groups.has(request.get("group_id"))) {
			return status(false, "Please give a message and a group");
		}
		Map<String, String> payload = new LinkedHashMap<>();
		payload.put("message", request.get("message").trim());
		payload.put("mobapp_id", appId);
		if (!request.get("apptab_id").isEmpty()) {
			JsonObject tab = section(request.get("apptab_id"));
			if (tab == null || !app(appId).getAsJsonArray("Apptab").contains(tab)) {
				return status(false, "No such section.");
			}
			payload.put("apptab_id", request.get("apptab_id"));
			payload.put("tab_id", text(tab, "tab_id"));
			payload.put("id", request.get("record_id"));
			payload.put("model_class", request.get("model_class"));
		}
		int devices = Push.send(appId, payload);
		return status(true, "Message sent to " + devices + " device(s) of " + groups.get(request.get("group_id")).getAsString() + ".");
	}

	/**
	 * An app's figures, counted from its content and what was stored: its locations, orders (the
	 * content's and those paid at the checkout) and reservations, the punches and redemptions of
	 * Loyalty, and as downloads the (Android) devices registered for its pushes or that set their
	 * location pushes.
	 */
	private Backend.Reply stats(Backend.Request request) {
		String appId = request.get("mobapp_id");
		JsonObject result = new JsonObject();
		result.addProperty("success", app(appId) != null);
		if (app(appId) != null) {
			Set<String> devices = Push.devices(appId);
			for (String key : devicePush.keySet()) {
				if (key.startsWith(appId + "/")) {
					devices.add(key.split("/")[1]);
				}
			}
			JsonObject data = new JsonObject();
			data.addProperty("locations", String.valueOf(locationsOf(appId).size()));
			double total = 0;
			for (JsonObject order : orders(appId, "")) {
				total += Double.parseDouble(text(order, "order_total"));
			}
			data.addProperty("reservations", String.valueOf(reservations(appId, "").size()));
			data.addProperty("orders", String.valueOf(orders(appId, "").size()));
			data.addProperty("order_total", String.format(Locale.ROOT, "%.2f", total));
			data.addProperty("loyalties", String.valueOf(backend.loyalty.punchesGiven(appId)));
			data.addProperty("redems", String.valueOf(backend.loyalty.redemptions(appId)));
			data.addProperty("android_downloads", String.valueOf(devices.size()));
			data.addProperty("ios_downloads", "0");
			data.addProperty("total_downloads", String.valueOf(devices.size()));
			result.add("data", data);
		}
		return Backend.Reply.result(result);
	}

	/** The app's locations (its Locations section's records). */
	private JsonArray locationsOf(String appId) {
		JsonObject tab = app(appId) == null ? null : tab(appId, 19);
		return tab == null || !tab.has("Location") ? new JsonArray() : tab.getAsJsonArray("Location");
	}

	/** The merchant's locations, each with whether this device gets its pushes, and the tracking setting. */
	private Backend.Reply locations(Backend.Request request) {
		String appId = request.get("mobapp_id");
		JsonArray locations = new JsonArray();
		for (JsonElement element : locationsOf(appId)) {
			JsonObject location = element.getAsJsonObject().deepCopy();
			JsonObject device = new JsonObject();
			device.addProperty("is_enable", devicePush.getOrDefault(appId + "/" + request.get("deviceId") + "/" + text(location, "id"), "0"));
			location.add("DeviceLocation", device);
			locations.add(location);
		}
		if (locations.size() == 0) {
			return status(false, "No locations");
		}
		JsonObject data = new JsonObject();
		data.add("Location", locations);
		if (settings(appId).has("Setting")) {
			data.add("Setting", settings(appId).get("Setting"));
		}
		JsonObject result = new JsonObject();
		result.addProperty("status", "1");
		result.add("data", data);
		return Backend.Reply.result(result);
	}

	/** Turns a device's pushes for one location (location_id given) or all of the app's locations on or off. */
	private Backend.Reply pushAtLocation(Backend.Request request) {
		String appId = request.get("mobapp_id");
		String enable = request.get("is_enable");
		boolean one = request.params.containsKey("location_id");
		int changed = 0;
		if ((enable.equals("1") || enable.equals("0")) && !request.get("deviceId").isEmpty()) {
			for (JsonElement location : locationsOf(appId)) {
				String id = text(location.getAsJsonObject(), "id");
				if (!one || id.equals(request.get("location_id"))) {
					devicePush.put(appId + "/" + request.get("deviceId") + "/" + id, enable);
					changed++;
				}
			}
		}
		return status(changed > 0, changed > 0 ? "Saved" : "No such location");
	}

	/** A moving location (a food truck, say) reports where it is now. */
	private Backend.Reply movingLocation(Backend.Request request) {
		boolean known = false;
		for (String appId : backend.section("apps").keySet()) {
			for (JsonElement location : locationsOf(appId)) {
				known |= text(location.getAsJsonObject(), "id").equals(request.get("id"));
			}
		}
		double latitude;
		double longitude;
		try {
			latitude = Double.parseDouble(request.get("latitude"));
			longitude = Double.parseDouble(request.get("longitude"));
		} catch (NumberFormatException e) {
			return status(false, "Bad position");
		}
		if (!known || Math.abs(latitude) > 90 || Math.abs(longitude) > 180) {
			return status(false, "Bad location or position");
		}
		POSITIONS.put(request.get("id"), new double[] {latitude, longitude});
		return status(true, "Location updated");
	}

	/** Where the moving location of the given id last reported it was ({latitude, longitude}), or null. */
	public static double[] position(String locationId) {
		return POSITIONS.get(locationId);
	}

	/** A date of the content or a request ("yyyy-MM-dd HH:mm:ss") in epoch seconds, as the merchant screens read dates. */
	private static String seconds(String date) throws ParseException {
		return String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date).getTime() / 1000);
	}

	/** The app's reservations (at the location, when one is given), the newest first. */
	private List<JsonObject> reservations(String appId, String locationId) {
		List<JsonObject> found = new ArrayList<>();
		synchronized (Venues.reservations) {
			List<JsonObject> all = new ArrayList<>(demoReservations);
			all.addAll(Venues.reservations);
			for (JsonObject reservation : all) {
				if (!reservation.has("created")) {
					reservation.addProperty("created", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
				}
				if (text(reservation, "mobapp_id").equals(appId) && (locationId.isEmpty() || text(reservation, "location_id").equals(locationId))) {
					found.add(reservation);
				}
			}
		}
		found.sort((a, b) -> text(b, "created").compareTo(text(a, "created")));
		return found;
	}

	/** A reservation as the merchant screens read it: its details and its location. */
	private JsonObject reservation(JsonObject reservation) throws ParseException {
		JsonObject detail = new JsonObject();
		detail.addProperty("id", text(reservation, "id"));
		detail.addProperty("status", reservation.has("status") ? text(reservation, "status") : "0");
		detail.addProperty("created", seconds(text(reservation, "created")));
		detail.addProperty("date", seconds(text(reservation, "date_of_reservation")));
		for (String key : new String[] {"name", "email", "phone", "occasion", "no_of_persons", "special_instructions"}) {
			detail.addProperty(key, text(reservation, key));
		}
		JsonObject location = new JsonObject();
		for (JsonElement candidate : locationsOf(text(reservation, "mobapp_id"))) {
			if (text(candidate.getAsJsonObject(), "id").equals(text(reservation, "location_id"))) {
				for (String key : new String[] {"name", "branch", "address1", "address2", "city"}) {
					location.addProperty(key, text(candidate.getAsJsonObject(), key));
				}
			}
		}
		JsonObject info = new JsonObject();
		info.add("ReservationDetail", detail);
		info.add("Location", location);
		return info;
	}

	private Backend.Reply reservationList(Backend.Request request) throws ParseException {
		JsonArray data = new JsonArray();
		for (JsonObject reservation : reservations(request.get("mobapp_id"), request.get("location_id"))) {
			data.add(reservation(reservation));
		}
		JsonObject result = new JsonObject();
		result.addProperty("status", "1");
		result.add("data", data);
		return Backend.Reply.result(result);
	}

	/** The reservation of the given id in any app, or null. */
	private JsonObject findReservation(String id) {
		for (String appId : backend.section("apps").keySet()) {
			for (JsonObject reservation : reservations(appId, "")) {
				if (text(reservation, "id").equals(id)) {
					return reservation;
				}
			}
		}
		return null;
	}

	private Backend.Reply reservationInfo(Backend.Request request) throws ParseException {
		JsonObject reservation = findReservation(request.get("id"));
		if (reservation == null) {
			return status(false, "No such reservation");
		}
		JsonObject result = new JsonObject();
		result.addProperty("status", "1");
		result.add("data", reservation(reservation));
		return Backend.Reply.result(result);
	}

	/** A new reservation is confirmed (1) or declined (-1), once. */
	private Backend.Reply reservationStatus(Backend.Request request) {
		JsonObject reservation = findReservation(request.get("reservation_id"));
		String status = request.get("status");
		if (reservation == null || !status.equals("1") && !status.equals("-1")) {
			return status(false, "No such reservation or status");
		}
		synchronized (Venues.reservations) {
			if (reservation.has("status") && !text(reservation, "status").equals("0")) {
				return status(false, "This reservation was already " + (text(reservation, "status").equals("1") ? "confirmed." : "declined."));
			}
			reservation.addProperty("status", status);
		}
		return status(true, status.equals("1") ? "Reservation confirmed." : "Reservation declined.");
	}

	/** The app's orders (at the location, when one is given). */
	private List<JsonObject> orders(String appId, String locationId) {
		List<JsonObject> found = new ArrayList<>();
		for (JsonElement order : backend.section("merchant").getAsJsonArray("orders")) {
			if (text(order.getAsJsonObject(), "mobapp_id").equals(appId)
					&& (locationId.isEmpty() || text(order.getAsJsonObject(), "location_id").equals(locationId))) {
				found.add(order.getAsJsonObject());
			}
		}
		return found;
	}

	/** The merchant's web page of orders: /orders/mobile_orders/{appId}[/{locationId}]. */
	private Backend.Reply ordersPage(Backend.Request request) {
		String[] ids = request.path.substring("/orders/mobile_orders/".length()).split("/");
		if (app(ids[0]) == null) {
			return new Backend.Reply(404, "text/html", "<html><body>No such app</body></html>");
		}
		StringBuilder page = new StringBuilder("<html><body><h1>Orders</h1><ul>");
		for (JsonObject order : orders(ids[0], ids.length > 1 ? ids[1] : "")) {
			page.append("<li>Order #").append(text(order, "id")).append(", ").append(text(order, "name")).append(", ")
					.append(text(order, "order_total")).append(", ").append(new String[] {"declined", "new", "accepted", "sent"}[Integer.parseInt(text(order, "status")) + 1])
					.append("</li>");
		}
		return Backend.Reply.html(page.append("</ul></body></html>").toString());
	}
}
