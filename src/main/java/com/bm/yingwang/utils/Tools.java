/*
 * Static string checks: text that is blank or the literal "null", text made only of digits, and
 * eleven-digit mobile numbers that start with 1 followed by a digit from 3 to 9.
 */
package com.bm.yingwang.utils;

import java.util.regex.Pattern;

/**
 * 常用的字符串判断
 */
public class Tools {
	private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
	private static final Pattern NUMERIC = Pattern.compile("^\\d+$");

	/** null、空白或 "null" 都算空 */
	public static boolean isNull(String str) {
		// Trimming before comparing means " NULL " also counts as empty.
		return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
	}

	/** 是否全是数字 */
	public static boolean isNumeric(String str) {
		return str != null && NUMERIC.matcher(str).matches();
	}

	/** 是否是11位手机号 */
	public static boolean validatePhone(String phone) {
		return phone != null && PHONE.matcher(phone).matches();
	}
}
