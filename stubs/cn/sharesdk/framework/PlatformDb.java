// Stand-in for ShareSDK's record of a platform's signed-in user (no sign-in service here, so it stays empty).
package cn.sharesdk.framework;

public class PlatformDb {
	private String token;
	private String userId;
	private String userIcon;
	private String userName;

	public String getToken() {
		return token;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserIcon() {
		return userIcon;
	}

	public String getUserName() {
		return userName;
	}
}
