/*
 * Holds one app-wide Volley request queue. init must run before getRequestQueue, which returns
 * null until then.
 */
package com.bm.yingwang.http;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * 全局唯一的 Volley 请求队列
 */
public class RequestManager {
	private static RequestQueue mRequestQueue;

	public static void init(Context context) {
		// Each call builds a new queue and replaces the previous reference.
		mRequestQueue = Volley.newRequestQueue(context);
	}

	public static RequestQueue getRequestQueue() {
		return mRequestQueue;
	}
}
