// Stand-in for ShareSDK's QQ platform: its name, by which ShareSDK.getPlatform finds it.
package cn.sharesdk.tencent.qq;

public class QQ {
	public static final String NAME = "QQ";
}
