// Stand-in for the Alipay SDK's payment task (billing: no payment service here). pay() answers every order
// unpaid, cancelled by the user, in the SDK's result text, so the caller's failure branch runs.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo) {
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}
}
