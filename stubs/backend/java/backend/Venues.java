package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The events and reservations calls of the backend stand-in: an Events tab's events, served fresh
 * from the content (events/api.json, which the app refetches after a push), and a table
 * reservation at a location (reservations/create_reservation.json), checked against the
 * location's reservation settings, stored and pushed to the app's devices for its merchant.
 */
final class Venues {

	private final Backend backend;
	/** The reservations made, the oldest first; the merchant's screens (Merchant) list them and set their status. */
	static final List<JsonObject> reservations = new ArrayList<>();

	Venues(Backend backend) {
		this.backend = backend;
		backend.register("/events/api.json", this::events);
		backend.register("/reservations/create_reservation.json", this::reserve);
	}

	/** The app tab of the given id in any app of the content, or null. */
	private JsonObject tab(String apptabId) {
		for (String appId : backend.section("apps").keySet()) {
			for (JsonElement tab : backend.section("apps").getAsJsonObject(appId).getAsJsonObject("data").getAsJsonArray("Apptab")) {
				if (tab.getAsJsonObject().get("id").getAsString().equals(apptabId)) {
					return tab.getAsJsonObject();
				}
			}
		}
		return null;
	}

	private Backend.Reply events(Backend.Request request) {
		JsonObject tab = tab(request.get("apptab_id"));
		if (tab == null || !tab.has("Event")) {
			return Backend.Reply.result(status(0, "No events for apptab " + request.get("apptab_id")));
		}
		JsonObject data = new JsonObject();
		data.add("Event", tab.get("Event"));
		JsonObject result = status(1, null);
		result.add("data", data);
		return Backend.Reply.result(result);
	}

	/** Checks the request against the location's reservation settings for the tab, then stores it. */
	private Backend.Reply reserve(Backend.Request request) {
		JsonObject location = null;
		JsonObject setting = null;
		JsonObject app = backend.section("apps").getAsJsonObject(request.get("mobapp_id"));
		for (JsonElement tab : app == null ? new JsonArray() : app.getAsJsonObject("data").getAsJsonArray("Apptab")) {
			for (JsonElement loc : tab.getAsJsonObject().has("Location") ? tab.getAsJsonObject().getAsJsonArray("Location") : new JsonArray()) {
				for (JsonElement res : loc.getAsJsonObject().has("Reservation") ? loc.getAsJsonObject().getAsJsonArray("Reservation") : new JsonArray()) {
					if (res.getAsJsonObject().get("location_id").getAsString().equals(request.get("location_id"))
							&& res.getAsJsonObject().get("apptab_id").getAsString().equals(request.get("apptab_id"))) {
						location = loc.getAsJsonObject();
						setting = res.getAsJsonObject();
					}
				}
			}
		}
		if (setting == null) {
			return Backend.Reply.result(status(0, "This location takes no reservations."));
		}
		if (request.get("name").trim().isEmpty() || request.get("phone").trim().isEmpty() || request.get("no_of_persons").isEmpty()) {
			return Backend.Reply.result(status(0, "Name, phone and party size are required."));
		}
		Date date;
		try {
			date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(request.get("date_of_reservation"));
		} catch (ParseException e) {
			return Backend.Reply.result(status(0, "Invalid date: " + request.get("date_of_reservation")));
		}
		String time = new SimpleDateFormat("HH:mm:ss").format(date);
		long leadHours = Long.parseLong(setting.get("min_time").getAsString());
		if (date.getTime() < System.currentTimeMillis() + leadHours * 3600000L || time.compareTo(setting.get("start_time").getAsString()) < 0
				|| time.compareTo(setting.get("end_time").getAsString()) > 0) {
			return Backend.Reply.result(status(0, "We take reservations " + leadHours + " hours ahead, between "
					+ setting.get("start_time").getAsString() + " and " + setting.get("end_time").getAsString() + "."));
		}
		JsonObject reservation = new JsonObject();
		for (String key : request.params.keySet()) {
			reservation.addProperty(key, request.get(key));
		}
		synchronized (reservations) {
			reservations.add(reservation);
			reservation.addProperty("id", reservations.size());
		}
		Push.tellMerchant(request.get("mobapp_id"), "reservation", reservation.get("id").getAsString(), request.get("location_id"),
				location.get("name").getAsString());
		return Backend.Reply.result(status(1, "Reservation " + reservation.get("id").getAsInt() + " for " + request.get("name")
				+ " at " + location.get("name").getAsString() + " on " + request.get("date_of_reservation").substring(0, 16)
				+ " for " + request.get("no_of_persons") + " is requested."));
	}

	private static JsonObject status(int status, String message) {
		JsonObject result = new JsonObject();
		result.addProperty("status", status);
		if (message != null) {
			result.addProperty("message", message);
		}
		return result;
	}
}
