// Stand-in for okhttputils' request builder (see com.zhy.http.okhttp.OkHttpUtils): url and form parameters, sent
// as the query of a GET or the form body of a POST.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

public class OkHttpRequestBuilder {
	private final boolean post;
	private String url;
	private final Map<String, String> params = new LinkedHashMap<>();

	public OkHttpRequestBuilder(boolean post) {
		this.post = post;
	}

	public OkHttpRequestBuilder url(String url) {
		this.url = url;
		return this;
	}

	public OkHttpRequestBuilder addParams(String key, String val) {
		params.put(key, val);
		return this;
	}

	public RequestCall build() {
		if (post) {
			FormBody.Builder form = new FormBody.Builder();
			for (Map.Entry<String, String> param : params.entrySet()) {
				form.add(param.getKey(), param.getValue());
			}
			return new RequestCall(new Request.Builder().url(url).post(form.build()).build());
		}
		HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
		for (Map.Entry<String, String> param : params.entrySet()) {
			query.addQueryParameter(param.getKey(), param.getValue());
		}
		return new RequestCall(new Request.Builder().url(query.build()).build());
	}
}
