package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The push calls of the backend stand-in: a device registers its GCM registration id for an app
 * (deviceregistrations/registerdevice.json, unregisterdevice.php), and a push message sent to an app
 * (send(), e.g. from notifications/send_push_message.json in Merchant) is stored for each device
 * registered for it. Carrying it to the device is the push service's part: the GCM stand-in hands the
 * app what messages(deviceId) returns.
 */
public final class Push {

	private static Push current;

	private final Backend backend;
	/** Registration ids by app id, then device id. */
	private final Map<String, Map<String, String>> registrations = new LinkedHashMap<>();
	/** The payloads sent to each device, oldest first. */
	private final Map<String, List<Map<String, String>>> messages = new LinkedHashMap<>();

	Push(Backend backend) {
		this.backend = backend;
		current = this;
		backend.register("/deviceregistrations/registerdevice.json", this::register);
		backend.register("/deviceregistrations/unregisterdevice.php", this::unregister);
	}

	/** The registration id the device has for the app, or null when it has none. */
	public static synchronized String registration(String appId, String deviceId) {
		Map<String, String> devices = current.registrations.get(appId);
		return devices == null ? null : devices.get(deviceId);
	}

	/** The payloads sent to the device so far, oldest first. */
	public static synchronized List<Map<String, String>> messages(String deviceId) {
		List<Map<String, String>> sent = current.messages.get(deviceId);
		return sent == null ? new ArrayList<>() : new ArrayList<>(sent);
	}

	/** The devices registered for the app. */
	static synchronized Set<String> devices(String appId) {
		return new LinkedHashSet<>(current.registrations.getOrDefault(appId, new LinkedHashMap<>()).keySet());
	}

	/**
	 * Tells the app's merchant, on the app's devices as the merchant's server does, of a new "order" or
	 * "reservation" of the id at the location.
	 */
	static void tellMerchant(String appId, String kind, String id, String locationId, String locationName) {
		Map<String, String> payload = new LinkedHashMap<>();
		payload.put("message", "New " + kind + " " + id + " at " + locationName);
		payload.put(kind + "_id", id);
		payload.put("location_id", locationId);
		payload.put("location_name", locationName);
		send(appId, payload);
	}

	/** Stores the payload for every device registered for the app; returns how many there are. */
	static int send(String appId, Map<String, String> payload) {
		synchronized (Push.class) {
			Map<String, String> devices = current.registrations.getOrDefault(appId, new LinkedHashMap<>());
			for (String deviceId : devices.keySet()) {
				current.messages.computeIfAbsent(deviceId, id -> new ArrayList<>()).add(payload);
			}
			return devices.size();
		}
	}

	private Backend.Reply register(Backend.Request request) {
		String error = request.get("regId").isEmpty() ? "regId is missing"
				: request.get("deviceId").isEmpty() ? "deviceId is missing"
				: backend.section("apps").has(request.get("mobapp_id")) ? null : "no app " + request.get("mobapp_id");
		if (error != null) {
			JsonObject envelope = new JsonObject();
			envelope.add("result", status("0", error));
			return new Backend.Reply(400, "application/json; charset=utf-8", envelope.toString());
		}
		synchronized (Push.class) {
			registrations.computeIfAbsent(request.get("mobapp_id"), id -> new LinkedHashMap<>())
					.put(request.get("deviceId"), request.get("regId"));
		}
		return Backend.Reply.result(status("1", "Device registered"));
	}

	/** Drops the device's registration for the app when it is the posted registration id. */
	private Backend.Reply unregister(Backend.Request request) {
		boolean removed;
		synchronized (Push.class) {
			Map<String, String> devices = registrations.getOrDefault(request.get("mobapp_id"), new LinkedHashMap<>());
			removed = devices.remove(request.get("deviceId"), request.get("regId"));
		}
		return Backend.Reply.result(status(removed ? "1" : "0", removed ? "Device unregistered" : "Device not registered"));
	}

	private static JsonObject status(String status, String message) {
		JsonObject result = new JsonObject();
		result.addProperty("status", status);
		result.addProperty("message", message);
		return result;
	}
}
