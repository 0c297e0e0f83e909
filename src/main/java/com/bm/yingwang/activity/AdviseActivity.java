/*
 * Collects a free-text feedback message, validates it, and posts it with the stored member id to a
 * feedback endpoint through HttpVolleyRequest. onCreate runs findViews, init and addListeners in
 * that order, so the click handlers rely on the views and the SharedPreferencesUtil already being
 * set up. Submitting opens a progress dialog that both the success and error listeners close; a
 * success status finishes the activity, and other statuses map known msg codes to toasts.
 */
package com.bm.yingwang.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bm.yingwang.R;
import com.bm.yingwang.bean.BaseData;
import com.bm.yingwang.http.HttpVolleyRequest;
import com.bm.yingwang.utils.EmojiFilter;
import com.bm.yingwang.utils.SharedPreferencesUtil;

import java.util.HashMap;

/**
 * 意见反馈页面
 */
public class AdviseActivity extends BaseActivity implements View.OnClickListener {
	private TextView topTitle;
	private ImageView ivBack;
	private EditText et_advise;
	private Button btn_advise_submit;
	/**
	 * Opens the "user_info" preferences in init, so it is null until then and submit depends on
	 * that order.
	 */
	private SharedPreferencesUtil spu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advise);
		findViews();
		init();
		addListeners();
	}

	@Override
	public void findViews() {
		topTitle = (TextView) findViewById(R.id.tv_top_title);
		ivBack = (ImageView) findViewById(R.id.iv_back_operate);
		et_advise = (EditText) findViewById(R.id.et_advise);
		btn_advise_submit = (Button) findViewById(R.id.btn_advise_submit);
	}

	@Override
	public void init() {
		topTitle.setText("意见反馈");
		spu = new SharedPreferencesUtil(this, "user_info");
	}

	@Override
	public void addListeners() {
		ivBack.setOnClickListener(this);
		btn_advise_submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back_operate:
			finish();
			break;
		case R.id.btn_advise_submit:
			// The text is trimmed first, so input made only of spaces counts as empty.
			checkInputInfo(et_advise.getText().toString().trim());
			break;
		default:
			break;
		}
	}

	/****************************** 检查输入内容 **************************/
	private void checkInputInfo(String advice) {
		// Length is counted in Java chars after trimming: 300 chars passes, and 301 shows the
		// second message.
		if ((advice == null) || advice.length() <= 0) {
			showToast(R.string.advise_msg1);
		} else if (advice.length() > 300) {
			showToast(R.string.advise_msg2);
		} else {
			if (!EmojiFilter.containsEmoji(advice)) {

				showToast("含有非法字符");
			} else {
				submit(advice);
			}

		}

	}

	/****************************** 提交信息 **************************/
	private void submit(String advice) {
		mDialogHelper.startProgressDialog();
		String url = "http://feedback.example/app/feedback.htm";
		HashMap<String, String> params = new HashMap<String, String>();
		// memberId comes from the "user_info_id" key of the preferences opened in init.
		params.put("memberId", spu.getStringByKey("user_info_id"));
		// The content sent is the advice after EmojiFilter.filterEmoji, so it can differ from what
		// the user typed.
		params.put("content", EmojiFilter.filterEmoji(advice));
		HttpVolleyRequest<BaseData> httpVolleyRequest = new HttpVolleyRequest<BaseData>(this, false);
		httpVolleyRequest.HttpVolleyRequestPost(url, params, BaseData.class, BaseData.class, successListener(),
				errorListener());

	}

	private Response.Listener<BaseData> successListener() {
		return new Response.Listener<BaseData>() {
			@Override
			public void onResponse(BaseData response) {
				mDialogHelper.stopProgressDialog();
				// Only status "1" counts as success and closes the page; any other value leaves
				// the text on screen for another attempt.
				if (response.status.equals("1")) {
					// 提交成功
					showToast("提交成功");
					AdviseActivity.this.finish();
				} else {
					// A msg value other than the two known codes shows no toast.
					if (response.msg != null) {
						if (response.msg.equals("param_error")) {
							showToast("参数错误!");
						} else if (response.msg.equals("system_access_error")) {
							showToast("系统异常!");
						}
					} else {
						showToast("服务器返回错误,请联系后台人员！");

					}
				}
			}

		};
	}

	@SuppressLint("ShowToast")
	private Response.ErrorListener errorListener() {
		return new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// Only the dialog is closed on a network failure; no message is shown and the page
				// stays open.
				mDialogHelper.stopProgressDialog();
			}
		};
	}

}
