/*
 * Keeps one shared instance that caches the auth token and a list of per-user authorization
 * records, both backed by PreferManager preferences. Callers first call isAuth(userId, phone),
 * which records the user and phone and looks up and caches that user's record. A later
 * setAuth(true) fills that record (or a new one) with the recorded values, appends it to the
 * cached list, and saves the whole list under "jzsdk_user_info". getUserInfo parses the stored
 * list only once and then serves the in-memory array. setToken keeps the token in memory and saves
 * it with the current time; clear drops the in-memory caches.
 */
package com.zenrevik.authsdk.utils;

import com.zenrevik.authsdk.common.PreferManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JzSdkUserInfoUtils {
    /**
     * Created eagerly; getInstance returns this object, so every caller shares the same cached
     * token, user id, phone and records.
     */
    public static JzSdkUserInfoUtils jzSdkUserInfoUtils = new JzSdkUserInfoUtils();
    private String mUserId, mPhone,token;
    private JSONArray mJsonArray = null;
    private JSONObject mJsonObject = null;

    public static JzSdkUserInfoUtils getInstance() {
        return jzSdkUserInfoUtils;
    }

    public void clear() {
        mJsonObject = null;
        mJsonArray = null;
        token = null;
        // Clears the token and its stored timestamp, but the stored "jzsdk_user_info" list is left
        // as it was.
        PreferManager.setString("jzsdk_auth_token", "");
        PreferManager.setLong("jzsdk_auth_token_time", 0);
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
        // resetToken skips empty tokens, so setToken(null) clears the in-memory token but leaves
        // the stored one as it was.
        resetToken(token, System.currentTimeMillis());
    }

    public boolean isTimeOut() {
        return true;
    }

    public void resetToken(String token, long time) {
        // Only a non-empty token, as judged by StringUtils.isEmpty, is written, and the token and
        // its timestamp are always saved together.
        if (!StringUtils.isEmpty(token)) {
            PreferManager.setString("jzsdk_auth_token", token);
            PreferManager.setLong("jzsdk_auth_token_time", time);
        }
    }

    public void setmUserId(String mUserId) {
        this.mUserId = mUserId;
    }

    public void setmPhone(String mPhone) {
        this.mPhone = mPhone;
    }

    //获取用户缓存的认证信息
    public JSONArray getUserInfo() {
        // Parsing happens only on the first call; later calls return the same array, including
        // entries appended by setAuth. An empty or unparsable stored string raises JSONException
        // and yields an empty array.
        if (mJsonArray == null) {
            String userInfo = PreferManager.getString("jzsdk_user_info", "");
            try {
                mJsonArray = new JSONArray(userInfo);
            } catch (JSONException e) {
                e.printStackTrace();
                mJsonArray = new JSONArray();
            }
            return mJsonArray;
        } else {
            return mJsonArray;
        }
    }

    //获取当前用户的认证的信息
    public JSONObject getUserInfoJSONObject(String userId) {
        // The object isAuth cached is returned only for the user it was found for.
        if (mJsonObject == null || !userId.equals(mJsonObject.optString("userId"))) {
            // On a miss, the cached list is scanned linearly, and the match is returned without
            // being stored in mJsonObject; isAuth stores it.
            JSONArray array = getUserInfo();
            if (array == null) {
                return null;
            }
            int length = array.length();
            if (length == 0) {
                return null;
            }

            // The first entry whose "userId" equals the argument wins, so with duplicate entries
            // the earliest one is returned.
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = (JSONObject) array.opt(i);
                String jsonUserId = (String) jsonObject.opt("userId");
                if (userId.equals(jsonUserId)) {
                    return jsonObject;
                }
            }
            return null;
        } else {
            return mJsonObject;
        }
    }

    //判断用户授权是否为true(传入当前用户userId)
    public boolean isAuth(String userId, String phone) {
        // Records the user and phone so that a later setAuth(true) writes its record for this
        // user.
        setmUserId(userId);
        setmPhone(phone);
        // Caches the found record, or null, so setAuth can update it in place.
        mJsonObject = getUserInfoJSONObject(userId);
        if (mJsonObject != null)
            return mJsonObject.optBoolean("isAuth", false);
        else return false;
    }

    //添加授权状态到本地
    public void setAuth(boolean isAuth) {
        // Passing false changes nothing, in memory or in storage.
        if (isAuth) {
            // A new object is made only when isAuth found no record; otherwise the cached record
            // is modified in place.
            if (mJsonObject == null)
                mJsonObject = new JSONObject();
            try {
                mJsonObject.put("userId", mUserId);
                mJsonObject.put("isAuth", true);
                mJsonObject.put("userPhone", mPhone);
                if (mJsonArray == null)
                    mJsonArray = new JSONArray();
                // put always appends, even when mJsonObject came from this array, so the same
                // record can appear twice.
                mJsonArray.put(mJsonObject);
                // The whole array is serialized and replaces the stored list each time.
                PreferManager.setString("jzsdk_user_info", mJsonArray.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public String getmPhone() {
        return mPhone;
    }


}
