/*
 * getInstance keeps the application context rather than the activity itself, and a new helper is
 * made on every call; toasts are short.
 */
package com.zenrevik.authsdk.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

public class ToastHelper {
    private Context mContext;

    private ToastHelper(Context context) {
        mContext = context;
    }

    public static ToastHelper getInstance(Activity activity) {
        return new ToastHelper(activity.getApplicationContext());
    }

    public void showToast(String text) {
        Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
    }
}
