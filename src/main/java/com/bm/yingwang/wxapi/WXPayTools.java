/*
 * Holds the activity and IWXAPI handle passed in at construction; it does nothing else.
 */
package com.bm.yingwang.wxapi;

import android.app.Activity;

import com.tencent.mm.sdk.openapi.IWXAPI;

/**
 * 微信支付工具: 持有界面和微信接口
 */
public class WXPayTools {
	private final Activity mActivity;
	private final IWXAPI mApi;

	public WXPayTools(Activity activity, IWXAPI api) {
		mActivity = activity;
		mApi = api;
	}
}
