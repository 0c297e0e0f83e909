// Stand-in for the JPush push SDK (no push service here): records that the app set it up.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
	public static boolean debugMode;
	public static Context initialized;

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static void init(Context context) {
		initialized = context;
	}
}
