// Stand-in for ShareSDK's Wechat platform: its name, by which ShareSDK.getPlatform finds it.
package cn.sharesdk.wechat.friends;

public class Wechat {
	public static final String NAME = "Wechat";
}
