// Stand-in for the ShareSDK social-sharing and sign-in SDK (no such service here).
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	public static Context initialized;

	public static void initSDK(Context context) {
		initialized = context;
	}
}
