/*
 * Shows a paged, pull-to-refresh list of customization orders fetched by POST. Setup shows a
 * progress dialog and starts a task that waits, builds the adapter over the shared
 * customizationData list and requests the first page. Pulling sets pageIndex. The Volley listeners
 * replace or append items and then message mHandler, which refreshes the adapter, ends the refresh
 * animation and closes the dialog. The header button opens CustomizationActivity, and tapping an
 * item opens the details screen.
 */
package com.bm.yingwang.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bm.yingwang.R;
import com.bm.yingwang.activity.CustomizationActivity;
import com.bm.yingwang.activity.CustomizationDetailsActivity;
import com.bm.yingwang.activity.MainActivity;
import com.bm.yingwang.adapter.CustomizationListAdapter;
import com.bm.yingwang.bean.BaseData;
import com.bm.yingwang.bean.CustomizationListBean;
import com.bm.yingwang.http.HttpVolleyRequest;
import com.bm.yingwang.utils.DialogHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 定制
 */
public class CustomizationFragment extends Fragment implements View.OnClickListener {

	private Activity mContext;
	private TextView title;
	private ImageView iv_right_operate2;
	private ImageView iv_back_operate;
	private DialogHelper mDialogHelper;

	private PullToRefreshListView mListView;
	private CustomizationListAdapter customizationAdapter;
	/**
	 * The adapter and the success listener share this one list: page 1 replaces its contents and
	 * later pages are appended, so the adapter shows changes only after notifyDataSetChanged.
	 */
	private List<CustomizationListBean> customizationData = new ArrayList<CustomizationListBean>();
	// 当前页码
	private int pageIndex = 1;

	private PullToRefreshBase.OnRefreshListener2<ListView> onRefresh = new PullToRefreshBase.OnRefreshListener2<ListView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Resetting pageIndex before the request matters, because the success listener clears
			// the list only when pageIndex is 1.
			pageIndex = 1;
			getData(1);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Moves to the next page, for example from 1 to 2; pageIndex stays advanced even if
			// that request fails.
			pageIndex = pageIndex + 1;
			getData(pageIndex);
		}
	};
	private static final int GET_DATA_SUCCESS = 1002;
	protected static final int GET_DATA_ERROR = 1003;
	/**
	 * Both cases end the refresh and stop the dialog. Success also warns when the list is still
	 * empty and scrolls to the top after page 1. The null check covers a pull that completes
	 * before setAdapterTask has built the adapter.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case GET_DATA_SUCCESS:
				if (customizationAdapter != null) customizationAdapter.notifyDataSetChanged();
				mListView.onRefreshComplete();
				mDialogHelper.stopProgressDialog();
				if (customizationData.size() == 0) {
					Toast.makeText(mContext, "没有相应的数据", 500).show();
				}
				if (pageIndex == 1) {
					mListView.getRefreshableView().setSelection(0);
				}
				break;

			case GET_DATA_ERROR:
				if (customizationAdapter != null) customizationAdapter.notifyDataSetChanged();
				mListView.onRefreshComplete();
				mDialogHelper.stopProgressDialog();
				break;
			}
		};
	};

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		mContext = getActivity();
		return inflater.inflate(R.layout.fragment_customization, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		// findViews must run first, since init and addListeners use the views it assigns.
		findViews(view);
		init();
		addListeners();
		super.onViewCreated(view, savedInstanceState);
	}

	private void findViews(View view) {
		title = (TextView) view.findViewById(R.id.tv_top_title);
		iv_right_operate2 = (ImageView) view.findViewById(R.id.iv_right_operate2);
		iv_back_operate = (ImageView) view.findViewById(R.id.iv_back_operate);
		mListView = (PullToRefreshListView) view.findViewById(R.id.lv_customization);
	}

	private void init() {
		title.setText("定制");
		mDialogHelper = new DialogHelper(mContext);
		mDialogHelper.startProgressDialog();
		iv_back_operate.setVisibility(View.GONE);
		iv_right_operate2.setVisibility(View.VISIBLE);
		iv_right_operate2.setImageResource(R.drawable.address_add_icon);
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		// The adapter exists only after this task finishes; a reply handled before then only fills
		// customizationData, which the adapter shows once it is made.
		new setAdapterTask().execute();
	}

	private void addListeners() {
		iv_right_operate2.setOnClickListener(this);
		mListView.setOnRefreshListener(onRefresh);
	}

	/**
	 * Sends the page held in pageIndex, five orders per page.
	 */
	protected void getData(int num) {
		HashMap<String, String> params = new HashMap<String, String>();
		String url = "http://backend.example/app/getC2DOrderList.htm";
		params.put("pageNo", pageIndex + "");
		params.put("pageSize", "5");
		HttpVolleyRequest<BaseData> request = new HttpVolleyRequest<BaseData>(mContext, true);
		request.HttpVolleyRequestPost(url, params, BaseData.class, CustomizationListBean.class, successListener(),
				errorListener());
	}

	private Response.Listener<BaseData> successListener() {
		return new Response.Listener<BaseData>() {
			@Override
			public void onResponse(BaseData response) {
				mDialogHelper.stopProgressDialog();
				// Status "1" means success. Items are kept only when both data and its list are
				// present, so a success reply without a list still posts GET_DATA_SUCCESS and
				// leaves the shown items unchanged.
				if ("1".equals(response.status)) {
					if (response.data != null && response.data.list != null) {
						if (pageIndex == 1) {
							customizationData.clear();
						}
						customizationData.addAll(response.data.list);
					}
					mHandler.sendEmptyMessage(GET_DATA_SUCCESS);
				} else {
					if (response.msg != null) {
						((MainActivity) mContext).showToast(response.msg);
					}
					mHandler.sendEmptyMessage(GET_DATA_ERROR);
				}

			}
		};
	}

	@SuppressLint("ShowToast")
	private Response.ErrorListener errorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A network failure takes the same path as a non-success status: the list is left
				// as it was and GET_DATA_ERROR ends the refresh.
				mDialogHelper.stopProgressDialog();
				mHandler.sendEmptyMessage(GET_DATA_ERROR);
			}
		};
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_right_operate2:
			Intent intent = new Intent(mContext, CustomizationActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	// Waits for the configured delay, then sets up the adapter and loads the first page
	private class setAdapterTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// The delay is a string resource parsed as milliseconds, so a non-numeric value
				// makes parseLong throw NumberFormatException.
				Thread.sleep(Long.parseLong(getString(R.string.delay_load)));
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// onPostExecute runs on the main thread. The adapter wraps the same list instance the
			// listeners fill.
			customizationAdapter = new CustomizationListAdapter(mContext, customizationData);
			mListView.setAdapter(customizationAdapter);
			customizationAdapter.setOnItemClickListener(new CustomizationListAdapter.ItemClickListener() {
				@Override
				public void click(View v, Object obj) {
					Intent intent = new Intent(mContext, CustomizationDetailsActivity.class);
					// The tapped item must be a CustomizationListBean, and only its order_num is
					// passed on.
					intent.putExtra("order_num", ((CustomizationListBean) obj).order_num);
					mContext.startActivity(intent);
				}
			});
			// The request sends whatever pageIndex holds at this point, which is 1 unless a
			// pull-up has already advanced it.
			getData(1);
		}

	}
}
