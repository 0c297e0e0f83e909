// Backend stand-in, users: log in with a mobile number and password against the seeded users.
package backend;

import com.google.gson.JsonObject;

class Users {
	static void register() {
		Backend.route("checkMobileLogin", request -> {
			JsonObject user = Backend.find("users", "mobile", request.get("mobile"));
			if (user == null || !user.get("password").getAsString().equals(request.get("password"))) {
				return Backend.fail("手机号或密码错误");
			}
			return Backend.ok(Backend.data("member", member(user)));
		});
	}

	/** A user as the app sees it: without the password. */
	static JsonObject member(JsonObject user) {
		JsonObject member = user.deepCopy();
		member.remove("password");
		return member;
	}
}
