/*
 * Hashes text for WeChat Pay signing: the UTF-8 bytes go through MD5 and come out as 32 lowercase
 * hex digits.
 */
package com.bm.yingwang.utils.wxapi;

import java.security.MessageDigest;

/**
 * 微信支付签名用的MD5
 */
public class MD5Weixin {
	/** UTF-8 文本的MD5, 小写十六进制 */
	public static String MD5Encode(String origin) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(origin.getBytes("UTF-8"))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			// Checked exceptions here are rethrown unchecked, so callers need no try block.
			throw new IllegalStateException(e);
		}
	}
}
