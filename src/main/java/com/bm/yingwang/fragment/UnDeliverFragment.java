/*
 * Shows the current user's orders with orderStatus "1" in a pull-to-refresh list, five rows per
 * page. getData posts memberId, status and the pageIndex field. successListener then clears the
 * shared data list on page 1, or appends to it on later pages, and notifies the adapter. Pull-down
 * and onResume restart at page 1, pull-up moves to the next page, and errorListener steps the page
 * back after a failure. Tapping a row opens the detail screen with that order's number.
 */
package com.bm.yingwang.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.bm.yingwang.R;
import com.bm.yingwang.activity.CustomizationDetailsActivity;
import com.bm.yingwang.adapter.UndeliverAdapter;
import com.bm.yingwang.adapter.UndeliverAdapter.ItemClickListener;
import com.bm.yingwang.bean.BaseData;
import com.bm.yingwang.bean.MyCustomizationsBean;
import com.bm.yingwang.http.HttpVolleyRequest;
import com.bm.yingwang.utils.DialogHelper;
import com.bm.yingwang.utils.SharedPreferencesUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UnDeliverFragment extends Fragment implements OnRefreshListener2<ListView>,ItemClickListener{
	private DialogHelper mDialogHelper;
	private Activity mActivity;
	private Handler handler;
	private UndeliverAdapter adapter;
	private PullToRefreshListView undeliver;
	private String userId;
	/**
	 * The adapter reads this list; after init it is only cleared and refilled, never replaced.
	 */
	private List<MyCustomizationsBean> data;//数据 
	/**
	 * One-based page number; getData sends this field as pageNo, so callers set it first.
	 */
	private int pageIndex=1;
	private Runnable runnable = new Runnable() {
		public void run() {
			undeliver.onRefreshComplete();
			adapter.notifyDataSetChanged();
		}
	};
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_undeliver, container, false);
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Kept for the toasts and the intent built in the listeners.
		mActivity=getActivity();
		findViews(view);
		// init creates the adapter, so it must run before addListeners registers the click
		// listener on it.
		init();
		addListeners();
		super.onViewCreated(view, savedInstanceState);
	}
	/**
	 * findViews:(findviews).
	 * @param view
	 *            void
	 */
	private void findViews(View view) {
		undeliver=(PullToRefreshListView) view.findViewById(R.id.lv_undeliver);
	}
	/**
	 * init:(init init init). void
	 */
	private void init() {
		mDialogHelper=new DialogHelper(getActivity());
		// Closed by the first list reply, success or error.
		mDialogHelper.startProgressDialog();
		SharedPreferencesUtil user_info = new SharedPreferencesUtil(getActivity(),
                "user_info");
		// Sent as memberId with every page request.
		userId = user_info.getStringByKey("user_info_id");
		
		handler=new Handler();
		data=new ArrayList<MyCustomizationsBean>();
		adapter=null; // A recreated view gets a new adapter over the new list.
		setAdapter();
	}
	/**
	 * addListeners:(listeners). void
	 */
	private void addListeners() {
		undeliver.setOnRefreshListener(this);
		adapter.setOnItemClickListener(this);
	}
	/**
	 * getData:(request network). void
	 */
	private void getData(int num) {
		String url="http://back.example/shopapp/app/getMyC2DOrderList.htm";
		HashMap<String, String> requestMap=new HashMap<String, String>();
		requestMap.put("memberId", userId);
		requestMap.put("orderStatus", "1");
		// Status "1" selects this tab's orders; pageSize 5 means page 2 covers rows 6 to 10.
		requestMap.put("pageNo", pageIndex+"");
		requestMap.put("pageSize", "5");
		HttpVolleyRequest<BaseData> volley = new HttpVolleyRequest<BaseData>(
                getActivity(), false);
		// MyCustomizationsBean.class makes response.data.list arrive as those beans.
		volley.HttpVolleyRequestPost(url, requestMap, BaseData.class, MyCustomizationsBean.class, successListener(), errorListener());
	}
	/**
	 * 成功返回数据
	 * successListener:(request successListener).
	 * @return
	 */
	private Listener<BaseData> successListener() {
		return new Listener<BaseData>() {
			@Override
			public void onResponse(BaseData response) {
				mDialogHelper.stopProgressDialog();
				if ("1".equals(response.status)) {
					// A success reply without a list leaves the rows untouched.
					if(response.data==null || response.data.list==null){
						return;
					}
					// Page 1 replaces the rows; any later page is added after the existing ones.
					if(pageIndex==1){
						data.clear();
					}
					data.addAll(response.data.list);
					adapter.notifyDataSetChanged();
					undeliver.onRefreshComplete();
				} else {
					if (response.msg != null) {
						Toast.makeText(mActivity, response.msg,
								300).show();
						undeliver.onRefreshComplete();
					}
				}
			}
		};
	}
	/**
	 * 出错返回
	 * errorListener:(request errorListener).
	 * @return
	 */
	@SuppressLint("ShowToast")
	private Response.ErrorListener errorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {	
				mDialogHelper.stopProgressDialog();
				// A failed pull-up gives its page back, so the next pull-up asks for it again.
				if(pageIndex>1){
					pageIndex--;
				}
				undeliver.onRefreshComplete();
			}
		};
	}
	/**
	 * setAdapter:(set adapter). void
	 */
	private void setAdapter() {
		if(adapter==null){
			adapter=new UndeliverAdapter(getActivity(), data, 0);
			undeliver.setAdapter(adapter);
			// BOTH lets the user pull down to reload page 1 and pull up to load the next page.
			undeliver.setMode(Mode.BOTH);
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// Each resume clears the rows and requests page 1 again.
		pageIndex=1;
		if(data!=null){
			data.clear();
			adapter.notifyDataSetChanged();
		}
		getData(1);
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Starting again at 1 makes successListener clear the old rows.
		pageIndex=1;
		getData(1);
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The index moves first, e.g. 1 to 2, so getData requests page 2 and its rows are
		// appended.
		pageIndex++;
		getData(pageIndex);
	}
	@Override
	public void click(View v, int type, Object obj) {
		// The detail screen receives the clicked bean's order_num under "order_num".
		Intent intent=new Intent(mActivity, CustomizationDetailsActivity.class);
		intent.putExtra("order_num", ((MyCustomizationsBean)obj).order_num);
		mActivity.startActivity(intent);
	}
}
