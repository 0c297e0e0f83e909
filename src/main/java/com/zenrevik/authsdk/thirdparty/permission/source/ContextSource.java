/*
 * Adapts a plain Context or an Activity to the Source operations for rationale checks and
 * launching intents. Each method checks whether the wrapped Context is an Activity, uses the
 * Activity call when it is, and otherwise falls back to Context-level behaviour.
 */
package com.zenrevik.authsdk.thirdparty.permission.source;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import java.lang.reflect.Method;

public class ContextSource extends Source {

    private Context mContext;

    public ContextSource(Context mContext) {
        this.mContext = mContext;
    }

    @Override public Context getContext() {
        return mContext;
    }


    @Override public boolean isShowRationalePermission(String permission) {
        // Below API 23 there are no runtime permission prompts, so no rationale is ever reported.
        // For a non-Activity Context, a public shouldShowRequestPermissionRationale(String) is
        // looked up by reflection on the runtime PackageManager class; if the lookup or the call
        // throws, the exception is dropped and the answer is false.
        if (Build.VERSION.SDK_INT < 23) {
            return false;
        } else {
            if (mContext instanceof Activity) {
                return ((Activity) mContext).shouldShowRequestPermissionRationale(permission);
            } else {
                //如果只是 Context，没有明显的方法可以调用判断
                PackageManager packageManager = mContext.getPackageManager();
                Class<? extends PackageManager> clazz = packageManager.getClass();
                try {
                    Method method = clazz.getMethod("shouldShowRequestPermissionRationale", String.class);
                    if (!method.isAccessible()) {
                        method.setAccessible(true);
                    }
                    return (boolean) method.invoke(packageManager, permission);
                } catch (Exception e) {
                }
                return false;
            }

        }

    }

    @Override
    public void startActivity(Intent intent) {
        // A non-Activity Context has no task of its own, so FLAG_ACTIVITY_NEW_TASK is added before
        // launching.
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } else {
            mContext.startActivity(intent);
        }
    }

    @Override public void startActivityForResult(Intent intent, int requestCode) {
        // Without an Activity no result can come back, so the request code is dropped and this
        // becomes a plain new-task launch.
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } else {
            ((Activity) mContext).startActivityForResult(intent, requestCode);
        }
    }
}
