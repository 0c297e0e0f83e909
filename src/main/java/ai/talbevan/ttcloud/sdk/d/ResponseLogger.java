package ai.talbevan.ttcloud.sdk.d;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Prints each server answer when the host asked for it (showResponse of TtCloudManager.init).
 */
public class ResponseLogger implements Interceptor {

    private static boolean enabled;

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (enabled) Log.d("TtCloud", chain.request().url() + " -> " + response.peekBody(64 * 1024).string());
        return response;
    }
}
