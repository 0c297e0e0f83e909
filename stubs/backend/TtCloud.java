// Backend stand-in, the feed SDK's server (api.ttcloud.example/ttcloud/...): its columns, a column's feed by offset
// and sub-column, a picture column by page, an article and its page; it records reported events and device ids.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class TtCloud {
	static final int PAGE = 6;

	static void register() {
		Backend.route("ttcloud/columns", request -> Backend.ok(Backend.data("columns", Backend.table("ttcloud_columns"))));
		Backend.route("ttcloud/feed", request -> {
			String sub = request.get("subColumnId");
			int offset = Math.max(0, request.getInt("offset", 0));
			JsonArray rows = new JsonArray();
			for (JsonElement row : Backend.where("ttcloud_articles", "columnId", request.get("columnId"))) {
				if (sub == null || sub.isEmpty() || sub.equals(row.getAsJsonObject().get("subColumnId").getAsString())) {
					rows.add(row);
				}
			}
			JsonArray page = new JsonArray();
			for (int i = offset; i < rows.size() && i < offset + PAGE; i++) {
				page.add(entry(rows.get(i).getAsJsonObject()));
			}
			return Backend.ok(page);
		});
		Backend.route("ttcloud/graphic", request -> {
			JsonArray page = new JsonArray();
			JsonArray rows = Backend.where("ttcloud_articles", "columnId", request.get("columnId"));
			for (JsonElement row : Backend.page(rows, request.getInt("page", 0), PAGE, 0)) {
				page.add(entry(row.getAsJsonObject()));
			}
			return Backend.ok(page);
		});
		Backend.route("ttcloud/article", request -> {
			JsonObject row = Backend.find("ttcloud_articles", "iid", request.get("iid"));
			if (row == null) {
				return Backend.fail("no such article");
			}
			JsonObject article = new JsonObject();
			article.addProperty("contentId", row.get("iid").getAsString());
			article.addProperty("contentTitle", row.get("title").getAsString());
			article.addProperty("contentDes", row.get("content").getAsString());
			article.addProperty("contentUrl", "http://api.ttcloud.example/ttcloud/page?iid=" + row.get("iid").getAsString());
			article.addProperty("thumb", "");
			return Backend.ok(article);
		});
		Backend.route("ttcloud/page", request -> {
			JsonObject row = Backend.find("ttcloud_articles", "iid", request.get("iid"));
			return row == null ? "<html><body>no such article</body></html>"
					: "<html><body><h1>" + row.get("title").getAsString() + "</h1><p>" + row.get("content").getAsString()
							+ "</p></body></html>";
		});
		Backend.route("ttcloud/event", request -> {
			JsonObject event = new JsonObject();
			for (String field : new String[] { "iid", "alg", "action", "params", "num", "sid", "apt" }) {
				event.addProperty(field, request.get(field));
			}
			Backend.table("ttcloud_events").add(event);
			return Backend.ok(null);
		});
		Backend.route("ttcloud/device", request -> {
			String id = request.get("deviceId");
			if (id == null || id.isEmpty()) {
				return Backend.fail("no device id");
			}
			if (Backend.find("ttcloud_devices", "deviceId", id) == null) {
				JsonObject device = new JsonObject();
				device.addProperty("deviceId", id);
				device.addProperty("apt", request.get("apt"));
				Backend.table("ttcloud_devices").add(device);
			}
			return Backend.ok(null);
		});
	}

	/** A list entry as the SDK reads it: {"data": {iid, alg, title}}. */
	static JsonObject entry(JsonObject row) {
		JsonObject article = new JsonObject();
		for (String field : new String[] { "iid", "alg", "title" }) {
			article.add(field, row.get(field));
		}
		return Backend.data("data", article);
	}
}
