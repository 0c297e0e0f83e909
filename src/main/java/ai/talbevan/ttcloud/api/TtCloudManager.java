package ai.talbevan.ttcloud.api;

import ai.talbevan.ttcloud.sdk.data.DataLoader;
import ai.talbevan.ttcloud.sdk.d.AppInitializer;
import ai.talbevan.ttcloud.sdk.d.ComponentInitializer;
import ai.talbevan.ttcloud.sdk.d.DeviceIdProvider;
import ai.talbevan.ttcloud.sdk.config.ErrorImageConfig;
import ai.talbevan.ttcloud.sdk.d.FeatureFlags;
import ai.talbevan.ttcloud.sdk.d.ResponseLogger;

import android.app.Application;

/**
 * 接口类：提供SDK各接口的封装
 */

public class TtCloudManager {

    /**
     * Public and mutable; the isDebug overloads of init overwrite it, so set it before init or
     * pass it there.
     */
    public static boolean DEBUG = false;

    /**
     * Read once inside init, so changing it later has no effect until init runs again.
     */
    private static boolean mShowResponse = false;
    /**
     * Starts empty rather than null, so getSid before init returns an empty string.
     */
    private static String sid = "";
    /**
     * Null until init runs; getApt returns null before that.
     */
    private static String apt;

    /**
     * 获取 apt
     * @return apt
     */
    public static String getApt() {
        return apt;
    }

    /**
     * 获取 sid
     * @return sid
     */
    public static String getSid() {
        return sid;
    }

    /**
     * 是否 隐藏 SDK自带的 ActionBar
     * @param hide true:隐藏, false:显示
     */
    public static void hideActionBar(boolean hide) {
        ErrorImageConfig.setActionBarHidden(hide);
    }

    /**
     * 初始化组件
     * @param app 主app
     */
    public static void init(Application app, String apt, String colorStr) {
        // Runs first so the stored app context is ready for the steps below that may read it.
        ErrorImageConfig.init(app);
        ResponseLogger.setEnabled(mShowResponse);
        TtCloudManager.apt = apt;

        FeatureFlags.setAllowed(false);
        // Taken once per init; a later change in the device id is only picked up by calling init
        // again.
        sid = DeviceIdProvider.getDeviceId();
        // Starts a load at init time, separate from the loaders the fragments create for
        // themselves.
        new DataLoader().load();
        AppInitializer.init(app, apt,colorStr);
        ComponentInitializer.init(app);
    }

    /**
     * 初始化组件：配置测试模式
     * @param app 主app
     * @param isDebug 测试模式
     */
    public static void init(Application app, String apt, String colorStr, boolean isDebug) {
        // Must be set before delegating, because the base init and what it starts may read DEBUG.
        DEBUG = isDebug;
        init(app, apt, colorStr);
    }

    /**
     * 初始化组件：配置测试模式和返回数据打印
     * @param app 主app
     * @param isDebug 测试模式
     * @param showResponse 是否打印返回数据
     */
    public static void init(Application app, String apt, String colorStr, boolean isDebug, boolean showResponse) {
        DEBUG = isDebug;
        // Has to be stored before init, since only init passes it on to ResponseLogger.
        mShowResponse = showResponse;
        init(app, apt, colorStr);
    }

    /**
     * 是否 已登录
     * @return true: 已登录   false: 未登录
     */
    public static boolean isLogin(){
        return ErrorImageConfig.isLogin();
    }

    /**
     * 登录
     * @param userInfo 用户信息
     */
    public static void login(TtCloudListener.User userInfo){
        ErrorImageConfig.login(userInfo);
    }

    /**
     * 退出登录
     */
    public static void logout(){
        ErrorImageConfig.logout();
    }

    /**
     * 开发者获取用户数据的回调注册
     * @param listener 返回、评论、点赞、分享的回调监听
     */
    public static void setCallBack(TtCloudListener listener){
        ErrorImageConfig.setListener(listener);
    }

    /**
     * 设置为不可滑动
     */
    public static void setNotScroll(){
        ErrorImageConfig.setScrollable(false);
    }

    /**
     * 设置错误加载界面
     */
    public static void setLoadingErrorView(int resourceId){
        ErrorImageConfig.setErrorImage(resourceId);
    }

}
