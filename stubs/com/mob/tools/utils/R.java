// Stand-in for the ShareSDK tools library's resource helper: the app's cache folder for a share's files.
package com.mob.tools.utils;

import android.content.Context;

import java.io.File;

public class R {
	public static String getCachePath(Context context, String category) {
		File dir = new File(context.getCacheDir(), category == null ? "share" : category);
		dir.mkdirs();
		return dir.getPath() + "/";
	}
}
