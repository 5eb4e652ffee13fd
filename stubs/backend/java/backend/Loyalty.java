package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The loyalty calls of the backend stand-in: punch cards (loyalities/loyalties_punches.json lists a
 * location's cards with the fan's punches and takes punches kept offline, validates.json punches a
 * card, redeem.json redeems a full one), points (points/get_points.json, earn_points.json for a
 * scanned receipt code, activities/save_activity.json for an activity done), rewards bought with
 * points (rewards/redeem_reward.json), the leaderboard (fans/fan_leaderboard.json) and what a scanned
 * QR code stands for (qr_codes/get_qr_data.json). Cards, activities, rewards and locations come from
 * the app's tabs in the content file; receipt and QR codes from its "loyalty" part; fans from
 * Accounts. Punches, redemptions and points are kept in memory per fan, and counted per app for its
 * statistics (Merchant); a fan wall post earns the points of the app's post activity (FanWall).
 */
final class Loyalty {

	private final Backend backend;
	/** The punches of each fan's card: "fanId/cardId" to the count. */
	private final Map<String, Integer> punches = new LinkedHashMap<>();
	/** The single-use cards each fan has redeemed: "fanId/cardId". */
	private final Set<String> redeemed = new HashSet<>();
	/** Each fan's points history, the newest first. */
	private final Map<String, List<JsonObject>> points = new LinkedHashMap<>();
	/** The activities done today: "fanId/activityId/day". */
	private final Set<String> activitiesDone = new HashSet<>();
	private final Set<String> usedReceipts = new HashSet<>();
	/** Per app, the punches given and the redemptions (full cards and rewards), which its statistics count. */
	private final Map<String, Integer> punchesGiven = new LinkedHashMap<>();
	private final Map<String, Integer> redemptions = new LinkedHashMap<>();
	private int nextId = 7001;

	Loyalty(Backend backend) {
		this.backend = backend;
		backend.register("/loyalities/loyalties_punches.json", this::cards);
		backend.register("/loyalities/validates.json", this::punch);
		backend.register("/loyalities/redeem.json", this::redeemCard);
		backend.register("/points/get_points.json", this::points);
		backend.register("/points/earn_points.json", this::earnPoints);
		backend.register("/activities/save_activity.json", this::saveActivity);
		backend.register("/rewards/redeem_reward.json", this::redeemReward);
		backend.register("/fans/fan_leaderboard.json", this::leaderboard);
		backend.register("/qr_codes/get_qr_data.json", this::qrCode);
	}

	/**
	 * A location's punch cards with the fan's punches; with punchcard_id, the punches the app kept
	 * while offline (the card's count of used punches) are taken.
	 */
	private synchronized Backend.Reply cards(Backend.Request request) {
		String fanId = request.get("fan_id");
		if (!request.get("punchcard_id").isEmpty()) {
			JsonObject card = card(request.get("punchcard_id"));
			int count = number(request.get("current_no_of_punches"));
			if (Accounts.account(fanId) == null || card == null || count < 0 || count > card.get("no_of_punches").getAsInt()) {
				return error("msg", "These punches could not be taken.");
			}
			String key = fanId + "/" + request.get("punchcard_id");
			punchesGiven.merge(card.get("mobapp_id").getAsString(), Math.max(0, count - punches.getOrDefault(key, 0)), Integer::sum);
			punches.put(key, Math.max(count, punches.getOrDefault(key, 0)));
			JsonObject result = status("1");
			result.addProperty("punchcard_id", request.get("punchcard_id"));
			result.addProperty("current_no_of_punches", String.valueOf(punches.get(key)));
			return Backend.Reply.result(result);
		}
		JsonArray list = new JsonArray();
		for (JsonElement each : tab(request.get("mobapp_id"), 19).getAsJsonArray("Location")) {
			if (!each.getAsJsonObject().get("id").getAsString().equals(request.get("location_id"))) {
				continue;
			}
			for (JsonElement element : each.getAsJsonObject().getAsJsonArray("Loyality")) {
				JsonObject card = element.getAsJsonObject().deepCopy();
				// The store's codes are checked here and not sent.
				card.add("secret_code", JsonNull.INSTANCE);
				card.add("secret_code_redemption", JsonNull.INSTANCE);
				if (request.get("apptab_id").isEmpty() || card.get("apptab_id").getAsString().equals(request.get("apptab_id"))) {
					card.addProperty("current_no_of_punches", String.valueOf(punches.getOrDefault(fanId + "/" + card.get("id").getAsString(), 0)));
					list.add(card);
				}
			}
		}
		JsonObject result = status("1");
		result.add("Loyality", list);
		return Backend.Reply.result(result);
	}

	/** Punches a card up to the count asked for, with the card's secret code (or QR code) as the app's setting asks. */
	private synchronized Backend.Reply punch(Backend.Request request) {
		String fanId = request.get("fan_id");
		JsonObject card = card(request.get("punchcard_id"));
		if (Accounts.account(fanId) == null || card == null) {
			return error("msg", "Please log in to punch this card.");
		}
		if (expired(card)) {
			return error("msg", "This card has expired.");
		}
		if (!atCardsLocation(card, request)) {
			return error("msg", "This card is not punched at this location.");
		}
		if (!codeAccepted(card, "secret_code", request, false)) {
			return error("msg", "Incorrect code.");
		}
		String key = fanId + "/" + card.get("id").getAsString();
		int count = number(request.get("current_no_of_punches"));
		int total = card.get("no_of_punches").getAsInt();
		if (count <= punches.getOrDefault(key, 0) || count > total) {
			return error("msg", "No new punches: the card has " + punches.getOrDefault(key, 0) + " of " + total + ".");
		}
		punchesGiven.merge(card.get("mobapp_id").getAsString(), count - punches.getOrDefault(key, 0), Integer::sum);
		punches.put(key, count);
		JsonObject result = status("1");
		result.addProperty("msg", "Card punched: " + count + " of " + total + ".");
		return Backend.Reply.result(result);
	}

	/** Redeems a full card with its redemption code (or QR code) as the app's setting asks; a card used many times starts again. */
	private synchronized Backend.Reply redeemCard(Backend.Request request) {
		String fanId = request.get("fan_id");
		JsonObject card = card(request.get("punchcard_id"));
		if (Accounts.account(fanId) == null || card == null) {
			return error("message", "Please log in to redeem this card.");
		}
		String key = fanId + "/" + card.get("id").getAsString();
		if (punches.getOrDefault(key, 0) < card.get("no_of_punches").getAsInt()) {
			return error("message", "The card is not full yet.");
		}
		if (!atCardsLocation(card, request)) {
			return error("message", "This card is not redeemed at this location.");
		}
		if (redeemed.contains(key) || !codeAccepted(card, "secret_code_redemption", request, true)) {
			return error("message", redeemed.contains(key) ? "This card has been redeemed." : "Incorrect code.");
		}
		punches.put(key, 0);
		redemptions.merge(card.get("mobapp_id").getAsString(), 1, Integer::sum);
		if (!card.get("multi_use").getAsBoolean()) {
			redeemed.add(key);
		}
		JsonObject result = status("1");
		result.addProperty("message", "Offer successfully redeemed.");
		return Backend.Reply.result(result);
	}

	/** The fan's points history and total. */
	private synchronized Backend.Reply points(Backend.Request request) {
		if (Accounts.account(request.get("fan_id")) == null) {
			return error("message", "Please log in to see your points.");
		}
		JsonArray data = new JsonArray();
		int total = 0;
		for (JsonObject entry : points.getOrDefault(request.get("fan_id"), new ArrayList<>())) {
			data.add(entry);
			total += entry.get("points").getAsInt();
		}
		JsonObject result = status("1");
		result.addProperty("total_points", String.valueOf(total));
		result.add("data", data);
		return Backend.Reply.result(result);
	}

	/** The points of a receipt's code (the app's "loyalty" earn_codes), once per code. */
	private synchronized Backend.Reply earnPoints(Backend.Request request) {
		String fanId = request.get("fan_id");
		JsonObject code = find(backend.section("loyalty").getAsJsonObject(request.get("mobapp_id")).getAsJsonArray("earn_codes"),
				"code", request.get("qr_code"));
		if (Accounts.account(fanId) == null || code == null) {
			return error("message", "This code is not valid.");
		}
		if (!usedReceipts.add(request.get("mobapp_id") + "/" + code.get("code").getAsString())) {
			return error("message", "This code has already been used.");
		}
		JsonObject entry = entry(fanId, code.get("points").getAsString());
		entry.addProperty("order_id", code.get("order_id").getAsString());
		entry.add("Location", location(request.get("mobapp_id"), code.get("location_id").getAsString()));
		JsonObject result = status("1");
		result.addProperty("points", code.get("points").getAsString());
		return Backend.Reply.result(result);
	}

	/** The points of an activity of the app's Activities tab, once a day. */
	private synchronized Backend.Reply saveActivity(Backend.Request request) {
		String fanId = request.get("fan_id");
		JsonObject activity = find(tab(request.get("mobapp_id"), 31).getAsJsonArray("Activity"), "id", request.get("activity_id"));
		if (Accounts.account(fanId) == null || activity == null || !activity.get("type").getAsString().equals(request.get("type"))) {
			return error("message", "This activity earns no points.");
		}
		if (!credit(fanId, activity)) {
			return error("message", earned(activity, false));
		}
		JsonObject result = status("1");
		result.addProperty("message", earned(activity, true));
		return Backend.Reply.result(result);
	}

	/**
	 * Credits the fan with the points of the app's activity of the type (e.g. "post"), once a day; returns what
	 * the fan is told, or null when the app has no such activity.
	 */
	synchronized String creditActivity(String mobappId, String fanId, String type) {
		JsonObject tab = tab(mobappId, 31);
		JsonObject activity = tab == null ? null : find(tab.getAsJsonArray("Activity"), "type", type);
		return activity == null ? null : earned(activity, credit(fanId, activity));
	}

	/** Adds the activity's points to the fan's history unless the fan did it today; whether it did. */
	private boolean credit(String fanId, JsonObject activity) {
		String id = activity.get("id").getAsString();
		if (!activitiesDone.add(fanId + "/" + id + "/" + System.currentTimeMillis() / 86400000L)) {
			return false;
		}
		entry(fanId, activity.get("points").getAsString()).addProperty("point_id", id);
		return true;
	}

	private static String earned(JsonObject activity, boolean credited) {
		String name = activity.get("name").getAsString();
		return credited ? "You earned " + activity.get("points").getAsString() + " points for " + name + "."
				: "You have already earned points for " + name + " today.";
	}

	/** The punches given on the app's cards. */
	synchronized int punchesGiven(String mobappId) {
		return punchesGiven.getOrDefault(mobappId, 0);
	}

	/** The app's redemptions: full cards and rewards. */
	synchronized int redemptions(String mobappId) {
		return redemptions.getOrDefault(mobappId, 0);
	}

	/** Spends the fan's points on a reward of the app's Rewards tab at one of its locations. */
	private synchronized Backend.Reply redeemReward(Backend.Request request) {
		String fanId = request.get("fan_id");
		JsonObject reward = find(tab(request.get("mobapp_id"), 26).getAsJsonArray("Reward"), "id", request.get("reward_id"));
		JsonObject location = location(request.get("mobapp_id"), request.get("location_id"));
		if (Accounts.account(fanId) == null || reward == null || location == null) {
			return error("message", "This reward cannot be redeemed here.");
		}
		int total = 0;
		for (JsonObject entry : points.getOrDefault(fanId, new ArrayList<>())) {
			total += entry.get("points").getAsInt();
		}
		int cost = reward.get("redemption_points").getAsInt();
		if (total < cost) {
			return error("message", reward.get("title").getAsString() + " needs " + cost + " points; you have " + total + ".");
		}
		String redeemId = String.valueOf(nextId);
		String barCode = "http://api.loyalty-backend.example/rewards/redeemed/" + redeemId + "/barcode.png";
		redemptions.merge(request.get("mobapp_id"), 1, Integer::sum);
		JsonObject entry = entry(fanId, String.valueOf(-cost));
		entry.addProperty("reward_id", reward.get("id").getAsString());
		entry.addProperty("redeem_id", redeemId);
		entry.addProperty("bar_code", barCode);
		entry.add("Reward", reward.deepCopy());
		entry.add("Location", location);
		JsonObject result = status("1");
		result.addProperty("redeem_id", redeemId);
		result.addProperty("bar_code", barCode);
		result.add("reward", reward.deepCopy());
		return Backend.Reply.result(result);
	}

	/** The fans who earned the most points in the interval (DAILY, WEEKLY, MONTHLY or ALL), and the asking fan's rank. */
	private synchronized Backend.Reply leaderboard(Backend.Request request) {
		int days = "DAILY".equals(request.get("interval")) ? 1 : "WEEKLY".equals(request.get("interval")) ? 7
				: "MONTHLY".equals(request.get("interval")) ? 30 : 100000;
		long since = System.currentTimeMillis() / 1000 - days * 86400L;
		List<JsonObject> board = new ArrayList<>();
		for (Map.Entry<String, List<JsonObject>> fan : points.entrySet()) {
			int earned = 0;
			for (JsonObject entry : fan.getValue()) {
				if (entry.get("points").getAsInt() > 0 && entry.get("created").getAsLong() >= since) {
					earned += entry.get("points").getAsInt();
				}
			}
			JsonObject account = Accounts.account(fan.getKey());
			if (earned > 0 && account != null) {
				JsonObject row = new JsonObject();
				row.addProperty("id", fan.getKey());
				row.addProperty("name", account.get("name").getAsString());
				row.addProperty("points", String.valueOf(earned));
				row.addProperty("photo", account.get("photo").getAsString());
				board.add(row);
			}
		}
		board.sort((a, b) -> b.get("points").getAsInt() - a.get("points").getAsInt());
		JsonArray data = new JsonArray();
		String rank = "-";
		for (JsonObject row : board) {
			data.add(row);
			if (row.get("id").getAsString().equals(request.get("fan_id"))) {
				rank = String.valueOf(data.size());
			}
		}
		JsonObject result = status("1");
		result.addProperty("rank", rank);
		result.add("data", data);
		return Backend.Reply.result(result);
	}

	/** What a QR code of the app stands for: a text (type 1), a web page (2) or a section or its item (3). */
	private Backend.Reply qrCode(Backend.Request request) {
		JsonObject loyalty = backend.section("loyalty").getAsJsonObject(request.get("mobapp_id"));
		JsonObject code = loyalty == null ? null : find(loyalty.getAsJsonArray("qr_codes"), "code", request.get("qr_code"));
		if (code == null) {
			return error("message", "This QR code is not one of this app's.");
		}
		JsonObject data = new JsonObject();
		for (String field : new String[] {"tab_id", "section_id", "record_id", "custom", "type"}) {
			data.addProperty(field, code.has(field) ? code.get(field).getAsString() : "");
		}
		JsonObject result = status("1");
		result.add("data", data);
		return Backend.Reply.result(result);
	}

	/** Whether the request's code opens the card: a typed code, a scanned one or none, by the app's loyalty setting. */
	private boolean codeAccepted(JsonObject card, String codeField, Backend.Request request, boolean redeem) {
		int mode = number(backend.section("apps").getAsJsonObject(card.get("mobapp_id").getAsString())
				.getAsJsonObject("data").getAsJsonObject("MobappSetting").get("isQRCodeLoyalty").getAsString());
		String code = card.get(codeField).getAsString();
		if (mode == 0 || mode == 3 && !redeem) {
			return code.equals(request.get("secret_code"));
		}
		if (mode == 1 || mode == 2 || mode == 4 && !redeem) {
			return code.equals(request.get("bar_code"));
		}
		return "0".equals(request.get("secret_code"));
	}

	/** Whether the request names no location (a scanned code stands for it) or the card's own. */
	private static boolean atCardsLocation(JsonObject card, Backend.Request request) {
		return !request.params.containsKey("location_id")
				|| card.getAsJsonObject("LoyalitiesLocation").get("location_id").getAsString().equals(request.get("location_id"));
	}

	private static boolean expired(JsonObject card) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(card.get("valid_thru").getAsString()).getTime() < System.currentTimeMillis();
		} catch (ParseException e) {
			return true;
		}
	}

	/** A new entry of the fan's points history. */
	private JsonObject entry(String fanId, String amount) {
		JsonObject entry = new JsonObject();
		entry.addProperty("id", String.valueOf(nextId++));
		for (String field : new String[] {"order_id", "point_id", "reward_id", "redeem_id", "bar_code"}) {
			entry.addProperty(field, "");
		}
		entry.addProperty("points", amount);
		entry.addProperty("created", String.valueOf(System.currentTimeMillis() / 1000));
		points.computeIfAbsent(fanId, f -> new ArrayList<>()).add(0, entry);
		return entry;
	}

	/** The punch card of the id in any app's locations, with its app's id as "mobapp_id"; null when there is none. */
	private JsonObject card(String id) {
		for (Map.Entry<String, JsonElement> app : backend.section("apps").entrySet()) {
			JsonObject locations = tab(app.getKey(), 19);
			for (JsonElement location : locations == null ? new JsonArray() : locations.getAsJsonArray("Location")) {
				JsonArray cards = location.getAsJsonObject().getAsJsonArray("Loyality");
				JsonObject card = cards == null ? null : find(cards, "id", id);
				if (card != null) {
					card = card.deepCopy();
					card.addProperty("mobapp_id", app.getKey());
					return card;
				}
			}
		}
		return null;
	}

	/** The location's id, name and branch, as a points entry names it; null when the app has no such location. */
	private JsonObject location(String mobappId, String id) {
		JsonObject location = find(tab(mobappId, 19).getAsJsonArray("Location"), "id", id);
		if (location == null) {
			return null;
		}
		JsonObject named = new JsonObject();
		for (String field : new String[] {"id", "name", "branch"}) {
			named.addProperty(field, location.get(field).getAsString());
		}
		return named;
	}

	/** The app's tab of the feature, or null. */
	private JsonObject tab(String mobappId, int feature) {
		JsonObject app = backend.section("apps").getAsJsonObject(mobappId);
		for (JsonElement tab : app == null ? new JsonArray() : app.getAsJsonObject("data").getAsJsonArray("Apptab")) {
			if (tab.getAsJsonObject().get("tab_id").getAsInt() == feature) {
				return tab.getAsJsonObject();
			}
		}
		return null;
	}

	private static JsonObject find(JsonArray list, String field, String value) {
		for (JsonElement each : list == null ? new JsonArray() : list) {
			if (each.getAsJsonObject().has(field) && each.getAsJsonObject().get(field).getAsString().equals(value)) {
				return each.getAsJsonObject();
			}
		}
		return null;
	}

	private static int number(String text) {
		try {
			return Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	private static JsonObject status(String status) {
		JsonObject result = new JsonObject();
		result.addProperty("status", status);
		return result;
	}

	private static Backend.Reply error(String field, String text) {
		JsonObject result = status("0");
		result.addProperty(field, text);
		return Backend.Reply.result(result);
	}
}
