/*
 * Sets the status bar colour on API 21 and above; older versions keep theirs.
 */
package com.zenrevik.authsdk.utils;

import android.app.Activity;
import android.os.Build;

public class StatusBarUtil {

    public static void setColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= 21) {
            activity.getWindow().setStatusBarColor(color);
        }
    }
}
