package ai.talbevan.ttcloud.sdk.d;

/**
 * Whether the host allows the SDK's optional features; TtCloudManager.init turns it off.
 */
public class FeatureFlags {

    private static boolean allowed;

    public static void setAllowed(boolean allow) {
        allowed = allow;
    }
}
