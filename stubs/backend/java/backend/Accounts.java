package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;

/**
 * The fan-account calls of the backend stand-in: registration with a verification code
 * (fans/account_create.json), login (account_check.json), password reset (forgot_password.json,
 * update_password.json), profile updates (account_update.json, account_key_update.json), notification
 * groups (add_groups.json), the profile photo (aws_upload.json), social sign-in (signin.json), the
 * fan's state at app start (fan_status.json), and Twitter's verify_credentials and user_timeline for the
 * account of stubs/signin.properties. Accounts live in memory, seeded from the content file's "fans".
 *
 * The stand-in sends no mail or SMS: the codes it would send are kept per address, and
 * mailedCode(address) is what the user reads in their mail.
 */
public final class Accounts {

	private static Accounts current;

	private final Backend backend;
	private final List<Fan> fans = new ArrayList<>();
	/** The last code sent to each e-mail address or phone number (lower case). */
	private final Map<String, String> mailbox = new LinkedHashMap<>();
	private final SecureRandom random = new SecureRandom();
	private int nextId = 5001;
	private int photos;

	/** One fan account of an app. */
	private static final class Fan {
		String id;
		String mobappId;
		String name = "";
		String email = "";
		String loginId = "";
		String password = "";
		String photo = "";
		String group = "1";
		String extraInfo = "";
		String socialId = "";
		String loginVia = "0";
		boolean verified;
		boolean resetRequested;
		/** A new login e-mail or phone waiting for its code. */
		String newKey;
		final TreeSet<String> groups = new TreeSet<>();
	}

	Accounts(Backend backend) {
		this.backend = backend;
		current = this;
		JsonArray seeded = backend.content.getAsJsonArray("fans");
		for (int i = 0; seeded != null && i < seeded.size(); i++) {
			JsonObject json = seeded.get(i).getAsJsonObject();
			Fan fan = new Fan();
			fan.id = json.get("id").getAsString();
			fan.mobappId = json.get("mobapp_id").getAsString();
			fan.name = json.get("name").getAsString();
			fan.email = json.get("email").getAsString();
			fan.loginId = json.get("login_id").getAsString();
			fan.password = json.get("password").getAsString();
			fan.group = json.get("group").getAsString();
			fan.extraInfo = json.get("extra_info").getAsString();
			fan.verified = true;
			fans.add(fan);
		}
		backend.register("/fans/account_create.json", this::create);
		backend.register("/fans/account_check.json", this::check);
		backend.register("/fans/forgot_password.json", this::forgotPassword);
		backend.register("/fans/update_password.json", this::updatePassword);
		backend.register("/fans/account_update.json", this::update);
		backend.register("/fans/account_key_update.json", this::keyUpdate);
		backend.register("/fans/add_groups.json", this::addGroups);
		backend.register("/fans/aws_upload.json", this::upload);
		backend.register("/fans/signin.json", this::signIn);
		backend.register("/fans/fan_status.json", this::status);
		backend.register("/1.1/account/verify_credentials.json", this::twitterAccount);
		backend.register("/1.1/statuses/user_timeline.json", this::twitterTimeline);
	}

	/** The last verification code sent to the e-mail address or phone number, or null: what the user reads. */
	public static synchronized String mailedCode(String address) {
		return current.mailbox.get(address.toLowerCase());
	}

	/** The verified account of the fan id as the app gets it at login (name, email, photo, ...), or null. */
	static synchronized JsonObject account(String fanId) {
		Fan fan = current.fan(fanId);
		return fan == null || !fan.verified ? null : current.fanJson(fan);
	}

	/** Sign-up, or a new code for it (resend); with verify=1 the account is confirmed. */
	private synchronized Backend.Reply create(Backend.Request request) {
		String email = request.get("email").trim();
		String phone = request.get("login_id").trim();
		if (request.get("verify").equals("1")) {
			Fan fan = find(request.get("mobapp_id"), email, phone, false);
			if (fan == null || !fan.password.equals(request.get("password"))) {
				return error("message", "No sign-up is waiting for this code. Please register again.");
			}
			fan.verified = true;
			JsonObject result = fanJson(fan);
			result.addProperty("message", "Welcome " + fan.name + ", your account is verified.");
			return Backend.Reply.result(result);
		}
		if (request.get("firstName").trim().isEmpty() || request.get("password").isEmpty()
				|| email.isEmpty() && phone.isEmpty() || !email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
			return error("error", "Please give your name, a valid e-mail or phone and a password.");
		}
		if (find(request.get("mobapp_id"), email, phone, true) != null) {
			return error("error", "An account with this " + (email.isEmpty() ? "phone number" : "e-mail") + " already exists.");
		}
		Fan fan = find(request.get("mobapp_id"), email, phone, false);
		if (fan == null) {
			fan = newFan(request.get("mobapp_id"));
		}
		fan.name = request.get("firstName").trim();
		fan.email = email;
		fan.loginId = phone;
		fan.password = request.get("password");
		return sentCode(fan, email.isEmpty() ? phone : email, null);
	}

	private synchronized Backend.Reply check(Backend.Request request) {
		Fan fan = find(request.get("mobapp_id"), request.get("email").trim(), request.get("login_id").trim(), true);
		if (fan == null || !fan.password.equals(request.get("password"))) {
			return error("error", "The login or password is wrong.");
		}
		return Backend.Reply.result(fanJson(fan));
	}

	/**
	 * A password reset code for the account of the e-mail or phone; with fan_id, the code for a new
	 * login e-mail or phone (resend), and with verify=1 that change is made.
	 */
	private synchronized Backend.Reply forgotPassword(Backend.Request request) {
		String email = request.get("email").trim();
		String phone = request.get("login_id").trim();
		if (!request.get("fan_id").isEmpty()) {
			Fan fan = fan(request.get("fan_id"));
			String key = email.isEmpty() ? phone : email;
			if (fan == null || !key.equals(fan.newKey)) {
				return error("message", "No change of login is waiting for " + key + ".");
			}
			if (!request.get("verify").equals("1")) {
				return sentCode(fan, key, "A new code has been sent to " + key + ".");
			}
			if (email.isEmpty()) {
				fan.loginId = phone;
			} else {
				fan.email = email;
			}
			fan.newKey = null;
			JsonObject result = fanJson(fan);
			result.addProperty("message", "Your login is now " + key + ".");
			return Backend.Reply.result(result);
		}
		Fan fan = find(request.get("mobapp_id"), email, phone, true);
		if (fan == null) {
			return error("message", "No account was found for " + (email.isEmpty() ? phone : email) + ".");
		}
		fan.resetRequested = true;
		return sentCode(fan, email.isEmpty() ? phone : email, null);
	}

	/** The new password of an account whose reset was asked for. */
	private synchronized Backend.Reply updatePassword(Backend.Request request) {
		Fan fan = find(null, request.get("email").trim(), request.get("login_id").trim(), true);
		if (fan == null || !fan.resetRequested || request.get("password").isEmpty()) {
			return error("message", "No password reset was asked for this account.");
		}
		fan.password = request.get("password");
		fan.resetRequested = false;
		return message("Your password has been changed. Please log in.");
	}

	/** The fan's name, e-mail and phone (a social fan adds them here, social_login=1). */
	private synchronized Backend.Reply update(Backend.Request request) {
		Fan fan = fan(request.get("fan_id"));
		if (fan == null) {
			return error("error", "No such account.");
		}
		String email = request.get("email").trim();
		String phone = request.get("login_id").trim();
		for (Fan other : fans) {
			if (other != fan && other.verified && other.mobappId.equals(fan.mobappId) && other.loginVia.equals("0")
					&& (!email.isEmpty() && other.email.equalsIgnoreCase(email) || !phone.isEmpty() && other.loginId.equals(phone))) {
				return error("error", "This e-mail or phone is used by another account.");
			}
		}
		fan.name = request.get("firstName").trim().isEmpty() ? fan.name : request.get("firstName").trim();
		fan.email = email;
		fan.loginId = phone;
		JsonObject result = fanJson(fan);
		result.addProperty("message", "Your profile has been saved.");
		return Backend.Reply.result(result);
	}

	/** A code to the new login e-mail or phone; forgot_password.json with verify=1 then makes the change. */
	private synchronized Backend.Reply keyUpdate(Backend.Request request) {
		Fan fan = fan(request.get("fan_id"));
		String email = request.get("email").trim();
		String key = email.isEmpty() ? request.get("login_id").trim() : email;
		if (fan == null || key.isEmpty()) {
			return error("error", "No such account.");
		}
		if (find(fan.mobappId, email, email.isEmpty() ? key : "", true) != null) {
			return error("error", key + " is already used by an account.");
		}
		fan.newKey = key;
		return sentCode(fan, key, null);
	}

	/** Turns the fan's notification groups (the app's location and interest ids) on and off. */
	private synchronized Backend.Reply addGroups(Backend.Request request) {
		Fan fan = fan(request.get("fan_id"));
		if (fan == null) {
			return error("message", "No such account.");
		}
		List<String> known = new ArrayList<>();
		JsonObject data = backend.section("apps").getAsJsonObject(fan.mobappId).getAsJsonObject("data");
		for (String list : new String[] {"Locations", "Interests"}) {
			for (JsonElement group : data.getAsJsonArray(list)) {
				known.add(group.getAsJsonObject().get("id").getAsString());
			}
		}
		List<String> enable = ids(request.get("enable"));
		List<String> disable = ids(request.get("disable"));
		for (String id : enable) {
			if (!known.contains(id)) {
				return error("message", "Unknown group " + id + ".");
			}
		}
		fan.groups.removeAll(disable);
		fan.groups.addAll(enable);
		return message("Your notification settings have been saved.");
	}

	/** The fan's new profile photo, served from then on at the URL the reply gives. */
	private synchronized Backend.Reply upload(Backend.Request request) {
		Fan fan = fan(request.get("fan_id"));
		byte[] photo = request.files.get("photo");
		if (fan == null || photo == null || photo.length == 0) {
			return error("msg", "Please choose a photo.");
		}
		String path = "/fans/" + fan.id + "/photo" + (++photos) + ".jpg";
		backend.holdImage(path, photo);
		fan.photo = "http://api.fanapp.example" + path;
		JsonObject result = new JsonObject();
		result.addProperty("status", "1");
		result.addProperty("url", fan.photo);
		return Backend.Reply.result(result);
	}

	/** Facebook (loginVia=1) or Twitter (2) sign-in: the fan of that social id, made at the first sign-in. */
	private synchronized Backend.Reply signIn(Backend.Request request) {
		String via = request.get("loginVia");
		if (!via.equals("1") && !via.equals("2") || request.get("social_id").isEmpty()) {
			return error("message", "Unknown sign-in.");
		}
		Fan fan = null;
		for (Fan each : fans) {
			if (each.mobappId.equals(request.get("mobapp_id")) && each.loginVia.equals(via)
					&& each.socialId.equals(request.get("social_id"))) {
				fan = each;
			}
		}
		if (fan == null) {
			fan = newFan(request.get("mobapp_id"));
			fan.loginVia = via;
			fan.socialId = request.get("social_id");
			fan.email = request.get("email");
			fan.verified = true;
		}
		fan.name = request.get("firstName");
		fan.photo = request.get("userPhoto");
		JsonObject result = fanJson(fan);
		result.addProperty("social_id", fan.socialId);
		result.add("Locations", result.remove("locations"));
		result.add("Interests", result.remove("interests"));
		return Backend.Reply.result(result);
	}

	/** The logged-in fan's account, as the app refreshes it at start. */
	private synchronized Backend.Reply status(Backend.Request request) {
		Fan fan = fan(request.get("fan_id"));
		if (fan == null || !fan.mobappId.equals(request.get("mobapp_id"))) {
			return error("message", "No such account.");
		}
		return Backend.Reply.result(fanJson(fan));
	}

	/** Twitter's account of the access token in the request's OAuth header (stubs/signin.properties). */
	private Backend.Reply twitterAccount(Backend.Request request) throws IOException {
		JsonObject user = twitterUser(request);
		return user == null ? invalidToken() : Backend.Reply.json(user);
	}

	/** That account's recent tweets (the content file's "tweets"), newest first, each with the account's user object. */
	private Backend.Reply twitterTimeline(Backend.Request request) throws IOException {
		JsonObject user = twitterUser(request);
		if (user == null) {
			return invalidToken();
		}
		JsonArray timeline = new JsonArray();
		JsonArray tweets = backend.content.getAsJsonArray("tweets");
		for (int i = 0; tweets != null && i < tweets.size(); i++) {
			JsonObject tweet = tweets.get(i).getAsJsonObject().deepCopy();
			tweet.add("user", user);
			timeline.add(tweet);
		}
		return Backend.Reply.json(timeline);
	}

	/** The user object of the twitter.* account when the request is signed with its token, else null. */
	private static JsonObject twitterUser(Backend.Request request) throws IOException {
		Properties account = new Properties();
		try (InputStream in = new FileInputStream("stubs/signin.properties")) {
			account.load(in);
		}
		String token = account.getProperty("twitter.token");
		String header = String.valueOf(request.headers.getFirst("Authorization"));
		if (token == null || !header.contains("oauth_token=\"" + token + "\"")) {
			return null;
		}
		String id = token.substring(0, token.indexOf('-'));
		JsonObject user = new JsonObject();
		user.addProperty("id", Long.parseLong(id));
		user.addProperty("name", account.getProperty("twitter.name"));
		user.addProperty("screen_name", account.getProperty("twitter.screen_name"));
		user.addProperty("profile_image_url", "http://api.twitter.com/profile_images/" + id + "/normal.png");
		return user;
	}

	private static Backend.Reply invalidToken() {
		JsonObject error = new JsonObject();
		error.addProperty("errors", "Invalid or expired token.");
		return new Backend.Reply(401, "application/json", error.toString());
	}

	private Fan newFan(String mobappId) {
		Fan fan = new Fan();
		fan.id = String.valueOf(nextId++);
		fan.mobappId = mobappId;
		fans.add(fan);
		return fan;
	}

	/** A new random code (not the last one) for the fan, "sent" to the address. */
	private Backend.Reply sentCode(Fan fan, String address, String message) {
		String code;
		do {
			code = String.valueOf(1000 + random.nextInt(9000));
		} while (code.equals(mailbox.get(address.toLowerCase())));
		mailbox.put(address.toLowerCase(), code);
		JsonObject result = new JsonObject();
		result.addProperty("status", "1");
		result.addProperty("verification_code", code);
		result.addProperty("message", message != null ? message : "A verification code has been sent to " + address + ".");
		return Backend.Reply.result(result);
	}

	private Fan fan(String id) {
		for (Fan fan : fans) {
			if (fan.id.equals(id)) {
				return fan;
			}
		}
		return null;
	}

	/** The app's own-login fan (verified or waiting) with the e-mail, else the phone; any app when mobappId is null. */
	private Fan find(String mobappId, String email, String phone, boolean verified) {
		for (Fan fan : fans) {
			if (fan.verified == verified && fan.loginVia.equals("0") && (mobappId == null || fan.mobappId.equals(mobappId))
					&& (!email.isEmpty() ? fan.email.equalsIgnoreCase(email) : !phone.isEmpty() && fan.loginId.equals(phone))) {
				return fan;
			}
		}
		return null;
	}

	private JsonObject fanJson(Fan fan) {
		JsonObject data = backend.section("apps").getAsJsonObject(fan.mobappId).getAsJsonObject("data");
		JsonObject result = new JsonObject();
		result.addProperty("status", "1");
		result.addProperty("fan_id", fan.id);
		result.addProperty("name", fan.name);
		result.addProperty("email", fan.email);
		result.addProperty("login_id", fan.loginId);
		result.addProperty("photo", fan.photo);
		result.addProperty("group", fan.group);
		result.addProperty("first_order", !backend.catalog.hasOrdered(fan.id));
		result.addProperty("extra_info", fan.extraInfo);
		result.addProperty("locations", chosen(fan, data.getAsJsonArray("Locations")));
		result.addProperty("interests", chosen(fan, data.getAsJsonArray("Interests")));
		result.addProperty("bar_code", "http://api.fanapp.example/fans/" + fan.id + "/barcode.png");
		return result;
	}

	/** The ids of the groups of the list that the fan chose, comma separated. */
	private static String chosen(Fan fan, JsonArray list) {
		List<String> ids = new ArrayList<>();
		for (JsonElement group : list) {
			String id = group.getAsJsonObject().get("id").getAsString();
			if (fan.groups.contains(id)) {
				ids.add(id);
			}
		}
		return String.join(",", ids);
	}

	private static List<String> ids(String csv) {
		List<String> ids = new ArrayList<>();
		for (String id : csv.split(",")) {
			if (!id.trim().isEmpty()) {
				ids.add(id.trim());
			}
		}
		return ids;
	}

	private static Backend.Reply error(String field, String text) {
		JsonObject result = new JsonObject();
		result.addProperty("status", "0");
		result.addProperty(field, text);
		return Backend.Reply.result(result);
	}

	private static Backend.Reply message(String text) {
		JsonObject result = new JsonObject();
		result.addProperty("status", "1");
		result.addProperty("message", text);
		return Backend.Reply.result(result);
	}
}
