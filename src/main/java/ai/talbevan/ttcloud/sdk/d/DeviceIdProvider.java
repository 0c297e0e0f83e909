package ai.talbevan.ttcloud.sdk.d;

import ai.talbevan.ttcloud.sdk.config.ErrorImageConfig;
import ai.talbevan.ttcloud.sdk.util.PrefUtil;

import java.util.UUID;

/**
 * The device's id for the SDK: made once, then kept in the SDK's preferences. Needs ErrorImageConfig.init first.
 */
public class DeviceIdProvider {

    public static String getDeviceId() {
        String id = (String) PrefUtil.get(ErrorImageConfig.getContext(), "device_id", "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            PrefUtil.put(ErrorImageConfig.getContext(), "device_id", id);
        }
        return id;
    }
}
