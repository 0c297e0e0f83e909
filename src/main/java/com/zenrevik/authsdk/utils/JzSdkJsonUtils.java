package com.zenrevik.authsdk.utils;

import org.json.JSONObject;

import java.util.Map;

public class JzSdkJsonUtils {

    /**
     * Null when the text is not a JSON object.
     */
    public static JSONObject getJsonObject(String jsonStr) {
        try {
            return new JSONObject(jsonStr);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The map as JSON text, RSA-encrypted with the SDK's public key when asked.
     */
    public static String getJsonObjectString(Map<String, Object> map, boolean isEncryption) {
        String json = new JSONObject(map).toString();
        return isEncryption ? RSAUtil.encrypt(json) : json;
    }
}
