/*
 * Parses the semicolon-separated Alipay result text into a status code and a memo, then maps the
 * known codes to messages.
 */
package com.bm.yingwang.utils.alipay;

/**
 * 支付宝的支付结果: resultStatus={9000};memo={...};result={...}
 */
public class PayResult {
	private String resultStatus = "";
	private String memo = "";

	public PayResult(String rawResult) {
		if (rawResult == null) {
			return;
		}
		for (String field : rawResult.split(";")) {
			if (field.startsWith("resultStatus={")) {
				// 14 is the length of "resultStatus={", so "resultStatus={9000}" yields "9000".
				resultStatus = field.substring(14, field.lastIndexOf('}'));
			} else if (field.startsWith("memo={")) {
				memo = field.substring(6, field.lastIndexOf('}'));
			}
		}
	}

	/** 结果码的说明 */
	public String getCodeInfo() {
		if ("9000".equals(resultStatus)) {
			return "订单支付成功";
		} else if ("8000".equals(resultStatus)) {
			return "正在处理中";
		} else if ("6001".equals(resultStatus)) {
			return "用户中途取消";
		} else if ("6002".equals(resultStatus)) {
			return "网络连接出错";
		}
		// Unknown codes fall back to the memo, or to a generic failure text when the memo is empty
		// or the input was null.
		return memo.length() > 0 ? memo : "订单支付失败";
	}
}
