// Stand-in for the Baidu map SDK's initializer (no map service here).
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	public static Context initialized;

	public static void initialize(Context context) {
		initialized = context;
	}
}
