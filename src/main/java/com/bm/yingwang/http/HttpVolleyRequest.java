/*
 * Sends GET or POST requests through Volley as GsonRequests and hands the parsed BaseData to the
 * caller's listener, with an optional response cache. The cache key is the URL for GET, or the URL
 * plus the flattened parameters for POST. With caching on and an entry present, the cached copy is
 * delivered after 300 ms through the Handler, and the later network result only refreshes the
 * cache. Otherwise the network result goes straight to the caller. The URL, method, params,
 * listeners and cacheExists are per-call fields, so a second call on the same instance overwrites
 * them before the first response arrives.
 */
package com.bm.yingwang.http;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bm.yingwang.App;
import com.bm.yingwang.bean.BaseData;

import java.util.Iterator;
import java.util.Map;

/**
 * http 请求的封装
 */
public class HttpVolleyRequest<T> {
	/**
	 * Set only by the constructor; when false, both request methods mark cacheExists false and
	 * every successful response goes straight to the caller.
	 */
	private boolean isCache = false;
	/**
	 * Starts true and is cleared when there is no cached copy; SuccessListener reads it so the
	 * caller gets only one of the cached copy and the fresh result.
	 */
	private boolean cacheExists = true;
	private Response.ErrorListener errorListener;
	private Response.Listener<BaseData> successListener;
	private String urlKey;
	private Map<String,String> params;
	// get:0,post:1
	private int method;
	private Activity mAct;
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			BaseData data = null;
			if(method == 0){
				// Reads the cache entry again when the delayed message fires, using the URL
				// carried in msg.obj and the method and params of the latest call.
				data = (BaseData) App.getInstance().getCache().getAsObject(getCacheKey((String)msg.obj));
			}else{
				data = (BaseData) App.getInstance().getCache().getAsObject(getPostCacheKey((String)msg.obj, params));
			}
			successListener.onResponse(data);
		}
	};

	public HttpVolleyRequest() {

	}

	public HttpVolleyRequest(Activity act) {
		this.mAct = act;
	}

	public HttpVolleyRequest(Activity act, boolean isCache) {
		this.isCache = isCache;
		this.mAct = act;
	}
	public void HttpVolleyRequestGet(String url, Class<BaseData> clazz, Class<?> genericity,
			Response.Listener<BaseData> successListener, Response.ErrorListener errorListener){
		GsonRequest<BaseData> gsonRequest = new GsonRequest<BaseData>(com.android.volley.Request.Method.GET, url, clazz, genericity,
				SuccessListener(), ErrorListener());
		RequestManager.getRequestQueue().add(gsonRequest);
		// The listeners and key are assigned after the request is queued; the wrapper callbacks
		// only read them once the response is delivered.
		this.errorListener = errorListener;
		this.successListener = successListener;
		this.urlKey = url;
		this.method = 0;
		if (isCache) {
			BaseData data = (BaseData) App.getInstance().getCache().getAsObject(getCacheKey(url));
			if (data != null) {
				// The 300 ms delay posts the cached result to this Handler's thread instead of
				// calling back inside this method.
				handler.sendMessageDelayed(handler.obtainMessage(0, url), 300);
			} else {
				cacheExists = false;
			}
		} else {
			cacheExists = false;
		}
	}
	
	public void HttpVolleyRequestPost(String url,Map<String,String> paramsPost, Class<BaseData> clazz, Class<?> genericity,
			Response.Listener<BaseData> successListener, Response.ErrorListener errorListener){
		GsonRequest<BaseData> gsonRequest = new GsonRequest<BaseData>(com.android.volley.Request.Method.POST, url,paramsPost, clazz, genericity,
				SuccessListener(), ErrorListener());
		RequestManager.getRequestQueue().add(gsonRequest);
		this.errorListener = errorListener;
		this.successListener = successListener;
		this.urlKey = url;
		this.method = 1;
		this.params = paramsPost;
		if (isCache) {
			BaseData data = (BaseData) App.getInstance().getCache().getAsObject(getPostCacheKey(url,paramsPost));
			if (data != null) {
				handler.sendMessageDelayed(handler.obtainMessage(0, url), 300);
			} else {
				cacheExists = false;
			}
		} else {
			cacheExists = false;
		}
	}
	private Response.Listener<BaseData> SuccessListener() {
		return new Response.Listener<BaseData>() {
			@Override
			public void onResponse(BaseData data) {
				if (data != null) {
					// Status "1" is the only case that may be cached; status "0" is always passed
					// on and never stored; null data and any other status reach no listener.
					if ("1".equals(data.status)) {
						if (isCache) {
							if (!cacheExists) {
								if (successListener != null) {
									successListener.onResponse(data);
								}
							}
							if(method == 0){
								// 60 * 60 * 24 = 86400 is passed as the cache lifetime, so the
								// entry is refreshed on each successful call.
								App.getInstance().getCache().put(getCacheKey(urlKey), data,60 * 60 * 24);
							}else{
								App.getInstance().getCache().put(getPostCacheKey(urlKey, params), data,60 * 60 * 24);
							}
						} else {
							if (successListener != null) {
								successListener.onResponse(data);
							}
						}
					} else if ("0".equals(data.status)) {
						if (successListener != null) {
							successListener.onResponse(data);
						}
					}
				}
			}
		};
	}

	private Response.ErrorListener ErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (mAct != null) {
					// A toast is shown only when an Activity was given; the caller's error
					// listener is called either way.
					Toast.makeText(mAct, VolleyErrorHelper.getMessage(error, mAct),Toast.LENGTH_SHORT).show();
				}
				if (errorListener != null) {
					errorListener.onErrorResponse(error);
				}
			}
		};
	}

	// 设置一个缓存key值
	private String getCacheKey(String url) {
		return url;
	}
	
	private String getPostCacheKey(String url,Map<String,String> paramsPost) {
		// Example: url "u" with {a=1, b=2} gives "ua_1,b_2"; the parameter order follows the map's
		// iteration order, so the same parameters in a differently ordered map give a different
		// key.
		return url + getParams(paramsPost);
	}

	public String getParams(Map<String,String> paramsPost) {
		// 遍历请求参数
		String result = "";
		if (paramsPost == null || paramsPost.isEmpty())
			return result;

		for (String key : paramsPost.keySet()) {
			result += key + "_" + paramsPost.get(key) + ",";
		}
		// Drops the trailing comma left by the loop; the early return above guarantees the string
		// is not empty here.
		result = result.substring(0, result.length() - 1);
		return result;
	}
}
