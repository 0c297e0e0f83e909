// Stand-in for the UnionPay plug-in's payment screen (billing: no payment service here): it shows the
// transaction number and answers unpaid, with the plug-in's result extra pay_result=cancel.
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class PayActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("银联支付\n交易流水号: " + getIntent().getStringExtra("tn") + "\n未支付");
		setContentView(text);
		setResult(RESULT_CANCELED, new Intent().putExtra("pay_result", "cancel"));
	}
}
