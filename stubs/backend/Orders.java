// Backend stand-in, orders and payment: a member's orders by status (paged), delete, confirm receipt (with its gold),
// stock check, after-sale request, logistics, marking orders paid, and the payment requests (WeChat prepay,
// UnionPay transaction numbers, also from the UnionPay gateway), recorded in wxPrepays and unionTns.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Date;

class Orders {
	static void register() {
		Backend.route("getPayOrderList", request -> {
			JsonArray mine = new JsonArray();
			for (JsonElement row : Backend.where("orders", "memberId", request.get("memberId"))) {
				if (row.getAsJsonObject().get("orderStatus").getAsString().equals(request.get("status"))) {
					mine.add(row);
				}
			}
			return Backend.ok(Backend.data("list",
					Backend.page(mine, request.getInt("pageNo", 1), request.getInt("pageSize", 10), 1)));
		});
		Backend.route("deleteItemOrder", request -> {
			JsonObject order = Backend.find("orders", "orderCode", request.get("orderCode"));
			return order != null && Backend.table("orders").remove(order) ? Backend.ok(null) : Backend.fail("订单不存在");
		});
		Backend.route("updateOrderStatus", request -> {
			JsonObject order = order(request, "3");
			if (order == null) {
				return Backend.fail("订单不能确认收货");
			}
			order.addProperty("orderStatus", "4");
			// a gold coin for each full 100 of the order's money
			int gold = (int) (Double.parseDouble(order.get("totalPayMoney").getAsString()) / 100);
			return Backend.ok(Backend.data("gold", new JsonPrimitive(String.valueOf(gold))));
		});
		Backend.route("returnItem", request -> {
			JsonObject order = order(request, "4");
			if (order == null) {
				return Backend.fail("订单不能申请售后");
			}
			order.addProperty("orderStatus", "6");
			order.addProperty("problemDesc", request.get("problemDesc"));
			return Backend.ok(null);
		});
		Backend.route("checkItemQuantity", request -> {
			for (String code : request.get("orderCodes").split(",")) {
				JsonObject order = Backend.find("orders", "orderCode", code);
				if (order == null) {
					return Backend.fail("param_error");
				}
				JsonObject product = Backend.find("products", "id", order.get("itemId").getAsString());
				if (product == null || product.get("item_quantity").getAsInt() < order.get("quantity").getAsInt()) {
					return Backend.fail("already_max");
				}
			}
			return Backend.ok(null);
		});
		Backend.route("doPaySuccess", request -> {
			String[] codes = request.get("orderCodeStr").split(",");
			for (String code : codes) {
				JsonObject order = Backend.find("orders", "orderCode", code);
				if (order == null || !"1".equals(order.get("orderStatus").getAsString())) {
					return Backend.fail("订单不能支付");
				}
			}
			for (String code : codes) {
				JsonObject order = Backend.find("orders", "orderCode", code);
				order.addProperty("orderStatus", "2");
				order.addProperty("payDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
				JsonObject product = Backend.find("products", "id", order.get("itemId").getAsString());
				product.addProperty("item_quantity",
						String.valueOf(product.get("item_quantity").getAsInt() - order.get("quantity").getAsInt()));
			}
			return Backend.ok(null);
		});
		Backend.route("getLogistics", request ->
				Backend.ok(Backend.data("list", Backend.where("logistics", "orderCode", request.get("orderCode")))));
		Backend.route("unifyAPI", request -> {
			String id = Backend.nextId("wxPrepays", "id");
			JsonObject prepay = new JsonObject();
			prepay.addProperty("id", id);
			// The prepay_id is built here from a local counter ("wx" plus the new wxPrepays row
			// id), and appid and mch_id are fixed strings; in WeChat Pay the prepay_id comes from
			// WeChat's own unified order call.
			prepay.addProperty("prepay_id", "wx" + id);
			prepay.addProperty("orderCode", request.get("orderCode"));
			prepay.addProperty("money", request.get("money"));
			prepay.addProperty("ip", request.get("ip"));
			Backend.table("wxPrepays").add(prepay);
			JsonObject info = new JsonObject();
			info.addProperty("appid", "wx-stand-in");
			info.addProperty("mch_id", "mch-stand-in");
			info.addProperty("prepay_id", "wx" + id);
			return Backend.ok(Backend.data("weixinInfo", info));
		});
		Backend.route("unionPay", request -> Backend.ok(Backend.data("unionInfo",
				Backend.data("tn", new JsonPrimitive(tn(request.get("orderCode"), request.get("txnAmt")))))));
		Backend.route("appTransReq", request -> tn(request.get("orderNumber"), request.get("orderAmount")));
	}

	/** The member's order of the request's orderCode, when it is in the given status; else null. */
	static JsonObject order(Backend.Request request, String status) {
		JsonObject order = Backend.find("orders", "orderCode", request.get("orderCode"));
		return order != null && order.get("memberId").getAsString().equals(request.get("memberId"))
				&& order.get("orderStatus").getAsString().equals(status) ? order : null;
	}

	/** A new UnionPay transaction number for an order and amount, recorded in unionTns. */
	static String tn(String orderCode, String amount) {
		JsonObject tn = new JsonObject();
		tn.addProperty("id", Backend.nextId("unionTns", "id"));
		// The tn is a fixed prefix plus the new unionTns row id padded to eight digits, so id 7
		// gives the prefix followed by 00000007; UnionPay's gateway issues the tn itself.
		tn.addProperty("tn", "2026" + String.format("%08d", Integer.parseInt(tn.get("id").getAsString())));
		tn.addProperty("orderCode", orderCode);
		tn.addProperty("amount", amount);
		Backend.table("unionTns").add(tn);
		return tn.get("tn").getAsString();
	}
}
