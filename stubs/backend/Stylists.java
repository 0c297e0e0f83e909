// Backend stand-in, stylists: a stylist's page.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class Stylists {
	static void register() {
		Backend.route("getStudioByMemberId", request -> {
			JsonObject stylist = Backend.find("stylists", "memberId", request.get("id"));
			if (stylist == null) {
				return Backend.fail("设计师不存在");
			}
			JsonArray list = new JsonArray();
			list.add(stylist);
			return Backend.ok(Backend.data("list", list));
		});
	}
}
