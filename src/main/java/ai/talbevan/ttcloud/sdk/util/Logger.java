package ai.talbevan.ttcloud.sdk.util;

import ai.talbevan.ttcloud.api.TtCloudManager;

import android.util.Log;

/**
 * Debug log of the SDK, written only in test mode (TtCloudManager.DEBUG).
 */
public class Logger {

    public static void d(String tag, String msg) {
        if (TtCloudManager.DEBUG) Log.d(tag, msg);
    }
}
