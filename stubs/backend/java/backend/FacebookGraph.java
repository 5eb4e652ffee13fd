package backend;

import com.google.gson.JsonObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Stand-in for Facebook's Graph API (graph.facebook.com) where the app calls it over plain HTTP, not
 * through the SDK: a page's id (the app's Facebook page link, "/pages/<name>/<id>") and a post to the
 * feed of the account of stubs/signin.properties (a check-in), which needs that account's token.
 */
final class FacebookGraph {

	private final Properties account = new Properties();
	/** The posts made to the account's feed. */
	private final List<JsonObject> feed = new ArrayList<>();

	FacebookGraph(Backend backend) {
		try (InputStream in = new FileInputStream("stubs/signin.properties")) {
			account.load(in);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		backend.register("/pages/*", this::page);
		backend.register("/" + account.getProperty("facebook.id") + "/feed", this::post);
	}

	private Backend.Reply page(Backend.Request request) {
		JsonObject page = new JsonObject();
		page.addProperty("id", request.path.substring(request.path.lastIndexOf('/') + 1));
		return Backend.Reply.json(page);
	}

	private synchronized Backend.Reply post(Backend.Request request) {
		JsonObject post = new JsonObject();
		if (!account.getProperty("facebook.token").equals(request.get("access_token")) || request.get("message").isEmpty()) {
			JsonObject error = new JsonObject();
			error.addProperty("message", "Invalid OAuth access token or empty post.");
			post.add("error", error);
			return new Backend.Reply(400, "application/json", post.toString());
		}
		post.addProperty("id", account.getProperty("facebook.id") + "_" + (feed.size() + 1));
		post.addProperty("message", request.get("message"));
		post.addProperty("place", request.get("place"));
		feed.add(post);
		JsonObject reply = new JsonObject();
		reply.addProperty("id", post.get("id").getAsString());
		return Backend.Reply.json(reply);
	}
}
