/*
 * Starts a ShareSDK sign-in for Sina Weibo, QQ or WeChat and turns the platform's asynchronous
 * result into a call on the Callback passed to the constructor. Each auth method initializes the
 * SDK, turns on SSO and attaches the shared platformActionListener before calling authorize. The
 * listener builds an OtherUser from the platform's stored token, user id, icon and name, or passes
 * on the error or cancel. On the handler's thread, an authorize result reaches Callback.Success
 * while mState is -1. Errors and cancels show a toast first and then call err or Cancel.
 */
package com.bm.yingwang.utils.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;
import cn.sharesdk.wechat.utils.WechatTimelineNotSupportedException;

import com.bm.yingwang.R;

import java.util.HashMap;

/**
 * Drives third-party login through ShareSDK and reports the outcome to one Callback; results,
 * errors and cancels all go through the main-thread handler.
 */
public class OtherUserHelper {
	private Activity mActivity = null;
	private static final int OPERATE_SUCCESS = 0x11;
	private static final int OPERATE_ERROR = 0x21;
	/**
	 * Nothing in this class changes it from -1, and authSuccess forwards a result only while it is
	 * -1.
	 */
	private int mState = -1;
	/**
	 * Last user built in onComplete and returned by getOthers; it is null until a sign-in
	 * completes.
	 */
	private OtherUser other;
	//结果回调接口
	public interface Callback{
		public void Success(OtherUser user);
		public void err();
		public void Cancel();
	}
	
	/**
	 * May be null; every dispatch below checks it before calling.
	 */
	private Callback mCallback;
	
	public OtherUserHelper(Activity activity,Callback callback) {
		mActivity  = activity;
		mCallback = callback;
	}
	
	// 新浪微博授权
	public void sinaWeiboAuth() {
		// The SDK is initialized before getPlatform on every call, the same as in the other two
		// auth methods.
		ShareSDK.initSDK(mActivity);
		Platform weibo = ShareSDK.getPlatform(mActivity, SinaWeibo.NAME);
		weibo.SSOSetting(true);
		// All three platforms share one listener, so they report through the same handler paths.
		weibo.setPlatformActionListener(platformActionListener);
		weibo.authorize();
	}

	// 腾讯QQ授权
	public void tencentQQAuth() {
		ShareSDK.initSDK(mActivity);
        Platform tencentQQ = ShareSDK.getPlatform(mActivity, QQ.NAME);  
        tencentQQ.SSOSetting(true);
        tencentQQ.setPlatformActionListener(platformActionListener);  
        tencentQQ.authorize();  
	}
	// 微信授权
	public void wechatAuth() {
		ShareSDK.initSDK(mActivity);
        Platform wechat= ShareSDK.getPlatform(mActivity, Wechat.NAME);  
        wechat.SSOSetting(true);
		wechat.setPlatformActionListener(platformActionListener);
        wechat.authorize();
	}

	/**
	 * Built with no Looper argument, so messages run on the thread that constructs this helper,
	 * and the toasts and callbacks below run there.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case OPERATE_SUCCESS:
				OtherUser others = (OtherUser) msg.obj;
				// Only authorize results (action 1) are forwarded; a share result (action 2) is
				// dropped here.
				if(others.action==1){
					authSuccess(others);
				}
				break;
			case OPERATE_ERROR:
				int resid = -1;

				// arg2 holds the action from onError: 1 picks the authorize-failed text, any other
				// value picks the share-failed text.
				if (msg.arg2 == 1) {
					resid = R.string.sharesdk_authorize_failed;// 授权失败
				} else {
					resid = R.string.sharesdk_share_failed;// 分享失败
				}
				// WeChat exceptions override the generic text, so a missing WeChat client shows
				// the not-installed message even for an authorize error.
				if (msg.obj instanceof WechatClientNotExistException) {
					resid = R.string.sharesdk_wechat_not_exist;
				} else if (msg.obj instanceof WechatTimelineNotSupportedException) {
					resid = R.string.sharesdk_wechat_not_support;
				}
				Toast.makeText(mActivity, resid, Toast.LENGTH_SHORT).show();

				if(mCallback!=null){
					mCallback.err();
				}
				break;
			default:
				break;
			}
		}

	};

	private PlatformActionListener platformActionListener = new PlatformActionListener() {

		@Override
		public void onError(Platform platform, int action, Throwable t) {
			Message msg = new Message();
			msg.what = OPERATE_ERROR;
			msg.arg2 = action;// 出错时，1是授权，2是分享
			msg.obj = t;
			handler.sendMessage(msg);

		}

		@Override
		public void onComplete(Platform platform, int action, HashMap<String, Object> map) {
			// Values come from the platform's stored data after authorization; the map argument is
			// not read.
			String token = platform.getDb().getToken();
			String openId = platform.getDb().getUserId();
			// The numeric platform id becomes a String by concatenation.
			other = new OtherUser(platform.getId()+"", token, openId, action);
			other.faceImage = platform.getDb().getUserIcon();
			other.nickName = platform.getDb().getUserName();
			other.userId = platform.getDb().getUserId();
			Message msg = handler.obtainMessage(OPERATE_SUCCESS, other);
			msg.sendToTarget();

		}

		@Override
		public void onCancel(Platform platform, final int action) {
			// The cancel work is posted as a Runnable, so it runs on the handler's thread like the
			// other two outcomes; action is final so the Runnable can capture it.
			handler.post(new Runnable() {
				@Override
				public void run() {
					int resid = -1;
					if (action == 1) {
						resid = R.string.sharesdk_cancel_authorize;// 取消授权
					} else {
						resid = R.string.sharesdk_cancel_share;// 取消分享
					}
					Toast.makeText(mActivity, resid, Toast.LENGTH_SHORT).show();
					if(mCallback!=null){
						mCallback.Cancel();
					}
				}
			});
		}
	};

	private void authSuccess(OtherUser others) {
		mActivity.isFinishing();
		if (mState == -1) {
			if(mCallback!=null){
				mCallback.Success(others);
			}
		}
	}
	public OtherUser getOthers(){
		return other;
	}
}
