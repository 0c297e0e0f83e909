package ai.talbevan.ttcloud.sdk.config;

import ai.talbevan.ttcloud.api.TtCloudListener;

import android.app.Application;
import android.content.Context;

/**
 * The SDK's settings, held for the whole process: the host's application, its user and listener, and the
 * choices made through TtCloudManager (title bar, swiping, error image).
 */
public class ErrorImageConfig {

    private static Application context;
    private static boolean actionBarHidden;
    private static boolean scrollable = true;
    private static int errorImageRes;
    private static TtCloudListener.User user;
    private static TtCloudListener listener;

    public static void init(Application app) {
        context = app;
    }

    public static Context getContext() {
        return context;
    }

    public static void setActionBarHidden(boolean hidden) {
        actionBarHidden = hidden;
    }

    public static boolean isActionBarHidden() {
        return actionBarHidden;
    }

    public static boolean isLogin() {
        return user != null;
    }

    public static void login(TtCloudListener.User userInfo) {
        user = userInfo;
    }

    public static void logout() {
        user = null;
    }

    public static TtCloudListener.User getUser() {
        return user;
    }

    public static void setListener(TtCloudListener l) {
        listener = l;
    }

    public static TtCloudListener getListener() {
        return listener;
    }

    public static void setScrollable(boolean canScroll) {
        scrollable = canScroll;
    }

    public static boolean isScrollable() {
        return scrollable;
    }

    public static void setErrorImage(int resId) {
        errorImageRes = resId;
    }

    /**
     * @return the host's error image, 0 when it set none
     */
    public static int getErrorImageRes() {
        return errorImageRes;
    }
}
