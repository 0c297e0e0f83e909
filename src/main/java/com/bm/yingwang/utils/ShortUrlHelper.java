/*
 * Derives a short payment number from an order code and an amount, by hashing and base conversion.
 */
package com.bm.yingwang.utils;

import com.bm.yingwang.utils.wxapi.MD5Weixin;

/**
 * 由订单号和金额生成支付用的短单号
 */
public class ShortUrlHelper {
	/** MD5 的前8位十六进制, 写成36进制 */
	public static String createShortUrl(String orderCode, String money) {
		// Eight hex digits give a long from 0 to 4294967295, which needs at most seven base-36
		// digits. For example, the prefix 0000001f is 31, written as "v".
		return Long.toString(Long.parseLong(MD5Weixin.MD5Encode(orderCode + "," + money).substring(0, 8), 16), 36);
	}
}
