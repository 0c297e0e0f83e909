/*
 * Lists designers who take custom orders and opens a designer's page on tap. init sets the title,
 * attaches a HomepageAdapter over the stylists list and requests one page of designers. The reply
 * is appended to that same list and the adapter is notified. addListeners then hooks the adapter's
 * item clicks.
 */
package com.bm.yingwang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bm.yingwang.R;
import com.bm.yingwang.adapter.HomepageAdapter;
import com.bm.yingwang.bean.BaseData;
import com.bm.yingwang.bean.HomeStylistBean;
import com.bm.yingwang.http.HttpVolleyRequest;
import com.bm.yingwang.utils.constant.URLs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 定制 (从作品页进入): 列出接受定制的设计师, 点一位进入他的主页
 */
public class CustomizationD2CActivity extends BaseActivity implements OnClickListener {
	/**
	 * Shared with the adapter by reference, so rows appear by filling this list and calling
	 * notifyDataSetChanged.
	 */
	private final List<HomeStylistBean> stylists = new ArrayList<HomeStylistBean>();
	private HomepageAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customization_d2c);
		findViews();
		init();
		addListeners();
	}

	@Override
	public void findViews() {
	}

	@Override
	public void init() {
		((TextView) findViewById(R.id.tv_top_title)).setText("定制");
		adapter = new HomepageAdapter(this, stylists);
		((ListView) findViewById(R.id.lv_d2c_stylist)).setAdapter(adapter);
		mDialogHelper.startProgressDialog();
		HashMap<String, String> params = new HashMap<String, String>();
		// One request for page 1 with size 100, so at most the first 100 designers are listed and
		// no later page is fetched.
		params.put("pageNo", "1");
		params.put("pageSize", "100");
		new HttpVolleyRequest<BaseData>(this).HttpVolleyRequestPost(URLs.GET_STYLISTBYTOP, params, BaseData.class,
				HomeStylistBean.class, new Response.Listener<BaseData>() {
					@Override
					public void onResponse(BaseData response) {
						mDialogHelper.stopProgressDialog();
						if ("1".equals(response.status) && response.data != null && response.data.list != null) {
							stylists.addAll(response.data.list);
							adapter.notifyDataSetChanged();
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

	@Override
	public void addListeners() {
		findViewById(R.id.iv_back_operate).setOnClickListener(this);
		// adapter is created in init, so addListeners must run after init as onCreate orders them,
		// or this call hits a null adapter.
		adapter.setOnItemClickListener(new HomepageAdapter.ItemClickListener() {
			@Override
			public void click(View view, int type, Object data) {
				HomeStylistBean bean = (HomeStylistBean) data;
				Intent intent = new Intent(CustomizationD2CActivity.this, StylistActivity.class);
				// The designer's memberId travels as "stylist_id", with logo and name under their
				// own keys for the next screen.
				intent.putExtra("stylist_id", bean.memberId);
				intent.putExtra("stylistlogo", bean.logo);
				intent.putExtra("stylistName", bean.stylistName);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
