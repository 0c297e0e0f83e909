// Stand-in for a ShareSDK sign-in platform (no sign-in service or client app here): authorize() reports
// that signing in failed, through the listener's onError, as the SDK does when a platform can't be reached;
// for WeChat the reason is that its client is not installed.
package cn.sharesdk.framework;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

public class Platform {
	public static final int ACTION_AUTHORIZING = 1;

	private final String name;
	private final int id;
	private final PlatformDb db = new PlatformDb();
	private PlatformActionListener listener;

	Platform(String name, int id) {
		this.name = name;
		this.id = id;
	}

	public void SSOSetting(boolean disabled) {
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void authorize() {
		if (listener != null) {
			listener.onError(this, ACTION_AUTHORIZING, Wechat.NAME.equals(name) ? new WechatClientNotExistException()
					: new IllegalStateException("no " + name + " sign-in service here"));
		}
	}

	public int getId() {
		return id;
	}

	/** What the platform stored about the signed-in user: nothing, as no sign-in succeeds here. */
	public PlatformDb getDb() {
		return db;
	}
}
