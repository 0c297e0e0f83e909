/*
 * Lists the member's customization orders with order status "7", fetched five per page from a
 * backend over Volley and shown in a swipe-menu pull-to-refresh list. Setting up the view finds
 * the list, shows a progress dialog, reads the user id and builds the adapter over a shared list.
 * Every resume clears that list and loads page 1. Pulling down reloads page 1 and pulling up asks
 * for the next page. Tapping an item opens its details by order number.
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
import com.android.volley.VolleyError;
import com.bm.yingwang.R;
import com.bm.yingwang.activity.CustomizationDetailsActivity;
import com.bm.yingwang.adapter.UnauditAdapter;
import com.bm.yingwang.bean.BaseData;
import com.bm.yingwang.bean.MyCustomizationsBean;
import com.bm.yingwang.http.HttpVolleyRequest;
import com.bm.yingwang.utils.DialogHelper;
import com.bm.yingwang.utils.SharedPreferencesUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.SwipeMenuPullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DoneFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2<ListView>,UnauditAdapter.ItemClickListener{

	private SwipeMenuPullToRefreshListView done;
	private UnauditAdapter adapter;
	private List<MyCustomizationsBean> data;
	private Handler handler;
	private String userId;
	private DialogHelper mDialogHelper;
	/**
	 * Page number of the latest request, starting at 1; the pull handlers, onResume and both
	 * callbacks share it, and the callbacks read this field rather than the page the request was
	 * made for.
	 */
	private int pageIndex = 1;
	private Activity mActivity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup contaner,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_unaudit, contaner,
				false);
		
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		mActivity = getActivity();
		// Views must be found before init, because setAdapter attaches to the list view. init must
		// run before addListeners, which needs the adapter.
		findViews(view);
		init();
		addListeners();
		super.onViewCreated(view, savedInstanceState);
	}
	
	private void findViews(View v) {
		done = (SwipeMenuPullToRefreshListView) v.findViewById(R.id.lv_unaudit);
	}
	
	private void init() {
		mDialogHelper = new DialogHelper(getActivity());
		mDialogHelper.startProgressDialog();
		// Sent as memberId with every page request.
		userId = new SharedPreferencesUtil(getActivity(), "user_info").getStringByKey("user_info_id");
		handler = new Handler();
		data = new ArrayList<MyCustomizationsBean>();
		adapter = null; // A recreated view gets a new adapter over the new list.
		setAdapter();
	}
	
	private void addListeners() {
		done.setOnRefreshListener(this);
		adapter.setOnItemClickListener(this);
	}
	
	private void getData(int pageIndex) {
		String url = "http://backend.example/shopapp/app/getMyC2DOrderList.htm";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("memberId", userId);
		params.put("orderStatus", "7");
		params.put("pageNo", pageIndex + "");
		// With five per page, page n covers items 5(n-1)+1 to 5n; page 3, for example, brings
		// items 11 to 15.
		params.put("pageSize", 5 + "");
		HttpVolleyRequest<BaseData> request = new HttpVolleyRequest<BaseData>(getActivity(),false);
		request.HttpVolleyRequestPost(url, params, BaseData.class, MyCustomizationsBean.class, successListener(), errorListener());
	}

	/**
	 * 成功回调
	 */
	private Response.Listener<BaseData> successListener() {
		return new Response.Listener<BaseData>() {
			@Override
			public void onResponse(BaseData response) {
				mDialogHelper.stopProgressDialog();
				// Only status "1" counts as success. A missing data or list leaves the shown items
				// unchanged.
				if("1".equals(response.status)) {
					if (null == response.data || null == response.data.list) {
						return;
					}
					// Page 1 replaces the list and later pages append to it. A pull-up from page 1
					// sets pageIndex to 2, so those results follow the first five.
					switch (pageIndex) {
					case 1:
						data.clear();
						break;

					default:
						break;
					}
					data.addAll(response.data.list);
					adapter.notifyDataSetChanged();
					done.onRefreshComplete();
				}else{
					// A failed status with no message shows nothing.
					if(response.msg != null){
						Toast.makeText(mActivity, response.msg, 300).show();
						done.onRefreshComplete();
					}
				}
			}
		};
	}

	// 失败回调
	@SuppressLint("ShowToast")
	private Response.ErrorListener errorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				mDialogHelper.stopProgressDialog();
				// A failed pull-up gives its page back, so the next pull-up asks for it again.
				if (pageIndex > 1) {
					pageIndex--;
				}
				done.onRefreshComplete();
			}
		};
	}
	
	private void setAdapter() {
		if (adapter == null) {// 初始化adapter
			adapter = new UnauditAdapter(getActivity(),data,0);
			done.setAdapter(adapter);
			// BOTH enables pull-down and pull-up, which reach onPullDownToRefresh and
			// onPullUpToRefresh.
			done.setMode(PullToRefreshBase.Mode.BOTH);
		}
	}
		
	@Override
	public void onResume() {
		super.onResume();
		// Each return to this fragment, for example from the details screen, empties the list and
		// starts again from page 1.
		if(data != null){
			data.clear();
			adapter.notifyDataSetChanged();
		}
		pageIndex = 1;
		getData(1);
	}
	
	private Runnable runnable = new Runnable(){ 
		@Override 
        public void run() { 
        	done.onRefreshComplete();
        	adapter.notifyDataSetChanged();
	    } 
	}; 

	/**下拉刷新数据*/
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		pageIndex = 1;
		getData(pageIndex);
	}

	/**上拉加载更多数据*/
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		pageIndex++;
		getData(pageIndex);
	}

	@Override
	public void click(View v, int type, Object data) {
		// The parameter hides the list field. The adapter passes the tapped item here, and its
		// order number is sent to the details screen.
		MyCustomizationsBean bean = (MyCustomizationsBean) data;
		Intent intent = new Intent(mActivity,CustomizationDetailsActivity.class);
		intent.putExtra("order_num", bean.order_num);
		mActivity.startActivity(intent);
	}
}
