// Backend stand-in, notes (posts) and stylists' pages: the notes feed and a member's notes (paged), posting a note
// with its pictures (multipart; the pictures are kept and served back), deleting a note, likes, following a member,
// a stylist's products and the style museum.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.Map;

class Notes {
	/** Where a posted picture is served from; the name follows. */
	static final String PICTURE_URL = "http://back.notes.example/notesapp/app/focusImg.htm?name=";

	static void register() {
		Backend.route("queryAllFocus", request -> notesPage(newestFirst(Backend.table("notes")), request));
		Backend.route("queryMyFocus", request ->
				notesPage(newestFirst(Backend.where("notes", "memberId", request.get("memberId"))), request));
		Backend.route("sendFocus", Notes::send);
		Backend.route("focusImg", request -> {
			JsonObject picture = Backend.find("pictures", "name", request.get("name"));
			return picture == null ? null : Base64.getDecoder().decode(picture.get("data").getAsString());
		});
		Backend.route("deleteMyFocus", request -> {
			JsonObject note = Backend.find("notes", "id", request.get("id"));
			if (note == null) {
				return Backend.fail("param_error");
			}
			Backend.table("notes").remove(note);
			return Backend.ok(null);
		});
		Backend.route("iLike", Notes::like);
		Backend.route("attentionOther", request -> {
			String member = request.get("memberId"), stylist = request.get("stylistId");
			if (empty(member) || empty(stylist) || member.equals(stylist)) {
				return Backend.fail("param_error");
			}
			for (JsonElement row : Backend.where("attentions", "memberId", member)) {
				if (stylist.equals(row.getAsJsonObject().get("studioId").getAsString())) {
					return Backend.fail("already_attention");
				}
			}
			JsonObject attention = new JsonObject();
			attention.addProperty("memberId", member);
			attention.addProperty("studioId", stylist);
			attention.addProperty("createDate", now());
			Backend.table("attentions").add(attention);
			return Backend.ok(null);
		});
		Backend.route("getStylistItem", request -> {
			JsonArray items = new JsonArray();
			for (JsonElement row : Backend.where("products", "stylist_id", request.get("id"))) {
				JsonObject product = row.getAsJsonObject();
				String level = request.get("level");
				if (empty(level) || product.has("level") && level.equals(product.get("level").getAsString())) {
					items.add(stylistItem(product));
				}
			}
			int pageSize = request.getInt("pageSize", items.size());
			return Backend.ok(Backend.data("list", Backend.page(items, request.getInt("pageNo", 1), pageSize, 1)));
		});
		Backend.route("getStyleMuseumList", request -> {
			JsonArray museum = new JsonArray();
			for (JsonElement row : Backend.page(Backend.table("stylists"), request.getInt("pageNo", 1),
					request.getInt("pageSize", 10), 1)) {
				JsonObject stylist = row.getAsJsonObject().deepCopy();
				JsonArray items = new JsonArray();
				for (JsonElement product : Backend.where("products", "stylist_id", stylist.get("memberId").getAsString())) {
					JsonObject item = new JsonObject();
					for (String field : new String[] { "id", "cover", "new_prc", "stylistName" }) {
						item.add(field, product.getAsJsonObject().get(field));
					}
					items.add(item);
				}
				stylist.add("itemList", items);
				stylist.add("twoItemList", items);
				museum.add(stylist);
			}
			return Backend.ok(Backend.data("list", museum));
		});
	}

	/** A page (pageNo from 1, pageSize) of notes, each as the app's WrittenBean. */
	static JsonObject notesPage(JsonArray notes, Backend.Request request) {
		JsonArray list = new JsonArray();
		for (JsonElement row : Backend.page(notes, request.getInt("pageNo", 1), request.getInt("pageSize", 10), 1)) {
			JsonObject note = row.getAsJsonObject();
			JsonObject written = new JsonObject();
			JsonObject author = person(note.get("memberId").getAsString());
			written.addProperty("studioId", note.get("memberId").getAsString());
			written.add("name", author.get("name"));
			written.add("head", author.get("head"));
			JsonObject focus = new JsonObject();
			for (String field : new String[] { "id", "memberId", "content", "createDate", "likeCount", "commentCount" }) {
				focus.add(field, note.get(field));
			}
			written.add("focus", focus);
			JsonArray images = new JsonArray();
			for (JsonElement image : note.getAsJsonArray("images")) {
				JsonObject focusImg = new JsonObject();
				focusImg.add("img", image);
				images.add(focusImg);
			}
			written.add("focusImg", images);
			list.add(written);
		}
		return Backend.ok(Backend.data("list", list));
	}

	static JsonArray newestFirst(JsonArray notes) {
		JsonArray sorted = new JsonArray();
		for (int i = notes.size() - 1; i >= 0; i--) {
			sorted.add(notes.get(i));
		}
		return sorted;
	}

	/** Stores a note with its text and pictures (multipart fields memberId, content and fileList['k']). */
	static Object send(Backend.Request request) {
		String member = request.get("memberId");
		String content = request.get("content") == null ? "" : request.get("content");
		if (empty(member) || Backend.find("users", "id", member) == null) {
			return Backend.fail("param_error");
		}
		if (content.isEmpty() && request.files.isEmpty()) {
			return Backend.fail("param_error");
		}
		String id = Backend.nextId("notes", "id");
		JsonArray images = new JsonArray();
		// The pictures keep the order of their slots (k in fileList['k'], 0 to 8), not the order they arrived in.
		request.files.sort(Comparator.comparing(file -> file.getKey().replaceAll("\\D", "")));
		for (Map.Entry<String, byte[]> file : request.files) {
			JsonObject picture = new JsonObject();
			String name = id + "_" + file.getKey().replaceAll("\\D", "");
			picture.addProperty("name", name);
			picture.addProperty("data", Base64.getEncoder().encodeToString(file.getValue()));
			Backend.table("pictures").add(picture);
			images.add(PICTURE_URL + name);
		}
		JsonObject note = new JsonObject();
		note.addProperty("id", id);
		note.addProperty("memberId", member);
		note.addProperty("content", content);
		note.addProperty("createDate", now());
		note.addProperty("likeCount", "0");
		note.addProperty("commentCount", "0");
		note.add("images", images);
		Backend.table("notes").add(note);
		return Backend.ok(null);
	}

	/** One like of a member on a note (like_type 4); a second like of the same note is refused. */
	static Object like(Backend.Request request) {
		String member = request.get("member_id"), likeId = request.get("like_id");
		JsonObject note = Backend.find("notes", "id", likeId);
		if (empty(member) || note == null) {
			return Backend.fail("param_error");
		}
		for (JsonElement row : Backend.where("likes", "like_id", likeId)) {
			if (member.equals(row.getAsJsonObject().get("member_id").getAsString())) {
				return Backend.fail("already_like");
			}
		}
		JsonObject like = new JsonObject();
		like.addProperty("member_id", member);
		like.addProperty("like_id", likeId);
		like.addProperty("like_type", request.get("like_type"));
		Backend.table("likes").add(like);
		note.addProperty("likeCount", String.valueOf(Integer.parseInt(note.get("likeCount").getAsString()) + 1));
		like.addProperty("likeCount", note.get("likeCount").getAsString());
		return Backend.ok(Backend.data("praise", like));
	}

	static JsonObject stylistItem(JsonObject product) {
		JsonObject item = new JsonObject();
		JsonObject stylist = person(product.get("stylist_id").getAsString());
		item.add("id", product.get("id"));
		item.add("memberId", product.get("stylist_id"));
		item.add("level", product.get("level"));
		item.add("itemName", product.get("item_name"));
		item.add("new_prc", product.get("new_prc"));
		item.add("old_prc", product.get("old_prc"));
		item.add("cover", product.get("cover"));
		item.add("stylist_name", stylist.get("name"));
		item.add("stylist_img", stylist.get("head"));
		return item;
	}

	/** A member's name and head picture: from the users, else from the stylists. */
	static JsonObject person(String id) {
		JsonObject person = new JsonObject();
		JsonObject user = Backend.find("users", "id", id);
		JsonObject stylist = Backend.find("stylists", "memberId", id);
		if (user != null) {
			person.add("name", user.get("name"));
			person.add("head", user.get("icon"));
		} else if (stylist != null) {
			person.add("name", stylist.get("stylistName"));
			person.add("head", stylist.get("head"));
		}
		return person;
	}

	static boolean empty(String value) {
		return value == null || value.isEmpty();
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}
}
