// Backend stand-in, custom-made: the bespoke catalogue and its items, the C2D custom orders (public list, my
// orders by status, add, details, delete, rating) and reservations of a measuring visit, booked with an SMS
// code that the stand-in makes and then checks (no SMS is sent here: the code stays in reservation_codes).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.time.LocalDate;

class Custom {
	static final long CODE_LIFETIME = 10 * 60 * 1000;
	static final SecureRandom random = new SecureRandom();

	static void register() {
		Backend.route("queryCustomMade", request -> {
			JsonArray categories = Backend.table("custom_categories");
			JsonObject data = pageOf(categories, request, 10);
			if (categories.size() > 0) {
				data.add("titleImg", categories.get(0).getAsJsonObject().get("title_image"));
			}
			return Backend.ok(data);
		});
		Backend.route("getCusItemList", request -> {
			JsonObject category = Backend.find("custom_categories", "id", request.get("id"));
			if (category == null) {
				return Backend.fail("param_error");
			}
			JsonObject data = pageOf(Backend.where("custom_items", "custom_id", request.get("id")), request, 10);
			data.add("titleImage", category.get("title_image"));
			return Backend.ok(data);
		});
		Backend.route("getCusItem", request -> {
			JsonObject item = Backend.find("custom_items", "id", request.get("id"));
			JsonArray list = new JsonArray();
			list.add(item);
			return item == null ? Backend.fail("定制款不存在") : Backend.ok(Backend.data("list", list));
		});

		Backend.route("getC2DOrderList", request -> {
			JsonArray orders = Backend.table("c2d_orders");
			JsonArray newestFirst = new JsonArray();
			for (int i = orders.size() - 1; i >= 0; i--) {
				newestFirst.add(orders.get(i));
			}
			return Backend.ok(pageOf(newestFirst, request, 5));
		});
		Backend.route("getMyC2DOrderList", request -> Backend.ok(pageOf(
				filter(Backend.where("c2d_orders", "member_id", request.get("memberId")), "status", request.get("orderStatus")),
				request, 5)));
		Backend.route("getC2DOrderByNum", request -> {
			JsonObject order = Backend.find("c2d_orders", "order_num", request.get("order_num"));
			return order == null ? Backend.fail("订单不存在") : Backend.ok(Backend.data("customization", order));
		});
		Backend.route("addC2DOrder", request -> {
			if (empty(request.get("memberId")) || empty(request.get("orderTitle"))) {
				return Backend.fail("param_error");
			}
			JsonObject order = new JsonObject();
			String id = Backend.nextId("c2d_orders", "id");
			order.addProperty("id", id);
			order.addProperty("order_num", String.format("C2D%04d", Integer.parseInt(id)));
			order.addProperty("member_id", request.get("memberId"));
			order.addProperty("order_title", request.get("orderTitle"));
			order.addProperty("order_desc", request.get("orderDesc"));
			order.addProperty("budget_min", request.get("budgetMin"));
			order.addProperty("budget_max", request.get("budgetMax"));
			order.addProperty("create_date", LocalDate.now().toString());
			order.addProperty("status", "0");
			Backend.table("c2d_orders").add(order);
			return Backend.ok(Backend.data("customization", order));
		});
		Backend.route("delMyC2DOrder", request -> {
			JsonObject order = Backend.find("c2d_orders", "id", request.get("id"));
			if (order == null) {
				return Backend.fail("订单不存在");
			}
			Backend.table("c2d_orders").remove(order);
			return Backend.ok(null);
		});
		Backend.route("evaluateMyC2DOrder", request -> {
			JsonObject order = Backend.find("c2d_orders", "id", request.get("id"));
			if (order == null || empty(request.get("star"))) {
				return Backend.fail("param_error");
			}
			order.addProperty("star", request.get("star"));
			order.addProperty("star_date", LocalDate.now().toString());
			return Backend.ok(null);
		});

		Backend.route("getReservationCode", request -> {
			String mobile = request.get("mobile");
			if (empty(mobile)) {
				return Backend.fail("param_error");
			}
			JsonObject code = Backend.find("reservation_codes", "mobile", mobile);
			if (code == null) {
				code = new JsonObject();
				code.addProperty("mobile", mobile);
				Backend.table("reservation_codes").add(code);
			}
			code.addProperty("code", String.format("%06d", random.nextInt(1000000)));
			code.addProperty("time", System.currentTimeMillis());
			return Backend.ok(null);
		});
		Backend.route("addReservationOrder", request -> {
			for (String field : new String[] { "memberId", "name", "mobile", "address", "code" }) {
				if (empty(request.get(field))) {
					return Backend.fail("param_error");
				}
			}
			JsonObject code = Backend.find("reservation_codes", "mobile", request.get("mobile"));
			if (code == null) {
				return Backend.fail("code_or_mobile_error");
			}
			if (!code.get("code").getAsString().equals(request.get("code"))) {
				return Backend.fail("code_errorr");
			}
			Backend.table("reservation_codes").remove(code);
			if (System.currentTimeMillis() - code.get("time").getAsLong() > CODE_LIFETIME) {
				return Backend.fail("code_delay");
			}
			JsonObject reservation = new JsonObject();
			String id = Backend.nextId("reservations", "id");
			reservation.addProperty("id", id);
			reservation.addProperty("member_id", request.get("memberId"));
			reservation.addProperty("order_code", String.format("R%04d", Integer.parseInt(id)));
			reservation.addProperty("name", request.get("name"));
			reservation.addProperty("mobile", request.get("mobile"));
			reservation.addProperty("address", request.get("address"));
			reservation.addProperty("sex", request.get("sex"));
			reservation.addProperty("status", "8");
			Backend.table("reservations").add(reservation);
			return Backend.ok(null);
		});
		Backend.route("getCustomStatus", request -> {
			if (empty(request.get("id"))) {
				return Backend.fail("param_error");
			}
			return Backend.ok(Backend.data("status",
					new JsonPrimitive(activeReservation(request.get("id")) == null ? "0" : "1")));
		});
		Backend.route("cancelCustom", request -> {
			JsonObject reservation = activeReservation(request.get("id"));
			if (reservation == null) {
				return Backend.fail("没有可取消的预约");
			}
			reservation.addProperty("status", "9");
			return Backend.ok(null);
		});
		Backend.route("getCustomOrderList", request -> Backend.ok(pageOf(
				filter(Backend.where("reservations", "member_id", request.get("memberId")), "status", request.get("status")),
				request, 5)));
		Backend.route("updateCustomOrderStatus", request -> {
			JsonObject reservation = Backend.find("reservations", "order_code", request.get("orderCode"));
			if (reservation == null || !"3".equals(reservation.get("status").getAsString())) {
				return Backend.fail("订单不是待收货状态");
			}
			reservation.addProperty("status", "4");
			return Backend.ok(null);
		});
	}

	/** The member's reservation waiting for the measuring visit (status 8), or null. */
	static JsonObject activeReservation(String memberId) {
		JsonArray active = filter(Backend.where("reservations", "member_id", memberId), "status", "8");
		return active.size() == 0 ? null : active.get(0).getAsJsonObject();
	}

	static JsonArray filter(JsonArray rows, String field, String value) {
		JsonArray kept = new JsonArray();
		for (JsonElement row : rows) {
			JsonElement cell = row.getAsJsonObject().get(field);
			if (cell != null && !cell.isJsonNull() && cell.getAsString().equals(value)) {
				kept.add(row);
			}
		}
		return kept;
	}

	/** {"list": page pageNo of the rows} with the request's pageNo and pageSize. */
	static JsonObject pageOf(JsonArray rows, Backend.Request request, int pageSize) {
		return Backend.data("list", Backend.page(rows, request.getInt("pageNo", 1), request.getInt("pageSize", pageSize), 1));
	}

	static boolean empty(String value) {
		return value == null || value.trim().isEmpty();
	}
}
