// Stand-in for the WeChat SDK's factory (billing: no WeChat client here). Its API plays an installed client that
// takes a payment request and answers it unpaid: it says so in a toast and sendReq returns false.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.widget.Toast;

import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {
	public static IWXAPI createWXAPI(final Context context, String appId) {
		return new IWXAPI() {
			public boolean registerApp(String appId) {
				return true;
			}

			public boolean isWXAppInstalled() {
				return true;
			}

			public boolean sendReq(PayReq req) {
				Toast.makeText(context, "微信支付未完成: " + req.prepayId, Toast.LENGTH_SHORT).show();
				return false;
			}
		};
	}
}
