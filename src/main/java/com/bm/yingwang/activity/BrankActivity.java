/*
 * Shows a pull-to-refresh list of stylists that is fetched by POST from the address in the "url"
 * intent extra, under the fixed title "全部品牌". Pages are requested ten at a time. pageIndex counts
 * the pages loaded: pull-down resets it and asks for page 1, and pull-up asks for pageIndex + 1.
 * The success listener raises pageIndex and clears the list when it reaches 1, so a refresh
 * replaces the rows and later pages append to them. Tapping a row opens StylistActivity for that
 * stylist.
 */
package com.bm.yingwang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bm.yingwang.R;
import com.bm.yingwang.adapter.HomepageAdapter;
import com.bm.yingwang.bean.BaseData;
import com.bm.yingwang.bean.HomeStylistBean;
import com.bm.yingwang.http.HttpVolleyRequest;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BrankActivity extends BaseActivity implements View.OnClickListener {

	private ImageView iv_new_back;
	private PullToRefreshListView sv_home;
	private HomepageAdapter adapter;
	private List<HomeStylistBean> listData;
	// 已加载的页数
	private int pageIndex = 0;
	private TextView title;
	private String titles;
	private String url;
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_brank);
		getIntentData();
		findViews();
		init();
		addListeners();
	}

	@Override
	public void findViews() {
		iv_new_back = (ImageView) findViewById(R.id.iv_left_operate);
		sv_home = (PullToRefreshListView) findViewById(R.id.sv_home);
		title = (TextView) findViewById(R.id.title);
	}

	@Override
	public void addListeners() {
		sv_home.setOnRefreshListener(onRefresh);
		iv_new_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

	}

	@Override
	public void init() {
		// BOTH allows pull-down to reload and pull-up to fetch the next page.
		sv_home.setMode(PullToRefreshBase.Mode.BOTH);
		title.setText("全部品牌");

		listData = new ArrayList<HomeStylistBean>();
		adapter = new HomepageAdapter(BrankActivity.this, listData);
		// Only a position value of 0 starts a screen, passing the bean's memberId, logo and
		// stylistName with a right-to-left slide; other values leave intent null, so nothing
		// happens.
		adapter.setOnItemClickListener(new HomepageAdapter.ItemClickListener() {
			@Override
			public void click(View v, int position, Object object) {
				Intent intent = null;
				switch (position) {
				case 0:
					intent = new Intent(BrankActivity.this,
							StylistActivity.class);
					HomeStylistBean bean = (HomeStylistBean) object;
					intent.putExtra("stylist_id", bean.memberId);
					intent.putExtra("stylistlogo", bean.logo);
					intent.putExtra("stylistName", bean.stylistName);
					break;

				}
				if (null != intent) {
					startActivity(intent);
					overridePendingTransition(R.anim.in_right_left,
							R.anim.out_right_left);
				}

			}

		});

		sv_home.setAdapter(adapter);

		// The first load starts with pageIndex 0, so its success sets it to 1 and fills an empty
		// list.
		getData(1);
	}

	@Override
	public void onClick(View v) {
	}

	public void getIntentData() {
		try {
			url = getIntent().getStringExtra("url");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posts pageNo and a fixed pageSize of 10 as strings to url, and parses the reply as BaseData
	 * holding HomeStylistBean items. The result goes to the listeners below.
	 */
	private void getData(int page) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("pageNo", page + "");
		params.put("pageSize", 10 + "");
		HttpVolleyRequest<HomeStylistBean> request = new HttpVolleyRequest<HomeStylistBean>(
				BrankActivity.this, false);
		request.HttpVolleyRequestPost(url, params, BaseData.class,
				HomeStylistBean.class, stylistSuccessListener(),
				stylistErrorListener());
	}

	private Response.Listener<BaseData> stylistSuccessListener() {
		return new Response.Listener<BaseData>() {

			@Override
			public void onResponse(BaseData bd) {
				mDialogHelper.stopProgressDialog();
				// A page counts only when status is "1" and data.list is non-null; for example,
				// with pageIndex 2 a good page 3 raises it to 3 and is appended. Any other reply
				// shows msg when present and leaves pageIndex unchanged.
				if ("1".equals(bd.status) && null != bd.data.list) {

					Log.e("===brank===","onResponse: data="+new Gson().toJson(bd));
					pageIndex++;
					if (pageIndex == 1) {
						listData.clear();
					}
					listData.addAll(bd.data.list);
					adapter.notifyDataSetChanged();
				} else if (null != bd.msg) {
					Toast.makeText(BrankActivity.this, bd.msg,
							Toast.LENGTH_SHORT).show();
				}
				// The refresh indicator is completed for a rejected page too.
				sv_home.onRefreshComplete();

			}
		};
	}

	/**
	 * On a network error, stops the dialog and the refresh indicator without touching pageIndex,
	 * so the next pull-up asks for the same page again.
	 */
	private Response.ErrorListener stylistErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				mDialogHelper.stopProgressDialog();
				sv_home.onRefreshComplete();
			}
		};
	}

	private PullToRefreshBase.OnRefreshListener2<ListView> onRefresh = new PullToRefreshBase.OnRefreshListener2<ListView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> arg0) {
			// Resetting pageIndex first means the next success sets it to 1 and clears the old
			// rows before adding the new ones.
			pageIndex = 0;
			getData(1);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> arg0) {
			// After two loaded pages pageIndex is 2, so pull-up requests page 3.
			getData(pageIndex + 1);
		}
	};
}
