/*
 * Converts strings to double, int or long, returning 0 instead of throwing for null, empty or
 * unparsable input.
 */
package com.zenrevik.authsdk.utils;

import android.text.TextUtils;

public class ParseUtils {


	public static double parseDouble(String s){
		double value = 0;
		try {
			// Null or "" is mapped to "0", so it parses to 0 without an exception.
			if (TextUtils.isEmpty(s)) {
				s = "0";
			}
			value = Double.parseDouble(s);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return value;
	}

	public static int parseInt(String s){
		int value = 0;
		try {
			if (TextUtils.isEmpty(s)) {
				s = "0";
			}
			// Unlike parseDouble, no whitespace is trimmed; " 5" or an overflow such as
			// "2147483648" throws, which is logged, and 0 is returned.
			value = Integer.parseInt(s);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return value;
	}

	public static long parseLong(String s){
		long value = 0;
		try {
			if (TextUtils.isEmpty(s)) {
				s = "0";
			}
			value = Long.parseLong(s);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return value;
	}

}
