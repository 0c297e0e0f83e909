package com.zenrevik.authsdk.constant;

import com.zenrevik.authsdk.JZAuthManager;

/**
 * The SDK's pages and endpoints, one folder of the SDK host per environment (0 test, 1 pre, 2 release).
 */
public class Url {
    private static final String[] ENVIRONMENTS = {"test", "pre", "release"};
    /* 授权页 */
    public static String AUTH_URL;
    /* 支付（业务）页 */
    public static String BUSINESS_URL;
    /* 首次授权接口 */
    public static String GET_AUTH_URL;

    public static void updateDatas() {
        String base = "https://sdk.auth.example/" + ENVIRONMENTS[JZAuthManager.ENVIRONMENT_TYPE] + "/jzsdk/";
        AUTH_URL = base + "auth.html";
        BUSINESS_URL = base + "business.html";
        GET_AUTH_URL = base + "gainAuth";
    }
}
