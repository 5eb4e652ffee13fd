package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for Facebook's Graph API (graph.facebook.com), which the app calls over plain HTTP and
 * through the Facebook SDK stand-in: a page's id (the app's Facebook page link, "/pages/<name>/<id>"),
 * and for the account of stubs/signin.properties, with its token: its user object ("/me" or its id),
 * its events (the content's "facebook" events), the source of a video (an FQL query on the videos
 * of the content's Videos tabs whose source is Facebook) and posts to its feed (a check-in or a fan
 * wall post), which are kept. Any other path gets the backend's 404.
 */
final class FacebookGraph {

	private static final Pattern VIDEO_QUERY = Pattern.compile("select src from video where vid=(\\S+)");

	private final Backend backend;
	private final Properties account = new Properties();
	/** The posts made to the account's feed. */
	private final List<JsonObject> feed = new ArrayList<>();

	FacebookGraph(Backend backend) {
		this.backend = backend;
		try (InputStream in = new FileInputStream("stubs/signin.properties")) {
			account.load(in);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		String id = account.getProperty("facebook.id");
		backend.register("/pages/*", this::page);
		backend.register("/me", this::user);
		backend.register("/" + id, this::user);
		backend.register("/me/events", this::events);
		backend.register("/" + id + "/events", this::events);
		backend.register("/fql", this::videoSource);
		backend.register("/me/feed", this::post);
		backend.register("/" + id + "/feed", this::post);
	}

	private static Backend.Reply error(int status, String message) {
		JsonObject error = new JsonObject();
		error.addProperty("message", message);
		JsonObject reply = new JsonObject();
		reply.add("error", error);
		return new Backend.Reply(status, "application/json", reply.toString());
	}

	private boolean signedIn(Backend.Request request) {
		return account.getProperty("facebook.token").equals(request.get("access_token"));
	}

	private Backend.Reply page(Backend.Request request) {
		JsonObject page = new JsonObject();
		page.addProperty("id", request.path.substring(request.path.lastIndexOf('/') + 1));
		return Backend.Reply.json(page);
	}

	/** The account's user object: its facebook.* entries but the token. */
	private Backend.Reply user(Backend.Request request) {
		if (!signedIn(request)) {
			return error(400, "Invalid OAuth access token.");
		}
		JsonObject user = new JsonObject();
		for (String name : account.stringPropertyNames()) {
			if (name.startsWith("facebook.") && !name.equals("facebook.token")) {
				user.addProperty(name.substring("facebook.".length()), account.getProperty(name));
			}
		}
		return Backend.Reply.json(user);
	}

	/** The account's events with the fields asked for (all when none are) and their ids. */
	private Backend.Reply events(Backend.Request request) {
		if (!signedIn(request)) {
			return error(400, "Invalid OAuth access token.");
		}
		List<String> fields = Arrays.asList(request.get("fields").split(","));
		JsonArray data = new JsonArray();
		for (JsonElement element : backend.section("facebook").getAsJsonArray("events")) {
			JsonObject event = new JsonObject();
			for (String field : element.getAsJsonObject().keySet()) {
				if (field.equals("id") || request.get("fields").isEmpty() || fields.contains(field)) {
					event.add(field, element.getAsJsonObject().get(field));
				}
			}
			data.add(event);
		}
		JsonObject reply = new JsonObject();
		reply.add("data", data);
		return Backend.Reply.json(reply);
	}

	/** The FQL query for a video's source: the content's Facebook video of that id, or none. */
	private Backend.Reply videoSource(Backend.Request request) {
		if (!signedIn(request)) {
			return error(400, "Invalid OAuth access token.");
		}
		Matcher query = VIDEO_QUERY.matcher(request.get("q").trim());
		if (!query.matches()) {
			return error(400, "Unsupported query: " + request.get("q"));
		}
		JsonArray data = new JsonArray();
		for (String appId : backend.section("apps").keySet()) {
			for (JsonElement tab : backend.section("apps").getAsJsonObject(appId).getAsJsonObject("data").getAsJsonArray("Apptab")) {
				for (JsonElement video : tab.getAsJsonObject().has("Video") ? tab.getAsJsonObject().getAsJsonArray("Video") : new JsonArray()) {
					JsonObject record = video.getAsJsonObject();
					if (record.get("videoSource").getAsString().equalsIgnoreCase("facebook")
							&& record.get("videoId").getAsString().equals(query.group(1)) && record.has("src")) {
						JsonObject row = new JsonObject();
						row.add("src", record.get("src"));
						data.add(row);
					}
				}
			}
		}
		JsonObject reply = new JsonObject();
		reply.add("data", data);
		return Backend.Reply.json(reply);
	}

	private synchronized Backend.Reply post(Backend.Request request) {
		if (!signedIn(request) || request.get("message").isEmpty()) {
			return error(400, "Invalid OAuth access token or empty post.");
		}
		JsonObject post = new JsonObject();
		post.addProperty("id", account.getProperty("facebook.id") + "_" + (feed.size() + 1));
		for (String field : new String[] {"message", "place", "link", "picture"}) {
			if (request.params.containsKey(field)) {
				post.addProperty(field, request.get(field));
			}
		}
		feed.add(post);
		JsonObject reply = new JsonObject();
		reply.addProperty("id", post.get("id").getAsString());
		return Backend.Reply.json(reply);
	}
}
