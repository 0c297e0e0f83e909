// Stand-in for the ShareSDK social-sharing and sign-in SDK (no such service here).
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {
	public static Context initialized;
	private static final Map<String, Platform> platforms = new HashMap<>();

	public static void initSDK(Context context) {
		initialized = context;
	}

	/** The sign-in platform of that name, one per name, numbered in the order asked for. */
	public static Platform getPlatform(Context context, String name) {
		Platform platform = platforms.get(name);
		if (platform == null) {
			platform = new Platform(name, platforms.size() + 1);
			platforms.put(name, platform);
		}
		return platform;
	}
}
