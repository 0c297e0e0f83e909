// Backend stand-in, the user page: a member's profile, private letters (received, paged; all of a member's letters;
// sending one), member cards, follows and fans (paged) with their counts, and cancelling a follow.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class UserPage {
	static void register() {
		Backend.route("getMemberById", request -> {
			JsonObject user = Backend.find("users", "id", request.get("id"));
			if (user == null) {
				return Backend.fail("param_error");
			}
			JsonObject detail = Users.member(user);
			detail.add("member_type", user.get("memberType"));
			return Backend.ok(Backend.data("user", detail));
		});
		Backend.route("queryLetterList", request -> {
			JsonArray received = Notes.newestFirst(Backend.where("letters", "receive_id", request.get("memberId")));
			JsonArray list = new JsonArray();
			for (JsonElement row : Backend.page(received, request.getInt("pageNo", 1), request.getInt("pageSize", 10), 1)) {
				list.add(letter(row.getAsJsonObject()));
			}
			return Backend.ok(Backend.data("list", list));
		});
		Backend.route("getLetterList", request -> {
			String member = request.get("memberId");
			JsonArray list = new JsonArray();
			for (JsonElement row : Backend.table("letters")) {
				JsonObject letter = row.getAsJsonObject();
				if (letter.get("send_id").getAsString().equals(member) || letter.get("receive_id").getAsString().equals(member)) {
					JsonObject message = letter(letter);
					message.add("createDate", letter.get("create_date"));
					message.add("sendId", letter.get("send_id"));
					message.add("receiveId", letter.get("receive_id"));
					list.add(message);
				}
			}
			return Backend.ok(Backend.data("list", list));
		});
		Backend.route("sendLetter", request -> {
			String sender = request.get("sendId"), message = request.get("message");
			JsonObject repliedTo = Backend.find("letters", "id", request.get("id"));
			String receiver = Notes.empty(request.get("receiveId")) && repliedTo != null
					? repliedTo.get("send_id").getAsString() : request.get("receiveId");
			if (Notes.empty(sender) || Notes.empty(receiver) || Notes.empty(message)) {
				return Backend.fail("param_error");
			}
			JsonObject letter = new JsonObject();
			letter.addProperty("id", Backend.nextId("letters", "id"));
			letter.addProperty("send_id", sender);
			letter.addProperty("receive_id", receiver);
			letter.addProperty("reply_id", request.get("id"));
			letter.addProperty("message", message);
			letter.addProperty("create_date", Notes.now());
			Backend.table("letters").add(letter);
			return Backend.ok(null);
		});
		Backend.route("getMemberCardList", request -> Backend.ok(Backend.data("list", Backend.where("cards", "member_id", request.get("id")))));
		Backend.route("getAllAttention", request -> attentions(request, "memberId", "studioId"));
		Backend.route("getAllBeAttention", request -> attentions(request, "studioId", "memberId"));
		Backend.route("getAttentionCount", request -> {
			JsonArray list = new JsonArray();
			list.add(count("attention", Backend.where("attentions", "memberId", request.get("memberId")).size()));
			list.add(count("beattention", Backend.where("attentions", "studioId", request.get("memberId")).size()));
			return Backend.ok(Backend.data("list", list));
		});
		Backend.route("cancelAttention", request -> {
			for (JsonElement row : Backend.where("attentions", "memberId", request.get("memberId"))) {
				if (row.getAsJsonObject().get("studioId").getAsString().equals(request.get("stylistId"))) {
					Backend.table("attentions").remove(row);
					return Backend.ok(null);
				}
			}
			return Backend.fail("param_error");
		});
	}

	/** A letter with its sender's name and head picture, as the app's AttentionListBean. */
	static JsonObject letter(JsonObject letter) {
		JsonObject row = letter.deepCopy();
		JsonObject sender = Notes.person(letter.get("send_id").getAsString());
		row.add("name", sender.get("name"));
		row.add("icon", sender.get("head"));
		return row;
	}

	/** A page of the follows whose field equals memberId; each row names the other side (field other). */
	static JsonObject attentions(Backend.Request request, String field, String other) {
		JsonArray list = new JsonArray();
		JsonArray rows = Notes.newestFirst(Backend.where("attentions", field, request.get("memberId")));
		for (JsonElement row : Backend.page(rows, request.getInt("pageNo", 1), request.getInt("pageSize", 10), 1)) {
			JsonObject attention = row.getAsJsonObject();
			String id = attention.get(other).getAsString();
			JsonObject person = Notes.person(id);
			JsonObject item = new JsonObject();
			item.addProperty("memberId", id);
			item.addProperty("studioId", id);
			item.add("createDate", attention.get("createDate"));
			item.add("name", person.get("name"));
			item.add("head", person.get("head"));
			item.addProperty("beattention", field.equals("memberId") ? "attention" : "beattention");
			list.add(item);
		}
		return Backend.ok(Backend.data("list", list));
	}

	static JsonObject count(String kind, int count) {
		JsonObject row = new JsonObject();
		row.addProperty("beattention", kind);
		row.addProperty("count(*)", count);
		return row;
	}
}
