/*
 * Lists the signed-in user's private letters. init reads the user id from the "user_info"
 * preferences and hands it to the adapter along with the list. getData posts the id to the letter
 * list endpoint. A good reply replaces the list contents and refreshes the adapter. Back closes
 * the screen.
 */
package com.bm.yingwang.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bm.yingwang.R;
import com.bm.yingwang.adapter.PrivateLetterAdapter;
import com.bm.yingwang.bean.BaseData;
import com.bm.yingwang.bean.MessageBean;
import com.bm.yingwang.http.HttpVolleyRequest;
import com.bm.yingwang.utils.SharedPreferencesUtil;
import com.bm.yingwang.utils.constant.URLs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 私信列表: 登录用户收到和发出的私信, 收到的在左边, 发出的在右边
 */
public class MessageListActivity extends BaseActivity implements OnClickListener {
	private TextView mTvTitle;
	private ListView mListView;
	private final List<MessageBean> listData = new ArrayList<MessageBean>();
	private PrivateLetterAdapter mAdapter;
	/**
	 * Read once in init; it is both the memberId sent to the server and what the adapter gets to
	 * tell the user's own letters from received ones.
	 */
	private String userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_list);
		findViews();
		init();
		addListeners();
	}

	@Override
	public void findViews() {
		mTvTitle = (TextView) findViewById(R.id.tv_top_title);
		mListView = (ListView) findViewById(R.id.lv_letters);
	}

	@Override
	public void init() {
		mTvTitle.setText("私信列表");
		userId = new SharedPreferencesUtil(this, "user_info").getStringByKey("user_info_id");
		mAdapter = new PrivateLetterAdapter(this, listData, userId);
		mListView.setAdapter(mAdapter);
		getData();
	}

	@Override
	public void addListeners() {
		findViewById(R.id.iv_back_operate).setOnClickListener(this);
	}

	private void getData() {
		mDialogHelper.startProgressDialog();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("memberId", userId);
		new HttpVolleyRequest<BaseData>(this, false).HttpVolleyRequestPost(URLs.GET_LETTERLIST, params,
				BaseData.class, MessageBean.class, new Response.Listener<BaseData>() {
					@Override
					public void onResponse(BaseData response) {
						mDialogHelper.stopProgressDialog();
						if ("1".equals(response.status) && response.data != null && response.data.list != null) {
							// Cleared before adding, so a later getData replaces the letters
							// instead of duplicating them.
							listData.clear();
							listData.addAll(response.data.list);
							mAdapter.notifyDataSetChanged();
						} else if (response.msg != null) {
							showToast(response.msg);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// A network error only closes the dialog; the list stays as it was.
						mDialogHelper.stopProgressDialog();
					}
				});
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
