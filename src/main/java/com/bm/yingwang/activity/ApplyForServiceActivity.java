/*
 * Reads the order from the intent and shows its item name and code. On submit it sends the trimmed
 * problem text, the order code and the member id from the "user_info" preferences to
 * URLs.EXIT_PRODUCT. A progress dialog covers the request and is stopped on both answer and error.
 * Status "1" shows the success toast, returns RESULT_OK and closes the page; any other status
 * shows the server's message.
 */
package com.bm.yingwang.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bm.yingwang.R;
import com.bm.yingwang.bean.BaseData;
import com.bm.yingwang.bean.OrderDetailBean;
import com.bm.yingwang.http.HttpVolleyRequest;
import com.bm.yingwang.utils.SharedPreferencesUtil;
import com.bm.yingwang.utils.Tools;
import com.bm.yingwang.utils.constant.URLs;

import java.util.HashMap;

/**
 * 申请售后: 为 extra "order" 的订单写明问题并提交退货申请
 */
public class ApplyForServiceActivity extends BaseActivity implements View.OnClickListener {
	private OrderDetailBean order;
	private EditText etProblem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_for_service);
		findViews();
		init();
		addListeners();
	}

	@Override
	public void findViews() {
		etProblem = (EditText) findViewById(R.id.et_problem_desc);
	}

	@Override
	public void init() {
		// The page needs this extra; without it the next line throws.
		order = (OrderDetailBean) getIntent().getSerializableExtra("order");
		((TextView) findViewById(R.id.tv_service_order)).setText(order.itemName + "\n"
				+ getString(R.string.service_hint1) + order.orderCode);
	}

	@Override
	public void addListeners() {
		findViewById(R.id.iv_back_operate).setOnClickListener(this);
		findViewById(R.id.tv_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_back_operate) {
			finish();
			return;
		}
		String problem = etProblem.getText().toString().trim();
		// The text is checked after trimming, so leading and trailing spaces never reach the
		// server. A rejected text sends nothing and opens no dialog.
		if (Tools.isNull(problem)) {
			showToast(R.string.service_msg1);
			return;
		}
		mDialogHelper.startProgressDialog();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("orderCode", order.orderCode);
		params.put("memberId", new SharedPreferencesUtil(this, "user_info").getStringByKey("user_info_id"));
		params.put("problemDesc", problem);
		new HttpVolleyRequest<BaseData>(this).HttpVolleyRequestPost(URLs.EXIT_PRODUCT, params, BaseData.class, null,
				new Response.Listener<BaseData>() {
					@Override
					public void onResponse(BaseData response) {
						mDialogHelper.stopProgressDialog();
						if ("1".equals(response.status)) {
							showToast(R.string.service_msg2);
							setResult(RESULT_OK);
							finish();
						} else {
							showToast(response.msg);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// A network error only closes the dialog; the page stays open with the
						// text kept for another try.
						mDialogHelper.stopProgressDialog();
					}
				});
	}
}
