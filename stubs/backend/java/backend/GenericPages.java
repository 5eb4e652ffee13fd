package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The generic-page (form) call of the backend stand-in: generic_pages/charge.json takes a form's
 * filled fields (a JSON array of one-key objects, as the app posts them), checks them against the
 * page's field list in the content file (required fields filled, numbers, dates, drop-down options)
 * and keeps the submission.
 */
public final class GenericPages {

	private static GenericPages current;

	private final Backend backend;
	/** The submissions of each page, the newest last: field name to value. */
	private final Map<String, List<Map<String, String>>> submissions = new LinkedHashMap<>();

	GenericPages(Backend backend) {
		this.backend = backend;
		current = this;
		backend.register("/generic_pages/charge.json", this::submit);
	}

	/** The fields of the page's last submission, in the order posted, or null: what the form's owner reads. */
	public static synchronized Map<String, String> lastSubmission(String pageId) {
		List<Map<String, String>> list = current.submissions.get(pageId);
		return list == null ? null : list.get(list.size() - 1);
	}

	private Backend.Reply submit(Backend.Request request) {
		JsonObject page = page(request.get("generic_page_id"));
		if (page == null) {
			return reply("0", "This form is no longer available.");
		}
		Map<String, String> values = new LinkedHashMap<>();
		try {
			for (JsonElement field : JsonParser.parseString(request.get("fields")).getAsJsonArray()) {
				for (Map.Entry<String, JsonElement> entry : field.getAsJsonObject().entrySet()) {
					values.put(entry.getKey(), entry.getValue().getAsString().trim());
				}
			}
		} catch (RuntimeException e) {
			return reply("0", "The form could not be read.");
		}
		for (JsonElement element : page.getAsJsonArray("GenericPageField")) {
			JsonObject field = element.getAsJsonObject();
			String name = field.get("field_name").getAsString();
			String value = values.getOrDefault(name, "");
			String type = field.get("field_type").getAsString();
			if (value.isEmpty()) {
				if (field.has("isRequired") && field.get("isRequired").getAsString().equalsIgnoreCase("true")) {
					return reply("0", "Please fill in " + name + ".");
				}
			} else if (type.equalsIgnoreCase("Number") && !value.matches("-?\\d+(\\.\\d+)?")
					|| type.equalsIgnoreCase("Date") && !value.matches("\\d{4}-\\d{2}-\\d{2}")
					|| type.equalsIgnoreCase("Dropdown") && !Arrays.asList(field.get("dropdown").getAsString().split(";")).contains(value)) {
				return reply("0", name + " is not valid.");
			}
		}
		synchronized (GenericPages.class) {
			submissions.computeIfAbsent(request.get("generic_page_id"), id -> new ArrayList<>()).add(values);
		}
		String name = values.getOrDefault("Name", "");
		return reply("1", "Thank you" + (name.isEmpty() ? "" : ", " + name) + "! Your form has been sent.");
	}

	/** The generic page of the id in any app of the content file, or null. */
	private JsonObject page(String id) {
		for (Map.Entry<String, JsonElement> app : backend.section("apps").entrySet()) {
			JsonArray tabs = app.getValue().getAsJsonObject().getAsJsonObject("data").getAsJsonArray("Apptab");
			for (JsonElement tab : tabs) {
				JsonObject page = tab.getAsJsonObject().getAsJsonObject("GenericPage");
				if (page != null && page.get("id").getAsString().equals(id)) {
					return page;
				}
			}
		}
		return null;
	}

	private static Backend.Reply reply(String status, String message) {
		JsonObject result = new JsonObject();
		result.addProperty("status", status);
		result.addProperty("message", message);
		return Backend.Reply.result(result);
	}
}
