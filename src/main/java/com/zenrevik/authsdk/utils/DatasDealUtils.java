package com.zenrevik.authsdk.utils;

import android.text.TextUtils;

import com.zenrevik.authsdk.constant.NetworkKey;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the data the SDK's pages get: the host's JSON with the SDK's app id.
 */
public class DatasDealUtils {

    public static String getDatasJsonStr(JSONObject json) {
        try {
            json.put("appid", NetworkKey.ALL_REQUEST_APPID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Empty without a mobile number, which the pay page needs.
     */
    public static String getDatasJsonStrToPay(JSONObject json, String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            return "";
        }
        return getDatasJsonStr(json);
    }
}
