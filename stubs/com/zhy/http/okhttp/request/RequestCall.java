// Stand-in for okhttputils' RequestCall (see com.zhy.http.okhttp.OkHttpUtils): runs the request on OkHttp and hands
// the parsed answer, or the failure, to the callback on the main thread. A null callback ignores the answer.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
	private final Request request;

	public RequestCall(Request request) {
		this.request = request;
	}

	public void execute(final Callback callback) {
		OkHttpUtils.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				deliver(callback, call, e, null);
			}

			@Override
			public void onResponse(Call call, Response response) {
				try (Response body = response) {
					if (!body.isSuccessful()) {
						throw new IOException("request failed, response's code is: " + body.code());
					}
					deliver(callback, call, null, callback == null ? null : callback.parseNetworkResponse(body, 0));
				} catch (Exception e) {
					deliver(callback, call, e, null);
				}
			}
		});
	}

	@SuppressWarnings("unchecked")
	private static void deliver(final Callback callback, final Call call, final Exception e, final Object result) {
		if (callback == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (e != null) {
					callback.onError(call, e, 0);
				} else {
					callback.onResponse(result, 0);
				}
			}
		});
	}
}
