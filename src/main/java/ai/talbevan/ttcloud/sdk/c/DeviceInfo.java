package ai.talbevan.ttcloud.sdk.c;

import ai.talbevan.ttcloud.sdk.d.DeviceIdProvider;

/**
 * The device's information reported to the SDK's server.
 */
public class DeviceInfo {

    private static final DeviceInfo INSTANCE = new DeviceInfo();

    public static DeviceInfo getInstance() {
        return INSTANCE;
    }

    public String getDeviceId() {
        return DeviceIdProvider.getDeviceId();
    }
}
