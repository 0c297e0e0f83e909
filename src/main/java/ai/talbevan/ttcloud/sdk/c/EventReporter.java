/*
 * Sends one POST per call to the server's "device" path with the device id and the host's apt.
 * execute gets no callback, so the answer and any failure are ignored.
 */
package ai.talbevan.ttcloud.sdk.c;

import ai.talbevan.ttcloud.api.TtCloudManager;
import ai.talbevan.ttcloud.sdk.data.DataLoader;

import com.zhy.http.okhttp.OkHttpUtils;

/**
 * Reports the device to the SDK's server.
 */
public class EventReporter {

    private static final EventReporter INSTANCE = new EventReporter();

    public static EventReporter getInstance() {
        return INSTANCE;
    }

    public void report(String deviceId) {
        OkHttpUtils.post().url(DataLoader.HOST + "device").addParams("deviceId", deviceId)
                .addParams("apt", String.valueOf(TtCloudManager.getApt())).build().execute(null);
    }
}
