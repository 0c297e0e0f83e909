// Stand-in for ShareSDK's WeChat error: the installed WeChat can't share to its timeline.
package cn.sharesdk.wechat.utils;

public class WechatTimelineNotSupportedException extends Exception {
}
