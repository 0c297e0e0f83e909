// Stand-in for the UnionPay payment plug-in's entry (billing: no payment service here): it opens the plug-in's
// screen (the PayActivity stand-in) with the transaction number, which answers it unpaid.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {
	public static void startPayByJAR(Activity activity, Class<?> payActivity, String spId, String sysProvider,
			String tn, String mode) {
		activity.startActivityForResult(new Intent(activity, payActivity).putExtra("tn", tn).putExtra("mode", mode), 10);
	}
}
