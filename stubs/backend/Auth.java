// Backend stand-in, the auth SDK's server (sdk.auth.example, one folder per environment): its auth and business
// pages and its OkHttp endpoints, each recording what it receives. The authorisation service is not rebuilt: a
// page shows the data it was given and hands back a result built from it, a first authorisation gets a token.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Map;

class Auth {
	static void register() {
		Backend.route("jzsdk/auth", request -> page(request, "auth", "授权"));
		Backend.route("jzsdk/business", request -> page(request, "business", "支付"));
		Backend.route("jzsdk/gainAuth", request -> {
			JsonObject row = record("jzsdk_authorizations", request);
			row.addProperty("body", new String(request.body, StandardCharsets.UTF_8));
			JsonObject answer = new JsonObject();
			answer.addProperty("status", "1");
			answer.addProperty("msg", "授权成功");
			answer.addProperty("token", "jz-token-" + row.get("id").getAsString());
			return answer;
		});
		Backend.route("jzsdk/uploadImg", request -> {
			JsonObject row = record("jzsdk_uploads", request);
			JsonObject files = new JsonObject();
			for (Map.Entry<String, byte[]> file : request.files) {
				if (!files.has(file.getKey())) {
					files.add(file.getKey(), new JsonArray());
				}
				files.getAsJsonArray(file.getKey()).add(file.getValue().length);
			}
			row.add("files", files);
			row.add("fields", Backend.gson.toJsonTree(request.params));
			JsonObject answer = new JsonObject();
			answer.addProperty("status", "1");
			answer.addProperty("msg", "上传成功");
			answer.addProperty("count", request.files.size());
			return answer;
		});
	}

	/** A new row of the table for this request: its id and its environment (the path's first folder). */
	static JsonObject record(String table, Backend.Request request) {
		JsonObject row = new JsonObject();
		row.addProperty("id", Backend.nextId(table, "id"));
		row.addProperty("env", request.path.split("/")[1]);
		Backend.table(table).add(row);
		return row;
	}

	/** The page for the data it is given; its button hands the result to the SDK's window.jzsdk.resultCallBack. */
	static String page(Backend.Request request, String kind, String title) {
		JsonObject row = record("jzsdk_pages", request);
		row.addProperty("kind", kind);
		row.addProperty("data", request.get("data"));
		JsonObject result = new JsonObject();
		result.addProperty("kind", kind);
		result.addProperty("requestNo", row.get("id").getAsString());
		JsonObject data;
		try {
			data = JsonParser.parseString(request.get("data")).getAsJsonObject();
		} catch (RuntimeException e) {
			data = null;
		}
		if (data == null || !data.has("mobile")) {
			result.addProperty("status", "0");
			result.addProperty("msg", "参数错误");
		} else {
			result.addProperty("status", "1");
			result.addProperty("msg", title + "成功");
			result.add("customerId", data.get("customerId"));
			result.add("mobile", data.get("mobile"));
		}
		String json = Backend.gson.toJson(result);
		return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>\n<p>" + result.get("msg").getAsString() + "</p>\n"
				+ "<button onclick=\"done()\">确认</button>\n<script>\nvar result = " + json + ";\n"
				+ "function done() { jzsdk.resultCallBack(JSON.stringify(result)); }\n</script>\n</body></html>";
	}
}
