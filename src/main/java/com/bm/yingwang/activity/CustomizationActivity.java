/*
 * Lets a signed-in user post a customization request. findViews binds the four form fields.
 * Tapping submit checks login and the title, then posts the member id, title, description and
 * budget range. On success a message is toasted and the screen closes. Any other tapped view, here
 * the back arrow, just closes it.
 */
package com.bm.yingwang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bm.yingwang.R;
import com.bm.yingwang.bean.BaseData;
import com.bm.yingwang.http.HttpVolleyRequest;
import com.bm.yingwang.utils.SharedPreferencesUtil;
import com.bm.yingwang.utils.Tools;
import com.bm.yingwang.utils.constant.URLs;

import java.util.HashMap;

/**
 * 发布定制: 标题、描述和预算区间, 以当前用户提交
 */
public class CustomizationActivity extends BaseActivity implements OnClickListener {
	private EditText etTitle;
	private EditText etDesc;
	private EditText etBudgetMin;
	private EditText etBudgetMax;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customization);
		findViews();
		init();
		addListeners();
	}

	@Override
	public void findViews() {
		etTitle = (EditText) findViewById(R.id.et_title_customization);
		etDesc = (EditText) findViewById(R.id.et_desc_customization);
		etBudgetMin = (EditText) findViewById(R.id.et_budget_min);
		etBudgetMax = (EditText) findViewById(R.id.et_budget_max);
	}

	@Override
	public void init() {
	}

	@Override
	public void addListeners() {
		findViewById(R.id.iv_back_operate).setOnClickListener(this);
		findViewById(R.id.btn_submit_customization).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Both registered views share this listener, so anything that is not the submit button
		// counts as back.
		if (v.getId() != R.id.btn_submit_customization) {
			finish();
			return;
		}
		// The user id comes from the "user_info" preferences; when Tools.isNull reports it empty
		// the login screen opens and nothing is posted, so the user must tap submit again after
		// signing in.
		String userId = new SharedPreferencesUtil(this, "user_info").getStringByKey("user_info_id");
		if (Tools.isNull(userId)) {
			startActivity(new Intent(this, UserLoginActivity.class));
			return;
		}
		String title = etTitle.getText().toString().trim();
		// Only the title is required, checked after trimming so spaces alone count as empty;
		// description and budgets may be empty and are not checked as numbers.
		if (title.length() == 0) {
			showToast(R.string.custom_order_title_empty);
			return;
		}
		// The dialog starts only after every early return, so a failed check never leaves it
		// showing.
		mDialogHelper.startProgressDialog();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("memberId", userId);
		params.put("orderTitle", title);
		params.put("orderDesc", etDesc.getText().toString().trim());
		params.put("budgetMin", etBudgetMin.getText().toString().trim());
		params.put("budgetMax", etBudgetMax.getText().toString().trim());
		new HttpVolleyRequest<BaseData>(this).HttpVolleyRequestPost(URLs.GET_ADD_CD, params, BaseData.class, null,
				new Response.Listener<BaseData>() {
					@Override
					public void onResponse(BaseData response) {
						mDialogHelper.stopProgressDialog();
						if ("1".equals(response.status)) {
							showToast(R.string.advise_msg3);
							finish();
						} else {
							showToast(response.msg);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						mDialogHelper.stopProgressDialog();
					}
				});
	}
}
