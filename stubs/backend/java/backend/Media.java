package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * The media calls of the backend stand-in: a section's videos and promotions as the content serves
 * them now (the refresh after a push), a track download (checked against the app's music and
 * recorded) and the track files themselves, a short tone computed from the track's id.
 */
final class Media {

	private final Backend backend;
	/** The downloads granted so far, each "app/device/track". */
	final List<String> downloads = new ArrayList<>();

	Media(Backend backend) {
		this.backend = backend;
		backend.register("/videos/api.json", request -> tabItems(request, "Video"));
		backend.register("/promotions/api.json", request -> tabItems(request, "Promotion"));
		backend.register("/mailings/download.json", this::download);
		for (String appId : backend.section("apps").keySet()) {
			for (JsonObject track : items(appId, "Music")) {
				for (String key : new String[] {"musicFile", "downloadURL"}) {
					if (!track.get(key).getAsString().isEmpty()) {
						backend.register(URI.create(track.get(key).getAsString()).getPath(), this::trackFile);
					}
				}
			}
		}
	}

	/** The items of the given kind ("Video", "Music", ...) in the app's tabs, as the content has them now. */
	private List<JsonObject> items(String appId, String kind) {
		List<JsonObject> items = new ArrayList<>();
		for (JsonElement tab : backend.section("apps").getAsJsonObject(appId).getAsJsonObject("data").getAsJsonArray("Apptab")) {
			if (tab.getAsJsonObject().has(kind)) {
				for (JsonElement item : tab.getAsJsonObject().getAsJsonArray(kind)) {
					items.add(item.getAsJsonObject());
				}
			}
		}
		return items;
	}

	/** {"data": {kind: [...]}} of the tab apptab_id, in any app. */
	private Backend.Reply tabItems(Backend.Request request, String kind) {
		JsonObject result = new JsonObject();
		for (String appId : backend.section("apps").keySet()) {
			for (JsonElement tab : backend.section("apps").getAsJsonObject(appId).getAsJsonObject("data").getAsJsonArray("Apptab")) {
				JsonObject found = tab.getAsJsonObject();
				if (found.get("id").getAsString().equals(request.get("apptab_id")) && found.has(kind)) {
					JsonObject data = new JsonObject();
					data.add(kind, found.get(kind));
					result.addProperty("status", "1");
					result.add("data", data);
					return Backend.Reply.result(result);
				}
			}
		}
		result.addProperty("status", "0");
		result.addProperty("message", "No such section: " + request.get("apptab_id"));
		return Backend.Reply.result(result);
	}

	/** Grants the download of a track of the app whose download is enabled, and gives its file's address. */
	private Backend.Reply download(Backend.Request request) {
		JsonObject result = new JsonObject();
		if (backend.section("apps").has(request.get("mobapp_id")) && !request.get("deviceid").isEmpty()) {
			for (JsonObject track : items(request.get("mobapp_id"), "Music")) {
				if (track.get("id").getAsString().equals(request.get("downloadid")) && track.get("enableDownload").getAsInt() == 1
						&& !track.get("downloadURL").getAsString().isEmpty()) {
					synchronized (downloads) {
						downloads.add(request.get("mobapp_id") + "/" + request.get("deviceid") + "/" + request.get("downloadid"));
					}
					result.addProperty("status", "1");
					result.addProperty("message", "Downloading " + track.get("trackTitle").getAsString());
					result.add("url", track.get("downloadURL"));
					return Backend.Reply.result(result);
				}
			}
		}
		result.addProperty("status", "0");
		result.addProperty("message", "This track can't be downloaded.");
		return Backend.Reply.result(result);
	}

	/** A WAV file: half a second of a tone whose pitch comes from the path, so that tracks differ. */
	private Backend.Reply trackFile(Backend.Request request) {
		int rate = 8000;
		int samples = rate / 2;
		double pitch = 220 + Math.floorMod(request.path.hashCode(), 440);
		ByteArrayOutputStream wav = new ByteArrayOutputStream();
		wav.writeBytes("RIFF".getBytes());
		writeLittle(wav, 36 + samples * 2, 4);
		wav.writeBytes("WAVEfmt ".getBytes());
		writeLittle(wav, 16, 4);
		writeLittle(wav, 1, 2);
		writeLittle(wav, 1, 2);
		writeLittle(wav, rate, 4);
		writeLittle(wav, rate * 2, 4);
		writeLittle(wav, 2, 2);
		writeLittle(wav, 16, 2);
		wav.writeBytes("data".getBytes());
		writeLittle(wav, samples * 2, 4);
		for (int i = 0; i < samples; i++) {
			writeLittle(wav, (int) (8000 * Math.sin(2 * Math.PI * pitch * i / rate)), 2);
		}
		return new Backend.Reply(200, "audio/wav", wav.toByteArray());
	}

	private static void writeLittle(ByteArrayOutputStream out, int value, int bytes) {
		for (int i = 0; i < bytes; i++) {
			out.write(value >> (8 * i));
		}
	}
}
