package ai.talbevan.ttcloud.sdk.util;

import com.google.gson.Gson;

/**
 * JSON to beans; text that is not the bean's JSON throws.
 */
public class JsonParser {

    private static final Gson GSON = new Gson();

    public static <T> T parse(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
