package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

/**
 * The app-data calls of the backend stand-in: an app's content and settings (mobapps/api.json), its
 * content version (mobapps/version.json) and the app store's page of the app (the update check). A fan
 * group's request (group=) gets the app's data with that group's tabs (the content's "groups").
 */
final class AppData {

	private final Backend backend;

	AppData(Backend backend) {
		this.backend = backend;
		backend.register("/mobapps/api.json", this::appData);
		backend.register("/mobapps/version.json", this::version);
		backend.register("/store/apps/details", this::storePage);
	}

	/** The app of the given id, from the content file; null when there is none. */
	JsonObject app(String appId) {
		return backend.section("apps").getAsJsonObject(appId);
	}

	/** The whole app data, or only its version and status when the app already has this version. */
	private Backend.Reply appData(Backend.Request request) {
		JsonObject app = app(request.get("app_id"));
		if (app == null) {
			JsonObject error = new JsonObject();
			error.addProperty("error", "no app " + request.get("app_id"));
			return Backend.Reply.json(error);
		}
		JsonObject result = new JsonObject();
		for (String key : new String[] {"status", "version", "release_version", "release_version_datetime"}) {
			result.add(key, app.get(key));
		}
		boolean current = request.get("version").equals(app.get("version").getAsString());
		JsonElement data = app.get("data");
		JsonObject groups = app.getAsJsonObject("groups");
		if (groups != null && groups.has(request.get("group"))) {
			// A logged-in fan of a group (a tier) also gets that group's tabs.
			data = data.deepCopy();
			data.getAsJsonObject().getAsJsonArray("Apptab").addAll(groups.getAsJsonObject(request.get("group")).getAsJsonArray("Apptab"));
		}
		result.add("data", current ? JsonNull.INSTANCE : data);
		return Backend.Reply.result(result);
	}

	private Backend.Reply version(Backend.Request request) {
		JsonObject app = app(request.get("mobapp_id"));
		JsonObject result = new JsonObject();
		result.addProperty("status", app == null ? "0" : "1");
		if (app != null) {
			result.addProperty("data", app.get("version").getAsLong());
		}
		return Backend.Reply.result(result);
	}

	/** The store's page of an app: it shows the version the store offers. */
	private Backend.Reply storePage(Backend.Request request) {
		JsonObject store = backend.section("store");
		if (!store.has(request.get("id"))) {
			return new Backend.Reply(404, "text/html", "<html><body>Not found</body></html>");
		}
		return Backend.Reply.html("<html><body><h1>" + request.get("id") + "</h1><div>Current Version</div>"
				+ "<span itemprop=\"softwareVersion\">" + store.get(request.get("id")).getAsString() + "</span></body></html>");
	}
}
