// Stand-in for okhttputils (com.zhy.http.okhttp, not served): a small working replacement on top of okhttp3,
// with the members the feed SDK calls. Requests run on OkHttp's threads; callbacks answer on the main thread.
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;

import okhttp3.OkHttpClient;

public class OkHttpUtils {
	private static OkHttpClient client = new OkHttpClient();

	public static void initClient(OkHttpClient okHttpClient) {
		client = okHttpClient;
	}

	public static OkHttpClient getOkHttpClient() {
		return client;
	}

	public static OkHttpRequestBuilder get() {
		return new OkHttpRequestBuilder(false);
	}

	public static OkHttpRequestBuilder post() {
		return new OkHttpRequestBuilder(true);
	}
}
