/*
 * Forwards messages to android.util.Log at the matching level, and only while
 * App.getInstance().isLog is true.
 */
package com.bm.yingwang.utils;

import android.util.Log;

import com.bm.yingwang.App;

/**
 * 打印日志
 */
public class Logger {

    public static void e(String tag, String e) {
        if (App.getInstance().isLog) {
            Log.e(tag, e);
        }

    }

    public static void v(String tag, String v) {
        if (App.getInstance().isLog) {
            Log.v(tag, v);
        }
    }

    public static void d(String tag, String d) {
        if (App.getInstance().isLog) {
            Log.d(tag, d);
        }
    }

    public static void i(String tag, String i) {
        if (App.getInstance().isLog) {
            Log.i(tag, i);
        }
    }

    public static void w(String tag, String w) {
        if (App.getInstance().isLog) {
            Log.w(tag, w);
        }
    }
}
