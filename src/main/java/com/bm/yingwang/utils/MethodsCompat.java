/*
 * Returns the context's external cache directory, which can be null when external storage is
 * unavailable.
 */
package com.bm.yingwang.utils;

import android.content.Context;

import java.io.File;

/**
 * 兼容不同版本的方法
 */
public class MethodsCompat {

	public static File getExternalCacheDir(Context context) {
		return context.getExternalCacheDir();
	}
}
