// Backend stand-in, shop: products.
package backend;

import com.google.gson.JsonObject;

class Shop {
	static void register() {
		Backend.route("getItem", request -> {
			JsonObject product = Backend.find("products", "id", request.get("id"));
			return product == null ? Backend.fail("商品不存在") : Backend.ok(Backend.data("item", product));
		});
	}
}
