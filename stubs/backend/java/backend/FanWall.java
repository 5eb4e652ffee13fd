package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The fan-wall calls of the backend stand-in: a wall's posts with their comments and likes
 * (posts/get_fanwall_posts.json), a new post with an optional photo (fans/post.json), a like or
 * unlike of a post or a comment (likes/likeapost.json) and a comment on a post
 * (comments/postacomment.json). Posts, comments and likes live in memory, seeded from the content
 * file's "posts"; the posters are the fans of the accounts. A post's photo is served back at the
 * URL the post gives, and a post earns the points of the app's post activity (Loyalty).
 */
final class FanWall {

	private final Backend backend;
	private final List<Post> posts = new ArrayList<>();
	private final List<Comment> comments = new ArrayList<>();
	private final List<Like> likes = new ArrayList<>();
	private int nextId = 5001;

	/** A post on the wall of an app's tab. */
	private static final class Post {
		int id;
		String mobappId;
		String apptabId;
		String fanId;
		String text;
		String img = "";
		String latitude;
		String longitude;
		long created;
	}

	/** A comment on a post. */
	private static final class Comment {
		int id;
		int postId;
		String fanId;
		String text;
		String latitude;
		String longitude;
		long created;
	}

	/** A fan's like of a post or a comment (class "Post" or "Comment"). */
	private static final class Like {
		int id;
		String type;
		int foreignId;
		String fanId;
		long created;
	}

	FanWall(Backend backend) {
		this.backend = backend;
		JsonArray seeded = backend.content.getAsJsonArray("posts");
		for (int i = 0; seeded != null && i < seeded.size(); i++) {
			JsonObject json = seeded.get(i).getAsJsonObject();
			Post post = new Post();
			post.id = json.get("id").getAsInt();
			post.mobappId = json.get("mobapp_id").getAsString();
			post.apptabId = json.get("apptab_id").getAsString();
			post.fanId = json.get("fan_id").getAsString();
			post.text = json.get("post").getAsString();
			post.img = json.get("img").getAsString();
			post.latitude = json.get("latitude").getAsString();
			post.longitude = json.get("longitude").getAsString();
			post.created = json.get("created").getAsLong();
			posts.add(post);
			for (JsonElement fan : json.getAsJsonArray("likes")) {
				like("Post", post.id, fan.getAsString(), post.created);
			}
			for (JsonElement element : json.getAsJsonArray("comments")) {
				JsonObject seed = element.getAsJsonObject();
				Comment comment = new Comment();
				comment.id = nextId++;
				comment.postId = post.id;
				comment.fanId = seed.get("fan_id").getAsString();
				comment.text = seed.get("comment").getAsString();
				comment.latitude = post.latitude;
				comment.longitude = post.longitude;
				comment.created = seed.get("created").getAsLong();
				comments.add(comment);
			}
		}
		backend.register("/posts/get_fanwall_posts.json", this::wall);
		backend.register("/fans/post.json", this::post);
		backend.register("/likes/likeapost.json", this::like);
		backend.register("/comments/postacomment.json", this::comment);
	}

	/** The posts of the app's wall tab, newest first, each with its poster, comments and likes. */
	private synchronized Backend.Reply wall(Backend.Request request) {
		JsonArray data = new JsonArray();
		for (int i = posts.size() - 1; i >= 0; i--) {
			Post post = posts.get(i);
			if (!post.mobappId.equals(request.get("mobapp_id")) || !post.apptabId.equals(request.get("apptab_id"))) {
				continue;
			}
			JsonObject json = entry(post.id, post.fanId, post.latitude, post.longitude, post.created);
			json.addProperty("mobapp_id", Integer.parseInt(post.mobappId));
			json.addProperty("post", post.text);
			json.addProperty("img", post.img);
			json.addProperty("thumbImg", post.img);
			JsonArray postComments = new JsonArray();
			for (Comment comment : comments) {
				if (comment.postId == post.id) {
					JsonObject commentJson = entry(comment.id, comment.fanId, comment.latitude, comment.longitude, comment.created);
					commentJson.addProperty("class", "Post");
					commentJson.addProperty("foreign_id", post.id);
					commentJson.addProperty("comment", comment.text);
					commentJson.addProperty("img", "");
					commentJson.addProperty("thumbImg", "");
					commentJson.add("Like", likes("Comment", comment.id));
					postComments.add(commentJson);
				}
			}
			json.add("Comment", postComments);
			json.add("Like", likes("Post", post.id));
			data.add(json);
		}
		JsonObject result = new JsonObject();
		result.addProperty("status", "1");
		result.add("data", data);
		return Backend.Reply.result(result);
	}

	/** A fan's new post, with the photo sent as "photo" stored and served at the post's img. */
	private synchronized Backend.Reply post(Backend.Request request) {
		if (Accounts.account(request.get("fan_id")) == null) {
			return error("Please log in to post on the wall.");
		}
		if (request.get("post").trim().isEmpty()) {
			return error("Please write something to post.");
		}
		Post post = new Post();
		post.id = nextId++;
		post.mobappId = request.get("mobapp_id");
		post.apptabId = request.get("apptab_id");
		post.fanId = request.get("fan_id");
		post.text = request.get("post").trim();
		post.latitude = request.get("latitude");
		post.longitude = request.get("longitude");
		post.created = System.currentTimeMillis() / 1000;
		byte[] photo = request.files.get("photo");
		if (photo != null && photo.length > 0) {
			String path = "/fanwall/posts/" + post.id + ".jpg";
			backend.holdImage(path, photo);
			post.img = "http://api.vendor.example" + path;
		}
		posts.add(post);
		JsonObject result = new JsonObject();
		result.addProperty("status", "1");
		result.addProperty("msg", "Your post has been saved.");
		result.addProperty("post_photo", post.img);
		// A post earns the points of the app's post activity, as its other activities do.
		String earned = backend.loyalty.creditActivity(post.mobappId, post.fanId, "post");
		if (earned != null) {
			result.addProperty("activity_message", earned);
		}
		return Backend.Reply.result(result);
	}

	/** like=1 saves the fan's like of the post or comment, like=0 takes it back. */
	private synchronized Backend.Reply like(Backend.Request request) {
		String type = request.get("class");
		int id = request.get("foreign_id").matches("\\d+") ? Integer.parseInt(request.get("foreign_id")) : -1;
		if (Accounts.account(request.get("fan_id")) == null) {
			return error("Please log in to like this item.");
		}
		if (!(type.equals("Post") ? posts.stream().anyMatch(p -> p.id == id) : type.equals("Comment")
				&& comments.stream().anyMatch(c -> c.id == id))) {
			return error("There is no such item.");
		}
		likes.removeIf(like -> like.type.equals(type) && like.foreignId == id && like.fanId.equals(request.get("fan_id")));
		JsonObject result = new JsonObject();
		result.addProperty("status", "1");
		if (request.get("like").equals("1")) {
			like(type, id, request.get("fan_id"), System.currentTimeMillis() / 1000);
			result.addProperty("msg", "The like has been saved");
		} else {
			result.addProperty("msg", "You unliked this item.");
		}
		return Backend.Reply.result(result);
	}

	/** A fan's comment on a post. */
	private synchronized Backend.Reply comment(Backend.Request request) {
		int postId = request.get("foreign_id").matches("\\d+") ? Integer.parseInt(request.get("foreign_id")) : -1;
		if (Accounts.account(request.get("fan_id")) == null) {
			return error("Please log in to comment.");
		}
		if (!request.get("class").equals("Post") || posts.stream().noneMatch(p -> p.id == postId)) {
			return error("There is no such post.");
		}
		if (request.get("comment").trim().isEmpty()) {
			return error("Please write a comment.");
		}
		Comment comment = new Comment();
		comment.id = nextId++;
		comment.postId = postId;
		comment.fanId = request.get("fan_id");
		comment.text = request.get("comment").trim();
		comment.latitude = request.get("latitude");
		comment.longitude = request.get("longitude");
		comment.created = System.currentTimeMillis() / 1000;
		comments.add(comment);
		JsonObject result = new JsonObject();
		result.addProperty("status", "1");
		result.addProperty("msg", "Your comment has been saved.");
		return Backend.Reply.result(result);
	}

	private void like(String type, int foreignId, String fanId, long created) {
		Like like = new Like();
		like.id = nextId++;
		like.type = type;
		like.foreignId = foreignId;
		like.fanId = fanId;
		like.created = created;
		likes.add(like);
	}

	private JsonArray likes(String type, int foreignId) {
		JsonArray array = new JsonArray();
		for (Like like : likes) {
			if (like.type.equals(type) && like.foreignId == foreignId) {
				JsonObject json = new JsonObject();
				json.addProperty("id", like.id);
				json.addProperty("created", String.valueOf(like.created));
				json.addProperty("modified", String.valueOf(like.created));
				json.addProperty("class", type);
				json.addProperty("foreign_id", foreignId);
				json.addProperty("fan_id", Long.parseLong(like.fanId));
				array.add(json);
			}
		}
		return array;
	}

	/** The fields a post and a comment share, with the poster as "Fan". */
	private static JsonObject entry(int id, String fanId, String latitude, String longitude, long created) {
		JsonObject json = new JsonObject();
		json.addProperty("id", id);
		json.addProperty("created", String.valueOf(created));
		json.addProperty("modified", String.valueOf(created));
		json.addProperty("fan_id", Long.parseLong(fanId));
		json.addProperty("userType", 0);
		json.addProperty("video_url", "");
		json.addProperty("latitude", latitude);
		json.addProperty("longitude", longitude);
		json.addProperty("views", "0");
		json.addProperty("status", "1");
		JsonObject account = Accounts.account(fanId);
		JsonObject fan = new JsonObject();
		fan.addProperty("id", Long.parseLong(fanId));
		fan.addProperty("created", String.valueOf(created));
		fan.addProperty("modified", String.valueOf(created));
		fan.addProperty("firstName", account == null ? "" : account.get("name").getAsString());
		fan.addProperty("lastName", "");
		fan.addProperty("email", account == null ? "" : account.get("email").getAsString());
		fan.addProperty("userPhoto", account == null ? "" : account.get("photo").getAsString());
		for (String key : new String[] {"birthYear", "gender", "postalCode", "deviceId", "deviceType", "latitude", "longitude", "loginVia", "avatar"}) {
			fan.addProperty(key, "");
		}
		fan.addProperty("country_id", 0);
		json.add("Fan", fan);
		return json;
	}

	private static Backend.Reply error(String text) {
		JsonObject result = new JsonObject();
		result.addProperty("status", "0");
		result.addProperty("msg", text);
		return Backend.Reply.result(result);
	}
}
