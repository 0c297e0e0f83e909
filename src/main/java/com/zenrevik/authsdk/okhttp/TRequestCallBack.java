package com.zenrevik.authsdk.okhttp;

import org.json.JSONObject;

/**
 * An OkhttpUtils answer; called on OkHttp's threads.
 */
public interface TRequestCallBack {
    void callback(JSONObject json, String msg, boolean isSuccess);
}
