// Backend stand-in, wallet, addresses, feedback and stylist applications: a member's wallet (created on
// request; its balance is the sum of its transactions, a withdrawal adds an outgoing one), delivery addresses
// (added and edited), stored feedback and stored applications to become a stylist.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;

class Misc {
	static void register() {
		Backend.route("account/createAccount", request -> {
			String memberId = request.get("id");
			if (Backend.find("users", "id", memberId) == null) {
				return Backend.fail("param_error");
			}
			if (Backend.find("wallets", "memberId", memberId) == null) {
				byte[] bytes = new byte[20];
				new SecureRandom().nextBytes(bytes);
				JsonObject wallet = new JsonObject();
				wallet.addProperty("memberId", memberId);
				wallet.addProperty("address", String.format("0x%040x", new BigInteger(1, bytes)));
				wallet.addProperty("createTime", now());
				Backend.table("wallets").add(wallet);
			}
			return Backend.ok(null);
		});
		Backend.route("account/queryMyAssets", request -> {
			JsonObject wallet = Backend.find("wallets", "memberId", request.get("id"));
			if (wallet == null) {
				return Backend.fail("请先创建钱包");
			}
			JsonArray rows = new JsonArray();
			for (JsonElement row : Backend.where("walletTransactions", "memberId", request.get("id"))) {
				rows.add(row);
			}
			JsonArray newestFirst = new JsonArray();
			for (int i = rows.size() - 1; i >= 0; i--) {
				newestFirst.add(rows.get(i));
			}
			int pageNo = request.getInt("pageNo", 0), pageSize = request.getInt("pageSize", 10);
			JsonObject page = new JsonObject();
			page.addProperty("first", String.valueOf(pageNo == 0));
			page.addProperty("last", String.valueOf((pageNo + 1) * pageSize >= newestFirst.size()));
			page.add("content", Backend.page(newestFirst, pageNo, pageSize, 0));
			String available = balance(request.get("id")).toString();
			JsonObject balance = new JsonObject();
			balance.addProperty("availableBalance", available);
			balance.addProperty("balance", available);
			balance.addProperty("tokenSymbol", "YW");
			balance.addProperty("tokenDecimals", "18");
			JsonObject assets = new JsonObject();
			assets.add("balance", Backend.data("result", balance));
			assets.add("address", Backend.data("result", wallet.get("address")));
			assets.add("detail", Backend.data("result", page));
			return Backend.ok(Backend.data("myAssets", assets));
		});
		Backend.route("account/withdraw", request -> {
			String memberId = request.get("id");
			if (Backend.find("wallets", "memberId", memberId) == null) {
				return Backend.fail("请先创建钱包");
			}
			BigInteger amount;
			try {
				amount = new BigInteger(request.get("amount"));
			} catch (RuntimeException e) {
				return Backend.fail("param_error");
			}
			if (amount.signum() <= 0 || empty(request, "address")) {
				return Backend.fail("param_error");
			}
			BigInteger balance = balance(memberId);
			if (amount.compareTo(balance) > 0) {
				return Backend.fail("余额不足");
			}
			JsonObject row = new JsonObject();
			row.addProperty("memberId", memberId);
			row.addProperty("business_reference_number", Backend.nextId("walletTransactions", "business_reference_number"));
			row.addProperty("transaction_time", now());
			row.addProperty("transaction_subject", "提现");
			row.addProperty("transaction_direction", "out");
			row.addProperty("transaction_body", request.get("address"));
			row.addProperty("amount", amount.toString());
			row.addProperty("balance", balance.subtract(amount).toString());
			row.addProperty("token_symbol", "YW");
			row.addProperty("token_decimals", "18");
			Backend.table("walletTransactions").add(row);
			return Backend.ok(null);
		});
		Backend.route("addMemberAddress", request -> {
			if (empty(request, "memberId", "address", "streetAddress", "receiver", "mobile")) {
				return Backend.fail("param_error");
			}
			JsonObject row = new JsonObject();
			row.addProperty("id", Backend.nextId("addresses", "id"));
			row.addProperty("member_id", request.get("memberId"));
			row.addProperty("default_address", Backend.where("addresses", "member_id", request.get("memberId")).size() == 0 ? "1" : "0");
			fill(row, request);
			Backend.table("addresses").add(row);
			return Backend.ok(Backend.data("title", new JsonPrimitive("添加成功")));
		});
		Backend.route("editMemberAddress", request -> {
			JsonObject row = Backend.find("addresses", "id", request.get("id"));
			if (row == null || empty(request, "address", "streetAddress", "receiver", "mobile")) {
				return Backend.fail("param_error");
			}
			fill(row, request);
			return Backend.ok(Backend.data("title", new JsonPrimitive("修改成功")));
		});
		Backend.route("feedback", request -> {
			if (empty(request, "content")) {
				return Backend.fail("param_error");
			}
			JsonObject row = new JsonObject();
			row.addProperty("id", Backend.nextId("feedback", "id"));
			row.addProperty("memberId", request.get("memberId"));
			row.addProperty("content", request.get("content"));
			row.addProperty("createTime", now());
			Backend.table("feedback").add(row);
			return Backend.ok(null);
		});
		Backend.route("applyForStylist", request -> {
			if (Backend.find("users", "id", request.get("memberId")) == null) {
				return Backend.fail("请先登录");
			}
			if (empty(request, "name", "mobile", "intro")) {
				return Backend.fail("param_error");
			}
			JsonObject row = new JsonObject();
			row.addProperty("id", Backend.nextId("stylistApplications", "id"));
			for (String name : new String[] { "memberId", "name", "mobile", "intro" }) {
				row.addProperty(name, request.get(name));
			}
			row.addProperty("status", "0");
			row.addProperty("createTime", now());
			Backend.table("stylistApplications").add(row);
			return Backend.ok(null);
		});
	}

	/** A member's balance: what came in less what went out. */
	static BigInteger balance(String memberId) {
		BigInteger sum = BigInteger.ZERO;
		for (JsonElement row : Backend.where("walletTransactions", "memberId", memberId)) {
			BigInteger amount = new BigInteger(row.getAsJsonObject().get("amount").getAsString());
			sum = "out".equals(row.getAsJsonObject().get("transaction_direction").getAsString()) ? sum.subtract(amount) : sum.add(amount);
		}
		return sum;
	}

	static void fill(JsonObject address, Backend.Request request) {
		address.addProperty("address", request.get("address"));
		address.addProperty("street_address", request.get("streetAddress"));
		address.addProperty("receiver", request.get("receiver"));
		address.addProperty("mobile", request.get("mobile"));
	}

	static boolean empty(Backend.Request request, String... names) {
		for (String name : names) {
			if (request.get(name) == null || request.get(name).trim().isEmpty()) {
				return true;
			}
		}
		return false;
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
