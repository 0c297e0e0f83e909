// Stand-in for ShareSDK's WeChat error: the WeChat client app is not installed.
package cn.sharesdk.wechat.utils;

public class WechatClientNotExistException extends Exception {
}
