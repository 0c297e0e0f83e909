/*
 * Turns a Volley error into a short user-facing message chosen by the error's type.
 */
package com.bm.yingwang.http;

import android.content.Context;

import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;

/**
 * 把 Volley 的错误转成给用户看的提示
 */
public class VolleyErrorHelper {

	public static String getMessage(Object error, Context context) {
		if (error instanceof TimeoutError) {
			return "网络请求超时";
		} else if (error instanceof ServerError) {
			return "服务器异常";
		} else if (error instanceof NoConnectionError) {
			return "网络连接失败";
		}
		// Any other error type, and null, gets the generic network message.
		return "网络异常";
	}
}
