/*
 * Validates a caller's JSON payload and app meta-data, then opens AuthWebViewActivity for either
 * authorization or payment. startAuth and startToPay both check the meta-data and parse the
 * payload before handing off to startJzAuth. That method stores the callback and environment,
 * refreshes Url and RSAUtil data, sets up preferences, screen size and FMAgent, and requests
 * runtime permissions before launching the page. The callback lives on the shared instance and is
 * fired later through refreshResult, so each new start replaces the previous one.
 */
package com.zenrevik.authsdk;

import android.Manifest.permission;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.Toast;

import cn.tongdun.android.shell.FMAgent;
import cn.tongdun.android.shell.exception.FMException;

import com.zenrevik.authsdk.auth.AuthWebViewActivity;
import com.zenrevik.authsdk.common.PreferManager;
import com.zenrevik.authsdk.constant.Url;
import com.zenrevik.authsdk.permission.PermissionHelper;
import com.zenrevik.authsdk.utils.AnimUtils;
import com.zenrevik.authsdk.utils.DatasDealUtils;
import com.zenrevik.authsdk.utils.JzSdkJsonUtils;
import com.zenrevik.authsdk.utils.JzSdkUserInfoUtils;
import com.zenrevik.authsdk.utils.RSAUtil;
import com.zenrevik.authsdk.utils.ToastHelper;

import java.util.List;

import org.json.JSONObject;

public final class JZAuthManager {
    public Context jzContext;
    /**
     * The shared instance, created lazily by getInstance.
     */
    public static JZAuthManager jzAuthManager;
    /**
     * Holds the int value of the environment from the most recent start. It is assigned before Url
     * and RSAUtil are refreshed.
     */
    public static int ENVIRONMENT_TYPE = 0;
    private JzResultCallBack resultCallBack;

    /**
     * The second null check inside the lock keeps two threads that both saw null from each
     * creating an instance.
     */
    public static JZAuthManager getInstance() {
        if (jzAuthManager == null) {
            synchronized (JZAuthManager.class) {
                if (jzAuthManager == null) {
                    jzAuthManager = new JZAuthManager();
                }
            }
        }
        return jzAuthManager;
    }

    /**
     * The request type reuses the TypeKey numbers. TEST (0) maps to AUTH_URL and PRE (1) maps to
     * BUSINESS_URL; any other value, RELEASE included, falls back to AUTH_URL.
     */
    private String getRequestUrl(int requestType) {

        String requestUrl = Url.AUTH_URL;
        switch (requestType) {
            case TypeKey.TEST:  //授权
                requestUrl = Url.AUTH_URL;
                break;
            case TypeKey.PRE:  //支付
                requestUrl = Url.BUSINESS_URL;
                break;
            default:
                break;
        }
        return requestUrl;
    }

    /**
     * sdk 初始化
     */
    private void init(Context context, boolean type) {
        // Only the first context is kept, and later calls do not replace it.
        if (jzContext == null) {
            jzContext = context;
        }
        //sp初始化
        initPreferManager();
        //屏幕宽高获取
        initScreenSize(context);
        //初始化同盾
        initFMAgent(type);
    }

    private void initFMAgent(boolean type) {
        try {
            // true selects production and false selects sandbox. An FMException is printed and
            // swallowed, so the launch goes on.
            FMAgent.init(jzContext, !type ? FMAgent.ENV_SANDBOX : FMAgent.ENV_PRODUCTION);
        } catch (FMException e) {
            e.printStackTrace();
        }
    }

    private void initPreferManager() {
        PreferManager.init(jzContext);
    }

    /**
     * Stores the pixel sizes under two keys. init calls PreferManager.init before calling this.
     */
    public static void initScreenSize(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        PreferManager.setInt("screen_width", displayMetrics.widthPixels);
        PreferManager.setInt("jzsdk_screen_height", displayMetrics.heightPixels);
    }

    /**
     * 判断用户是否尚未认证
     *
     * @param userId
     * @param mobile
     * @return true 表示尚未认证
     */
    private boolean isFirstEnter(String userId, String mobile) {
        return !JzSdkUserInfoUtils.getInstance().isAuth(userId, mobile);
    }

    /**
     * 判断aar调用者是否配置了渠道号、logo地址和logo名称。渠道号为 -1 表示未配置
     */
    private boolean judgeHasSetBaseInfo(Activity context) {
        // All three entries must be present. A missing bundle, a channel of -1 (which an absent
        // key also yields), or an empty logo URL or name returns false. For example, channel 5 and
        // a logo URL with no logo name gives false.
        boolean hasInfoConfig;
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            if (appInfo.metaData == null) {
                return false;
            }
            int channel = appInfo.metaData.getInt("JZSDK_CHANNEL", -1);
            if (-1 == channel) {
                return false;
            }
            String logoUrl = appInfo.metaData.getString("JZSDK_LOGO_URL", "");
            if (TextUtils.isEmpty(logoUrl)) {
                return false;
            }
            String logoName = appInfo.metaData.getString("JZSDK_LOGO_NAME", "");
            if (TextUtils.isEmpty(logoName)) {
                return false;
            }
            hasInfoConfig = true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            hasInfoConfig = false;
        }
        return hasInfoConfig;
    }

    /**
     * 提示参数错误或配置信息错误
     */
    private void showToast(Activity context, boolean showConfigErrorTips) {
        // true shows the configuration error, false the parameter error.
        Toast.makeText(context, showConfigErrorTips ? "配置信息错误" : "参数错误", Toast.LENGTH_SHORT).show();
    }

    /**
     * 公共接口
     *
     * @param context
     * @param originalDatas
     * @param requestType
     * @param userId
     * @param mobile
     * @param environment
     * @param resultCallBack
     */
    private void startJzAuth(final Activity context, final String originalDatas,
                             final int requestType, final String userId, final String mobile, ENVIRONMENT environment, JzResultCallBack resultCallBack) {
        // The public entry points already skip a null Activity, so this throw guards only direct
        // calls.
        if (context == null)
            throw new RuntimeException("context can not null");
        if (jzContext == null) {
            // The application context is stored, so the long-lived singleton does not hold the
            // Activity.
            jzContext = context.getApplicationContext();
        }
        this.resultCallBack = resultCallBack;
        int type = environment.getValue();
        // Only RELEASE counts as production. TEST and PRE both put FMAgent in sandbox and pass
        // false to the web page.
        final boolean isProductEnv = type == TypeKey.RELEASE;
        ENVIRONMENT_TYPE = type;
        updateKeyAndUrlDatas();
        init(jzContext, isProductEnv);

        final String url = getRequestUrl(requestType);
        // If permission is denied, only a toast appears and the stored callback never fires.
        PermissionHelper.getInstance(context).requestPermission(
                new String[]{permission.READ_PHONE_STATE, permission.ACCESS_FINE_LOCATION, permission.CAMERA,
                        permission.ACCESS_COARSE_LOCATION, permission.READ_CONTACTS,
                        permission.WRITE_EXTERNAL_STORAGE, permission.READ_EXTERNAL_STORAGE},
                new PermissionHelper.PermissionGrantedAndDeniedCallback() {
                    @Override
                    public void granted(List<String> permissions) {
                        // An auth URL is passed only for a user who is not yet authenticated;
                        // otherwise null goes through.
                        String gainAuthUrl = isFirstEnter(userId, mobile) ? Url.GET_AUTH_URL : null;
                        AnimUtils.toLeftAnimForResult(context, AuthWebViewActivity.class, originalDatas, url, gainAuthUrl, isProductEnv);
                    }

                    @Override
                    public void denied(List<String> permissions, boolean allPermissionPermanentlyDenied) {
                        ToastHelper.getInstance(context).showToast("请打开相关权限");

                    }
                });
    }

    /**
     * Url is refreshed before RSAUtil.
     */
    private void updateKeyAndUrlDatas() {
        Url.updateDatas();
        RSAUtil.updateDatas();
    }

    public static class TypeKey {
        public static final int TEST = 0;
        public static final int PRE = 1;
        public static final int RELEASE = 2;
    }

    public interface JzResultCallBack {
        void dealResultCallBack(String result);
    }

    /**
     * The values match the TypeKey numbers, and startJzAuth compares getValue against
     * TypeKey.RELEASE.
     */
    public enum ENVIRONMENT {
        TEST(0),
        PRE(1),
        RELEASE(2);

        private int type;

        ENVIRONMENT(int type) {

            this.type = type;
        }

        public int getValue() {
            return type;
        }
    }


    /**
     * Does nothing until a start call has stored a callback.
     */
    public void refreshResult(String jsonStr) {
        if (resultCallBack != null)
            resultCallBack.dealResultCallBack(jsonStr);
    }

    public void startAuth(Activity context, String originalDatas, ENVIRONMENT environment, JzResultCallBack resultCallBack) {
        if (context != null) {
            if (!judgeHasSetBaseInfo(context)) {
                showToast(context, true);
                return;
            }
            // A payload that does not parse gives the parameter toast. optString returns an empty
            // string for a missing key, so the length check cannot hit null. For example, a
            // 10-digit mobile is rejected.
            final JSONObject jsonObject = JzSdkJsonUtils.getJsonObject(originalDatas);
            if (jsonObject != null) {
                String userId = jsonObject.optString("customerId");
                String mobile = jsonObject.optString("mobile");
                if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(mobile) || mobile.length() != 11) {
                    showToast(context, false);
                    return;
                }
                startJzAuth(context, DatasDealUtils.getDatasJsonStr(jsonObject), TypeKey.TEST, userId, mobile, environment, resultCallBack);
            } else {
                showToast(context, false);
            }
        }
    }


    public void startToPay(Activity context, String originalDatas, ENVIRONMENT environment, JzResultCallBack resultCallBack) {
        if (context != null) {
            if (!judgeHasSetBaseInfo(context)) {
                showToast(context, true);
                return;
            }
            final JSONObject jsonObject = JzSdkJsonUtils.getJsonObject(originalDatas);
            if (jsonObject != null) {
                String userId = jsonObject.optString("customerId");
                String mobile = jsonObject.optString("mobile");
                // Here customerId is not checked directly. An empty result from
                // getDatasJsonStrToPay, or a mobile that is not 11 characters, stops the launch.
                String datas = DatasDealUtils.getDatasJsonStrToPay(jsonObject, mobile);
                if (TextUtils.isEmpty(datas) || mobile.length() != 11) {
                    showToast(context, false);
                    return;
                }
                startJzAuth(context, datas, TypeKey.PRE, userId, mobile, environment, resultCallBack);
            } else {
                showToast(context, false);
            }
        }
    }
}
