/*
 * Static wrappers over one private preferences file. Writes use apply, so a value is readable at
 * once and saved to disk in the background. sp stays null until init, so any earlier call throws a
 * NullPointerException.
 */
package com.zenrevik.authsdk.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own preferences file; init runs before any other call.
 */
public class PreferManager {
    private static SharedPreferences sp;

    public static void init(Context context) {
        sp = context.getSharedPreferences("jzsdk_prefer", Context.MODE_PRIVATE);
    }

    public static void setInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public static void setLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public static void setString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }
}
