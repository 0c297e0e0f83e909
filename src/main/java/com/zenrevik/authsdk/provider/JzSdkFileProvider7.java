/*
 * Builds Uris for local files so they can be shared through Intents: below API 24 a plain file Uri
 * is used, and from API 24 a content Uri comes from JzSdkProvider. setIntentDataAndType puts that
 * Uri on an Intent and, on API 24 and above, adds the read (and optionally write) grant the
 * receiver needs.
 */
package com.zenrevik.authsdk.provider;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import java.io.File;

public class JzSdkFileProvider7 {
    /**
     * 获取适配Android7.0以上的file://URI Provider
     */
    public static Uri getUriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT < 24) {
            return Uri.fromFile(file);
        } else {
            return getUriForFile24(context, file);
        }
    }


    public static Uri getUriForFile24(Context context, File file) {
        // The authority is the app's process name plus ".JzSdkProvider", so process "a.b" gives
        // "a.b.JzSdkProvider"; it must match the authority the provider is declared with.
        String authority = context.getApplicationInfo().processName+".JzSdkProvider";
        return JzSdkProvider.getUriForFile(context,authority,file);
    }



    public static void setIntentDataAndType(Context context, Intent intent, String type, File file, boolean writable) {
        if (Build.VERSION.SDK_INT >= 24) {
            intent.setDataAndType(getUriForFile(context, file), type);
            // Without this flag the receiving app cannot open the content Uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (writable) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }

        } else {
            intent.setDataAndType(Uri.fromFile(file), type);
        }
    }
}
