package ai.talbevan.ttcloud.sdk.util;

import android.content.Context;

import java.util.Map;

/**
 * The SDK's own preferences file, which holds the cached JSON of the columns and lists.
 */
public class PrefUtil {

    private static final String FILE = "ttcloud_sdk";

    public static void put(Context context, String key, String value) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        Map<String, ?> all = context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getAll();
        return all.containsKey(key) ? all.get(key) : defaultValue;
    }
}
