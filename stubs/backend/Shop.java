// Backend stand-in, shop: products, labels, categories, brands, hot words, search, time-limited offers, scenes
// and their likes, the cart, and the app's advert resources.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Shop {
	static void register() {
		Backend.route("getItem", request -> {
			JsonObject product = Backend.find("products", "id", request.get("id"));
			return product == null ? Backend.fail("商品不存在") : Backend.ok(Backend.data("item", product));
		});
		// home: six labels in random order, and the stylists page by page
		Backend.route("randomLabel", request -> {
			List<JsonElement> labels = new ArrayList<>();
			Backend.table("shopLabels").forEach(labels::add);
			Collections.shuffle(labels);
			return list(labels.subList(0, Math.min(6, labels.size())));
		});
		Backend.route("getStylistByTop", request -> list(Backend.page(Backend.table("stylists"),
				request.getInt("pageNo", 1), request.getInt("pageSize", 10), 1)));
		// categories tab: women, men, brands; a level's categories with recommended products, or the brands A-Z
		Backend.route("getClassifyList", request -> list(Backend.table("shopClassifyTop")));
		Backend.route("getClassifyList1", request -> {
			String level = request.get("level");
			if ("3".equals(level)) {
				JsonObject brands = new JsonObject();
				brands.add("studioList", brandGroups());
				JsonArray list = new JsonArray();
				list.add(brands);
				return list(list);
			}
			if (!"0".equals(level) && !"1".equals(level)) {
				return Backend.fail("param_error");
			}
			JsonArray recommended = new JsonArray();
			for (JsonElement product : Backend.table("products")) {
				JsonObject category = category(str(product.getAsJsonObject(), "itemClass"));
				if (category != null && level.equals(str(category, "level"))) {
					recommended.add(product);
				}
			}
			JsonObject data = firstLevels(level);
			data.add("recItemList", Backend.page(recommended, request.getInt("pageNo", 1), request.getInt("pageSize", 10), 1));
			return Backend.ok(data);
		});
		// works tab: filter categories, the category strip, hot words, product lists, search
		Backend.route("getSearchDoublelist", request -> Backend.ok(firstLevels(null)));
		Backend.route("getSearchSinglelist", request -> {
			JsonArray list = new JsonArray();
			for (JsonElement row : Backend.where("shopClasses", "pid", "0")) {
				JsonObject item = new JsonObject();
				item.add("id", row.getAsJsonObject().get("id"));
				item.add("name", row.getAsJsonObject().get("name"));
				list.add(item);
			}
			return list(list);
		});
		Backend.route("getKeyWordsList", request -> {
			String type = request.get("type"), keyword = request.get("keyword");
			List<JsonObject> words = new ArrayList<>();
			for (JsonElement row : Backend.table("shopKeywords")) {
				JsonObject word = row.getAsJsonObject();
				if (("0".equals(type) || "1".equals(type)) && !type.equals(str(word, "type"))) {
					continue;
				}
				if (keyword != null && !keyword.isEmpty() && !"null".equals(keyword) && !str(word, "keyword").contains(keyword)) {
					continue;
				}
				words.add(word);
			}
			words.sort(Comparator.comparingInt((JsonObject w) -> Integer.parseInt(str(w, "times"))).reversed());
			return list(words);
		});
		Backend.route("getItemListByTop", request -> {
			List<String> classes = Arrays.asList(String.valueOf(request.get("itemClass")).split(","));
			double low = price(request.get("lowPrice"), 0), max = price(request.get("maxPrice"), Double.MAX_VALUE);
			List<JsonObject> products = new ArrayList<>();
			for (JsonElement row : Backend.table("products")) {
				JsonObject product = row.getAsJsonObject();
				double prc = price(str(product, "new_prc"), 0);
				if ((request.get("itemClass") == null || inClasses(product, classes)) && prc >= low && prc <= max) {
					products.add(product);
				}
			}
			return sortedPage(products, request);
		});
		Backend.route("getItemListByLabel", request -> {
			String id = request.get("id");
			List<JsonObject> products = new ArrayList<>();
			for (JsonElement row : Backend.table("products")) {
				JsonObject product = row.getAsJsonObject();
				boolean labelled = product.has("labels") && product.getAsJsonArray("labels").toString().contains("\"" + id + "\"");
				if (labelled || inClasses(product, Collections.singletonList(id))) {
					products.add(product);
				}
			}
			return sortedPage(products, request);
		});
		Backend.route("searchItem", request -> {
			String keyword = request.get("keyword");
			if (keyword == null || keyword.isEmpty()) {
				return Backend.fail("param_error");
			}
			JsonArray products = new JsonArray();
			for (JsonElement row : Backend.table("products")) {
				JsonObject product = row.getAsJsonObject();
				if (str(product, "item_name").contains(keyword) || str(product, "stylistName").contains(keyword)) {
					products.add(product);
				}
			}
			return list(Backend.page(products, request.getInt("pageNo", 1), request.getInt("pageSize", 10), 1));
		});
		Backend.route("searchStylist", request -> {
			String keyword = request.get("keyword");
			if (keyword == null || keyword.isEmpty()) {
				return Backend.fail("param_error");
			}
			JsonArray stylists = new JsonArray();
			for (JsonElement row : Backend.table("stylists")) {
				JsonObject stylist = row.getAsJsonObject();
				if (str(stylist, "stylistName").contains(keyword)) {
					JsonObject item = new JsonObject();
					item.add("id", stylist.get("memberId"));
					item.add("memberId", stylist.get("memberId"));
					item.add("stylist_name", stylist.get("stylistName"));
					item.add("stylist_img", stylist.get("stylistImg"));
					item.add("level", stylist.get("level"));
					stylists.add(item);
				}
			}
			return list(Backend.page(stylists, request.getInt("pageNo", 1), request.getInt("pageSize", 10), 1));
		});
		// times tab: offers that have not ended, scenes and their likes, the advert page
		Backend.route("getCountItemList", request -> {
			String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
			String keyword = request.get("keyword");
			JsonArray offers = new JsonArray();
			for (JsonElement row : Backend.table("products")) {
				JsonObject product = row.getAsJsonObject();
				if (product.has("count_date") && str(product, "count_date").compareTo(now) > 0
						&& (keyword == null || str(product, "item_name").contains(keyword))) {
					JsonObject offer = product.deepCopy();
					offer.addProperty("real_date", now);
					offers.add(offer);
				}
			}
			return list(Backend.page(offers, request.getInt("pageNo", 1), request.getInt("pageSize", 10), 1));
		});
		Backend.route("getQJDSList", request -> list(Backend.page(Backend.table("shopScenes"),
				request.getInt("pageNo", 1), request.getInt("pageSize", 4), 1)));
		Backend.route("shopapp/app/iLike", request -> {
			JsonObject scene = Backend.find("shopScenes", "id", request.get("like_id"));
			String member = request.get("member_id");
			if (scene == null || member == null || member.isEmpty()) {
				return Backend.fail("param_error");
			}
			for (JsonElement row : Backend.where("shopLikes", "like_id", request.get("like_id"))) {
				if (member.equals(str(row.getAsJsonObject(), "member_id"))
						&& String.valueOf(request.get("like_type")).equals(str(row.getAsJsonObject(), "like_type"))) {
					return Backend.fail("already_like");
				}
			}
			JsonObject like = new JsonObject();
			like.addProperty("member_id", member);
			like.addProperty("like_id", request.get("like_id"));
			like.addProperty("like_type", request.get("like_type"));
			Backend.table("shopLikes").add(like);
			scene.addProperty("likeCount", String.valueOf(Integer.parseInt(str(scene, "likeCount")) + 1));
			JsonArray list = new JsonArray();
			list.add(like);
			return list(list);
		});
		Backend.route("getAppResource", request -> {
			StringBuilder html = new StringBuilder("<html><body style=\"margin:0\">");
			for (JsonElement row : Backend.where("shopResources", "resType", request.get("resType"))) {
				html.append("<div><img style=\"width:100%\" src=\"").append(str(row.getAsJsonObject(), "resResource"))
						.append("\"/><p>").append(str(row.getAsJsonObject(), "resValue")).append("</p></div>");
			}
			return html.append("</body></html>").toString();
		});
		// the cart: count, list by studio, change a quantity within the stock
		Backend.route("getShoppingBagNumber", request -> {
			int count = 0;
			for (JsonElement row : Backend.where("shopCarts", "memberId", request.get("memberId"))) {
				count += Integer.parseInt(str(row.getAsJsonObject(), "quantity"));
			}
			return Backend.ok(Backend.data("num", new com.google.gson.JsonPrimitive(String.valueOf(count))));
		});
		Backend.route("getShoppingBagList", request -> {
			Map<String, JsonObject> studios = new LinkedHashMap<>();
			for (JsonElement row : Backend.where("shopCarts", "memberId", request.get("memberId"))) {
				JsonObject cart = row.getAsJsonObject();
				JsonObject product = Backend.find("products", "id", str(cart, "itemId"));
				JsonObject studio = studios.computeIfAbsent(str(product, "stylist_id"), id -> {
					JsonObject group = new JsonObject();
					group.addProperty("studioId", id);
					group.add("studioName", product.get("studioName"));
					group.add("list", new JsonArray());
					return group;
				});
				JsonObject line = cart.deepCopy();
				line.addProperty("studioId", str(product, "stylist_id"));
				line.add("itemName", product.get("item_name"));
				line.add("cover", product.get("cover"));
				line.add("newPrc", product.get("new_prc"));
				line.add("oldPrc", product.get("old_prc"));
				studio.getAsJsonArray("list").add(line);
			}
			JsonArray list = new JsonArray();
			studios.values().forEach(list::add);
			return Backend.ok(Backend.data("studioList", list));
		});
		Backend.route("changeItemOrderNumber", request -> {
			JsonObject cart = Backend.find("shopCarts", "id", request.get("id"));
			int quantity = request.getInt("quantity", 0);
			if (cart == null || quantity < 1) {
				return Backend.fail("param_error");
			}
			JsonObject product = Backend.find("products", "id", str(cart, "itemId"));
			if (quantity > Integer.parseInt(str(product, "item_quantity"))) {
				return Backend.fail("库存不足");
			}
			cart.addProperty("quantity", String.valueOf(quantity));
			return Backend.ok(null);
		});
	}

	static JsonObject list(Iterable<? extends JsonElement> rows) {
		JsonArray list = new JsonArray();
		rows.forEach(list::add);
		return Backend.ok(Backend.data("list", list));
	}

	static String str(JsonObject row, String field) {
		return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsString() : "";
	}

	static double price(String text, double missing) {
		try {
			return text == null || text.trim().isEmpty() ? missing : Double.parseDouble(text.trim());
		} catch (NumberFormatException e) {
			return missing;
		}
	}

	static JsonObject category(String id) {
		return id.isEmpty() ? null : Backend.find("shopClasses", "id", id);
	}

	/** Whether the product's category, or the category above it, is one of the ids. */
	static boolean inClasses(JsonObject product, List<String> ids) {
		JsonObject category = category(str(product, "itemClass"));
		return category != null && (ids.contains(str(category, "id")) || ids.contains(str(category, "pid")));
	}

	/** First-level categories (of one level, or all), each with its second-level ones in list. */
	static JsonObject firstLevels(String level) {
		JsonArray list = new JsonArray();
		for (JsonElement row : Backend.where("shopClasses", "pid", "0")) {
			JsonObject first = row.getAsJsonObject();
			if (level == null || level.equals(str(first, "level"))) {
				JsonObject item = first.deepCopy();
				item.add("list", Backend.where("shopClasses", "pid", str(first, "id")));
				list.add(item);
			}
		}
		return Backend.data("list", list);
	}

	/** The stylists' studios as brands, grouped by first letter, A to Z. */
	static JsonArray brandGroups() {
		Map<String, JsonArray> groups = new java.util.TreeMap<>();
		for (JsonElement row : Backend.table("stylists")) {
			JsonObject stylist = row.getAsJsonObject();
			JsonObject brand = new JsonObject();
			brand.add("id", stylist.get("memberId"));
			brand.add("name", stylist.get("stylistName"));
			brand.add("logo", stylist.get("logo"));
			brand.addProperty("letter", str(stylist, "letter").isEmpty() ? "#" : str(stylist, "letter"));
			groups.computeIfAbsent(str(brand, "letter"), letter -> new JsonArray()).add(brand);
		}
		JsonArray list = new JsonArray();
		groups.values().forEach(list::add);
		return list;
	}

	/** type 1 newest, 2 most popular, 3 price; order "1" ascending, otherwise descending; then one page. */
	static JsonObject sortedPage(List<JsonObject> products, Backend.Request request) {
		String type = String.valueOf(request.get("type"));
		Comparator<JsonObject> by = null;
		if ("1".equals(type)) {
			by = Comparator.comparing((JsonObject p) -> str(p, "create_date"));
		} else if ("2".equals(type)) {
			by = Comparator.comparingDouble((JsonObject p) -> price(str(p, "sales"), 0));
		} else if ("3".equals(type)) {
			by = Comparator.comparingDouble((JsonObject p) -> price(str(p, "new_prc"), 0));
		}
		if (by != null) {
			products.sort("1".equals(request.get("order")) ? by : by.reversed());
		}
		JsonArray rows = new JsonArray();
		products.forEach(rows::add);
		return list(Backend.page(rows, request.getInt("pageNo", 1), request.getInt("pageSize", 10), 1));
	}
}
