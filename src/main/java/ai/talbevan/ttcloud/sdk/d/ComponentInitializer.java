package ai.talbevan.ttcloud.sdk.d;

import android.app.Application;

import com.zhy.http.okhttp.OkHttpUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Sets up the SDK's HTTP client, with the response log.
 */
public class ComponentInitializer {

    public static void init(Application app) {
        OkHttpUtils.initClient(new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS).addInterceptor(new ResponseLogger()).build());
    }
}
