/*
 * Shows a pull-to-refresh grid of custom items for the "id" and "name" intent extras, topped by a
 * header image that the server reply supplies. init starts setAdapterTask, which waits off the
 * main thread for the delay_load time, then creates the adapter, attaches it and requests page 1.
 * Pages of ten are posted with the id. pageIndex counts the pages loaded: the first page clears
 * the list, later pages append, pull-down restarts at page 1 and pull-up asks for the next page.
 * Tapping an item opens CustomActivity with its id.
 */
package com.bm.yingwang.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bm.yingwang.App;
import com.bm.yingwang.R;
import com.bm.yingwang.adapter.CustomListAdapter;
import com.bm.yingwang.bean.BaseData;
import com.bm.yingwang.bean.CustomListBean;
import com.bm.yingwang.http.HttpVolleyRequest;
import com.bm.yingwang.views.CustomNetworkImageView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CustomListActivity extends BaseActivity {

	private ImageView custom_back;
	private CustomNetworkImageView iv_custom;
	private PullToRefreshGridView gv_custom;
	private CustomListAdapter customListAdapter;
	private String id;
	private String titleImg;
	private TextView custom_title;
	private String name;
	private int pageIndex = 0;
	/**
	 * Created once and shared with the adapter; the success listener changes it in place and then
	 * notifies the adapter.
	 */
	private List<CustomListBean> listData = new ArrayList<CustomListBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_custom_list);
		// init needs both the views and the name extra, since it sets the title text from name.
		findViews();
		getIntentData();
		init();
		addListeners();
	}

	@Override
	public void findViews() {
		custom_back = (ImageView) findViewById(R.id.custom_back);
		custom_title = (TextView) findViewById(R.id.custom_title);
		iv_custom = (CustomNetworkImageView) findViewById(R.id.iv_custom);
		gv_custom = (PullToRefreshGridView) findViewById(R.id.gv_custom);
	}

	@Override
	public void addListeners() {
		gv_custom.setOnRefreshListener(onRefreshGrid);
		custom_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

	}

	@Override
	public void init() {
		custom_title.setText(name);
		gv_custom.setMode(PullToRefreshBase.Mode.BOTH);
		// The adapter and the first request come only after the task's delay has passed.
		new setAdapterTask().execute();
	}

	public void getIntentData() {
		try {
			Intent intent = getIntent();
			id = intent.getStringExtra("id");
			name = intent.getStringExtra("name");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private class setAdapterTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... arg0) {
			try {
				// The delay_load string is read as milliseconds; an interruption just ends the
				// wait early.
				Thread.sleep(Long.parseLong(getString(R.string.delay_load)));
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// onPostExecute runs on the main thread, so the grid can be changed here.
			customListAdapter = new CustomListAdapter(CustomListActivity.this,
					listData);
			gv_custom.setAdapter(customListAdapter);
			customListAdapter.setOnItemClickListener(new CustomListAdapter.ItemClickListener() {

				@Override
				public void click(View convertView, int position, Object object) {
					// Only a position value of 0 is handled; other values do nothing.
					switch (position) {
					case 0:
						Intent intent = new Intent(CustomListActivity.this,
								CustomActivity.class);
						CustomListBean bean = (CustomListBean) object;
						intent.putExtra("id", bean.id);
						startActivity(intent);
						break;
					}
				}
			});
			getData(1);
		}
	}

	private void getData(int page) {
		// A progress dialog is shown for each request, and both listeners stop it.
		mDialogHelper.startProgressDialog();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("id", id);
		params.put("pageNo", page + "");
		params.put("pageSize", 10 + "");
		HttpVolleyRequest<CustomListBean> request = new HttpVolleyRequest<CustomListBean>(
				CustomListActivity.this, false);
		// Sends the item id, the page number and a fixed page size of 10.
		request.HttpVolleyRequestPost("https://api.shop.example/app/getCusItemList.htm", params,
				BaseData.class, CustomListBean.class, successListener(),
				errorListener());
	}

	private Response.Listener<BaseData> successListener() {
		return new Response.Listener<BaseData>() {

			@Override
			public void onResponse(BaseData bd) {
				mDialogHelper.stopProgressDialog();
				// The refresh indicator is completed before the status is checked, so it ends on
				// rejected replies too.
				gv_custom.onRefreshComplete();
				if ("1".equals(bd.status)) {
					// Each successful reply that carries a titleImage replaces the header image,
					// even one for a later page.
					if (null != bd.data.titleImage) {
						titleImg = bd.data.titleImage;
						iv_custom.setImageUrl(titleImg, App.getInstance().mImageLoader);
					}
					// A list that arrives before the delayed adapter exists is left out; the adapter
					// task loads page 1 itself.
					if (null != bd.data.list && null != customListAdapter) {
						pageIndex++;
						if (pageIndex == 1) {
							listData.clear();
						}
						listData.addAll(bd.data.list);
						customListAdapter.notifyDataSetChanged();
					}

				} else if (null != bd.msg) {
					// A rejected reply with a message shows it as a long toast and leaves
					// pageIndex as it was.
					Toast.makeText(CustomListActivity.this, bd.msg,Toast.LENGTH_LONG).show();
				}
			}
		};
	}

	@SuppressLint("ShowToast")
	private Response.ErrorListener errorListener() {
		return new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				mDialogHelper.stopProgressDialog();
				// pageIndex is left unchanged on error, so the next pull-up retries the same page.
				gv_custom.onRefreshComplete();
			}
		};
	}

	private PullToRefreshBase.OnRefreshListener2<GridView> onRefreshGrid = new PullToRefreshBase.OnRefreshListener2<GridView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
			// The next successful reply sets pageIndex to 1 and clears the old items first.
			pageIndex = 0;
			getData(1);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
			// For example, with one page loaded this requests page 2.
			getData(pageIndex + 1);
		}
	};
}
