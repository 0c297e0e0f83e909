/*
 * Builds the strings for an Alipay payment: a notify URL that carries the order code and price,
 * and the order text made of key="value" pairs joined by &.
 */
package com.bm.yingwang.utils.alipay;

import com.bm.yingwang.utils.constant.URLs;

/**
 * 拼支付宝的订单信息
 */
public class AlipayHelper {
	private static final AlipayHelper instance = new AlipayHelper();

	public static AlipayHelper getInstance() {
		return instance;
	}

	/** 支付宝回调通知的地址, 带上订单号和金额 */
	public String getNotifyUrl(String orderId, String price) {
		return URLs.ROOT_URL + "/app/alipayNotify.htm?orderCode=" + orderId + "&price=" + price;
	}

	/** 订单信息: 商户号为占位值, 商户订单号取当前时间 */
	public String getPayInfoAll(String subject, String body, String totalFee, String notifyUrl) {
		// The trade number comes from the clock rather than from the orderId used in getNotifyUrl.
		// The other values are placed between the quotes exactly as given.
		return "partner=\"YOUR_ALIPAY_PARTNER\"&seller_id=\"YOUR_ALIPAY_SELLER\"&out_trade_no=\""
				+ System.currentTimeMillis() + "\"&subject=\"" + subject + "\"&body=\"" + body + "\"&total_fee=\""
				+ totalFee + "\"&notify_url=\"" + notifyUrl + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\""
				+ "&_input_charset=\"utf-8\"";
	}
}
