/*
 * Checks a phone number and password and posts them to GET_USER_LOGIN. On success it writes the
 * returned member record into the USER_INFO preferences and closes itself. A progress dialog
 * covers the request, and both the success and the error callbacks stop it. A failed login leaves
 * the screen open and shows either a validation toast or the server's message.
 */
package com.bm.yingwang.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bm.yingwang.R;
import com.bm.yingwang.bean.BaseData;
import com.bm.yingwang.bean.UserLoginInfo;
import com.bm.yingwang.http.HttpVolleyRequest;
import com.bm.yingwang.utils.SharedPreferencesUtil;
import com.bm.yingwang.utils.Tools;
import com.bm.yingwang.utils.constant.SharedPreferencesConstant;
import com.bm.yingwang.utils.constant.URLs;

import java.util.HashMap;

/**
 * 手机号登录: 成功后把会员信息存到 user_info
 */
public class UserLoginActivity extends BaseActivity implements OnClickListener {
	private EditText etPhone;
	private EditText etPassword;
	private TextView tvLogin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_login);
		findViews();
		init();
		addListeners();
	}

	@Override
	public void findViews() {
		etPhone = (EditText) findViewById(R.id.user_login_et_1);
		etPassword = (EditText) findViewById(R.id.user_login_et_2);
		tvLogin = (TextView) findViewById(R.id.user_login_tv_1);
	}

	@Override
	public void init() {
	}

	@Override
	public void addListeners() {
		findViewById(R.id.iv_back_operate).setOnClickListener(this);
		tvLogin.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the back arrow and the login button use this listener, so any other id here means
		// the login button.
		if (v.getId() == R.id.iv_back_operate) {
			finish();
			return;
		}
		// Both inputs are trimmed, so spaces around the password are never sent.
		String phone = etPhone.getText().toString().trim();
		String password = etPassword.getText().toString().trim();
		// Checks run in order and stop at the first failure: empty phone, then phone format, then
		// empty password. A request is made only when all three pass.
		if (Tools.isNull(phone)) {
			showToast(R.string.user_login_text_16);
		} else if (!Tools.validatePhone(phone)) {
			showToast(R.string.check4);
		} else if (Tools.isNull(password)) {
			showToast(R.string.user_login_password_empty);
		} else {
			login(phone, password);
		}
	}

	private void login(String phone, String password) {
		mDialogHelper.startProgressDialog();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mobile", phone);
		params.put("password", password);
		new HttpVolleyRequest<BaseData>(this).HttpVolleyRequestPost(URLs.GET_USER_LOGIN, params, BaseData.class, null,
				new Response.Listener<BaseData>() {
					@Override
					public void onResponse(BaseData response) {
						mDialogHelper.stopProgressDialog();
						// A status of "1" without a member object still counts as a failure and
						// shows response.msg.
						if ("1".equals(response.status) && response.data != null && response.data.member != null) {
							saveUser(response.data.member);
							showToast(R.string.user_login_success);
							finish();
						} else {
							showToast(response.msg);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// A transport failure only dismisses the dialog; no message is shown and
						// the screen stays open.
						mDialogHelper.stopProgressDialog();
					}
				});
	}

	private void saveUser(UserLoginInfo member) {
		// Each of the six member fields goes under its own key in the USER_INFO preferences, and
		// null fields are passed as they come.
		SharedPreferencesUtil spu = new SharedPreferencesUtil(this, SharedPreferencesConstant.USER_INFO);
		spu.saveString(SharedPreferencesConstant.USER_INFO_ID, member.id);
		spu.saveString(SharedPreferencesConstant.USER_INFO_NAME, member.name);
		spu.saveString(SharedPreferencesConstant.USER_INFO_NICKNAME, member.nickName);
		spu.saveString(SharedPreferencesConstant.USER_INFO_ICON, member.icon);
		spu.saveString(SharedPreferencesConstant.USER_INFO_PHONE, member.mobile);
		spu.saveString(SharedPreferencesConstant.USER_INFO_MEMBERTYPE, member.memberType);
	}
}
