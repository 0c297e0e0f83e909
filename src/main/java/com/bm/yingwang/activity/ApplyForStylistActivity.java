/*
 * Collects a name, phone number and introduction, checks them, and posts them with the member id
 * from the "user_info" preferences to the stylist application endpoint. The checks run in order:
 * an empty name or introduction is reported before the phone is looked at. Only when all checks
 * pass does submit start the progress dialog and send the request. Status "1" confirms and closes
 * the page; otherwise the server's message is shown when there is one.
 */
package com.bm.yingwang.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bm.yingwang.R;
import com.bm.yingwang.bean.BaseData;
import com.bm.yingwang.http.HttpVolleyRequest;
import com.bm.yingwang.utils.SharedPreferencesUtil;
import com.bm.yingwang.utils.Tools;

import java.util.HashMap;

/**
 * 申请成为设计师: 填写姓名、手机号和介绍后提交审核
 */
public class ApplyForStylistActivity extends BaseActivity implements View.OnClickListener {
	private EditText etName;
	private EditText etPhone;
	private EditText etIntro;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_applyfor_stylist);
		findViews();
		init();
		addListeners();
	}

	@Override
	public void findViews() {
		etName = (EditText) findViewById(R.id.et_apply_name);
		etPhone = (EditText) findViewById(R.id.et_apply_phone);
		etIntro = (EditText) findViewById(R.id.et_apply_intro);
	}

	@Override
	public void init() {
		((TextView) findViewById(R.id.tv_top_title)).setText("申请成为设计师");
	}

	@Override
	public void addListeners() {
		findViewById(R.id.iv_back_operate).setOnClickListener(this);
		findViewById(R.id.btn_apply_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_back_operate) {
			finish();
			return;
		}
		String name = etName.getText().toString().trim();
		String phone = etPhone.getText().toString().trim();
		String intro = etIntro.getText().toString().trim();
		// All three values are trimmed, so input of spaces alone counts as empty here; the phone
		// format is left to Tools.validatePhone.
		if (TextUtils.isEmpty(name) || TextUtils.isEmpty(intro)) {
			showToast("请填写姓名和介绍");
		} else if (!Tools.validatePhone(phone)) {
			showToast("请输入正确的手机号");
		} else {
			submit(name, phone, intro);
		}
	}

	private void submit(String name, String phone, String intro) {
		mDialogHelper.startProgressDialog();
		HashMap<String, String> params = new HashMap<String, String>();
		// The member id is read at submit time, so the account logged in at that moment is the one
		// used.
		params.put("memberId", new SharedPreferencesUtil(this, "user_info").getStringByKey("user_info_id"));
		params.put("name", name);
		params.put("mobile", phone);
		params.put("intro", intro);
		new HttpVolleyRequest<BaseData>(this, false).HttpVolleyRequestPost(
				"http://backend.example/appserver/app/applyForStylist.htm", params, BaseData.class, null,
				new Response.Listener<BaseData>() {
					@Override
					public void onResponse(BaseData response) {
						mDialogHelper.stopProgressDialog();
						if ("1".equals(response.status)) {
							showToast("申请已提交,请等待审核");
							finish();
						} else if (response.msg != null) {
							showToast(response.msg);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						mDialogHelper.stopProgressDialog();
						// A network error shows the generic access-error message and keeps the
						// page open.
						showToast(R.string.system_access_error);
					}
				});
	}
}
