// Backend stand-in, app versions: the newest published version of the app, if it is newer than the caller's.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class Versions {
	static void register() {
		Backend.route("findLatestVersion", request -> {
			JsonObject latest = null;
			for (JsonElement row : Backend.where("versions", "deviceId", request.get("deviceId"))) {
				if (latest == null || compare(row.getAsJsonObject().get("version_code").getAsString(),
						latest.get("version_code").getAsString()) > 0) {
					latest = row.getAsJsonObject();
				}
			}
			String current = request.get("versionCode");
			if (current == null || current.isEmpty()) {
				return Backend.fail("param_error");
			}
			if (latest == null || compare(latest.get("version_code").getAsString(), current) <= 0) {
				return Backend.fail("already_latest_version");
			}
			return Backend.ok(Backend.data("versions", latest));
		});
	}

	/** Compares dotted version names part by part: "1.10" is newer than "1.9". */
	static int compare(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
			int q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
			if (p != q) {
				return Integer.compare(p, q);
			}
		}
		return 0;
	}
}
