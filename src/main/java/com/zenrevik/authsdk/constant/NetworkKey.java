/*
 * Holds the app id and request keys for network calls, choosing each by an AppidType code through
 * switch lookups. ALL_REQUEST_APPID is fixed once at class load through getAppId. getPrivateKey
 * and getPublickey take a type code and return one of the string constants below, and every code
 * except APPID_FULIGOU resolves to the PRE values.
 */
package com.zenrevik.authsdk.constant;

public class NetworkKey {
    /**
     * Integer codes passed to the lookups below; any other int falls through to each switch's
     * fallback.
     */
    public static class AppidType {
        public final static int APPID_XINYANG = 0;
        public final static int APPID_SHEFENQI = 1;
        public final static int APPID_FULIGOU = 2;
        public final static int APPID_ZHANYANWANG = 3;
    }

    /**
     * An unknown code matches no case and yields the empty string.
     */
    private static String getAppId(int appidType) {
        String mAppId = "";
        switch (appidType) {
            case AppidType.APPID_XINYANG:
                mAppId = "8002";
                break;
            case AppidType.APPID_SHEFENQI:
                mAppId = "8007";
                break;
            case AppidType.APPID_FULIGOU:
                mAppId = "8012";
                break;
            case AppidType.APPID_ZHANYANWANG:
                mAppId = "8019";
                break;
        }
        return mAppId;
    }

    /**
     * Computed by a method call during class initialisation, so it is not a compile-time constant;
     * it is always "8019", the APPID_ZHANYANWANG entry.
     */
    public static final String ALL_REQUEST_APPID = getAppId(AppidType.APPID_ZHANYANWANG);
    /**
     * APPID_XINYANG gets PRIVATEKEY_TEST, which equals PRIVATEKEY_PRE, so codes 0, 1, 3 and 7 all
     * return PRIVATEKEY_PRE.
     */
    public static String getPrivateKey(int appidType) {
        String privateKey = "";
        switch (appidType) {
            case AppidType.APPID_XINYANG:
                privateKey = PRIVATEKEY_TEST;
                break;
            case AppidType.APPID_SHEFENQI:
                privateKey = PRIVATEKEY_PRE;
                break;
            case AppidType.APPID_FULIGOU:
                privateKey = PRIVATEKEY_DEVELOP;
                break;
            case AppidType.APPID_ZHANYANWANG:
                privateKey = PRIVATEKEY_PRE;
                break;
            default:
                privateKey = PRIVATEKEY_PRE;
                break;
        }
        return privateKey;
    }
    /**
     * APPID_ZHANYANWANG has no case here and falls to the default, which still gives
     * PUBLICKEY_PRE.
     */
    public static String getPublickey(int appidType) {
        String publicKey = "";
        switch (appidType) {
            case AppidType.APPID_XINYANG:
                publicKey = PUBLICKEY_TEST;
                break;
            case AppidType.APPID_SHEFENQI:
                publicKey = PUBLICKEY_PRE;
                break;
            case AppidType.APPID_FULIGOU:
                publicKey = PUBLICKEY_DEVELOP;
                break;
            default:
                publicKey = PUBLICKEY_PRE;
                break;
        }
        return publicKey;
    }

    public static final String UPLOAD_USER_INFO_KEY = "YOUR_UPLOAD_USER_INFO_KEY";
    /* 测试环境秘钥 */
    public static final String PRIVATEKEY_TEST = NetworkKey.PRIVATEKEY_PRE;

    /**
     * The qualified name allows this forward reference, and it is not read as null because
     * PUBLICKEY_PRE is a constant built from a literal and so is inlined.
     */
    public static final String PUBLICKEY_TEST = NetworkKey.PUBLICKEY_PRE;

    /* 预发布秘钥 */
    public static final String PRIVATEKEY_PRE =
            "YOUR_PRIVATE_KEY_PRE";

    public static final String PUBLICKEY_PRE =
            "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA0fe7A8R4_CX-XsqQdUHdOdB6ZEJPic648CAJzX9S-54hNkr6WBhCT8LgFNpVts5KLMvTZJ1-1hSNbmf1S3VZxBu4jyXZy9yj1dOTKJRtysPKx6i7LMHENqfronYnBulKT3VhmvEQue3TDt-g0A5qbGjtG3VGFBn9E5Uq1kPgNL8ybhFRu_vnD-_4yvTLGkigT3mN6MzMyDNfYELaiXpBa3VvqZQNrZjbWNpyEqT4-Hl8Y9MXW9cCEj8ldR7sQuhh2CMVGoU0lED0yN52q83U6gTBlDwxE_yPaWGKmXHa5MS55230d52cP-FkDkZO_imkDRNkXgICMQ70ccgqj2kGuQIDAQAB";


    /**
     * Returned by getPrivateKey only for APPID_FULIGOU.
     */
    public static final String PRIVATEKEY_DEVELOP =
            "YOUR_PRIVATE_KEY_DEVELOP";

    /**
     * Returned by getPublickey only for APPID_FULIGOU.
     */
    public static final String PUBLICKEY_DEVELOP =
            "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAtUVIbOzvwr0MqWvJ5bJsZVavy2o8loeL7C3OL81o103zdGdVtDoPuWh6R-X1Bl7agNh5Yb1HT6lvEa2TEMlpQaTvoqgq4RqhWvs4TMKDkoQ9ogCQl1OOd0vktkSBmxpPXh6icEAwhwrF-0TXeeOK_9yoHkjLTrNWzFbjES_cMfbz_K8pFjLebhI29e8ImF0qcN44Q5oAmFdfoelKbxKFV4wt3WY6st-6RSwUEkRM7Nfr0B4rxqnk0lV4c9ONVC1STosmxzkV5dleOkk6bPRNFEfUwykB0e61ttIWZ_597o5gozsgDN4_YbggAMMoGK2ZktIeLDGxQ5IVcWg89D6lBwIDAQAB";

}
