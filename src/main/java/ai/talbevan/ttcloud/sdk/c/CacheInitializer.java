package ai.talbevan.ttcloud.sdk.c;

import ai.talbevan.ttcloud.sdk.cache.ChannelCache;

import android.content.Context;

import java.util.ArrayList;

/**
 * Empties the in-memory list cache when a new IndexFragment starts.
 */
public class CacheInitializer {

    public static void init(Context context) {
        ChannelCache.getInstance().save(new ArrayList<>());
    }
}
