/*
 * Volley request that sends optional form parameters and turns the response body into an object
 * with Gson, then hands it to a listener. The target type is fixed in the constructor: either the
 * class itself, or the class parameterized by a second class when one is given. Decoding runs
 * inside parseNetworkResponse, and the parsed object reaches the listener through deliverResponse.
 */
package com.bm.yingwang.http;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * 用Gson解析返回的json; genericity不为空时, 结果按 clazz&lt;genericity&gt; 解析
 */
public class GsonRequest<T> extends Request<T> {
	private final Gson gson = new Gson();
	private final Type type;
	private final Map<String, String> params;
	private final Response.Listener<T> listener;

	public GsonRequest(int method, String url, Class<T> clazz, Class<?> genericity,
			Response.Listener<T> listener, Response.ErrorListener errorListener) {
		this(method, url, null, clazz, genericity, listener, errorListener);
	}

	public GsonRequest(int method, String url, Map<String, String> params, Class<T> clazz, Class<?> genericity,
			Response.Listener<T> listener, Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		this.params = params;
		this.listener = listener;
		// Example: clazz BaseData with genericity OrderDetailBean gives the type
		// BaseData<OrderDetailBean>, so Gson fills the generic fields with OrderDetailBean objects
		// instead of maps.
		this.type = genericity == null ? clazz : TypeToken.getParameterized(clazz, genericity).getType();
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		// Volley encodes these as the form body for POST and PUT. The shorter constructor leaves
		// them null, so no form body is sent.
		return params;
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		try {
			// The charset comes from the Content-Type header, or UTF-8 if the header names none.
			String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
			T result = gson.fromJson(json, type);
			// Cache headers are parsed so Volley's cache follows the server's cache directives.
			return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			// An unknown charset and malformed JSON both become a ParseError, which goes to the
			// error listener.
			return Response.error(new ParseError(e));
		} catch (JsonSyntaxException e) {
			return Response.error(new ParseError(e));
		}
	}

	@Override
	protected void deliverResponse(T response) {
		listener.onResponse(response);
	}
}
