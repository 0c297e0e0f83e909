/*
 * Shows the current user's orders with orderStatus "0" in a pull-to-refresh list whose rows can be
 * swiped to delete, five rows per page. Every load goes through getData, which posts memberId,
 * status and pageIndex. successListener then replaces the shared data list on page 1, or appends
 * to it on later pages, and refreshes the adapter. Pull-down and onResume reset pageIndex to 1,
 * pull-up advances it, and errorListener steps it back. A swipe delete posts the row's id, and
 * only on success removes that row from data by position.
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
import com.bm.yingwang.adapter.UnauditAdapter;
import com.bm.yingwang.adapter.UnauditAdapter.ItemClickListener;
import com.bm.yingwang.bean.BaseData;
import com.bm.yingwang.bean.MyCustomizationsBean;
import com.bm.yingwang.http.HttpVolleyRequest;
import com.bm.yingwang.utils.DialogHelper;
import com.bm.yingwang.utils.SharedPreferencesUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.SwipeMenuPullToRefreshListView;
import com.handmark.pulltorefresh.library.SwipeMenuPullToRefreshListView.ItemDeleteListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("NewApi")
public class UnAuditFragment extends Fragment implements OnRefreshListener2<ListView>,ItemClickListener{
	private DialogHelper mDialogHelper;
	private Activity mActivity;
	private Handler handler;
	private UnauditAdapter adapter;
	private SwipeMenuPullToRefreshListView unaudit ;
	private String userId;
	/**
	 * Backing list the adapter reads; after init it is only cleared and refilled in place, so the
	 * adapter keeps seeing the same list.
	 */
	private List<MyCustomizationsBean> data;//数据 
	/**
	 * One-based page number sent as pageNo; getData reads this field, so every caller sets it
	 * before calling.
	 */
	private int pageIndex=1;
	private Runnable runnable = new Runnable() {
		public void run() {
			unaudit.onRefreshComplete();
			adapter.notifyDataSetChanged();
		}
	};
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_unaudit, container, false);
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Cached here because the response listeners and click use it for toasts and intents after
		// the view exists.
		mActivity=getActivity();
		findViews(view);
		// init must run before addListeners, because it builds the adapter that addListeners
		// registers the click listener on.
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
		unaudit=(SwipeMenuPullToRefreshListView) view.findViewById(R.id.lv_unaudit);
	}
	/**
	 * init:(init init init). void
	 */
	private void init() {
		mDialogHelper=new DialogHelper(getActivity());
		// The dialog opened here is closed by whichever listener answers the first list request,
		// which onResume sends.
		mDialogHelper.startProgressDialog();
		SharedPreferencesUtil user_info = new SharedPreferencesUtil(getActivity(),
                "user_info");
		// Read once per view; each list request sends it as memberId.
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
		unaudit.setOnRefreshListener(this);
		adapter.setOnItemClickListener(this);
	}
	/**
	 * getData:(request network). void
	 */
	private void getData(int num) {
		String url="http://back.example/shopapp/app/getMyC2DOrderList.htm";
		HashMap<String, String> requestMap=new HashMap<String, String>();
		requestMap.put("memberId", userId);
		requestMap.put("orderStatus", "0");
		// Page size is fixed at 5, so page 3 covers rows 11 to 15 of the full list.
		requestMap.put("pageNo", pageIndex+"");
		requestMap.put("pageSize", "5");
		HttpVolleyRequest<BaseData> volley = new HttpVolleyRequest<BaseData>(
                getActivity(), false);
		// MyCustomizationsBean.class is passed so that response.data.list arrives as those beans.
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
					// A success reply with no list returns early, so the current rows stay as they
					// were.
					if(response.data==null || response.data.list==null){
						return;
					}
					// Page 1 replaces the rows and later pages append: after one pull-down and two
					// pull-ups, data holds pages 1 to 3, at most 15 rows.
					if(pageIndex==1){
						data.clear();
					}
					data.addAll(response.data.list);
					adapter.notifyDataSetChanged();
					unaudit.onRefreshComplete();
				} else {
					if (response.msg != null) {
						Toast.makeText(mActivity, response.msg,
								300).show();
						unaudit.onRefreshComplete();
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
				unaudit.onRefreshComplete();
			}
		};
	}
	
	/**
	 * setAdapter:(set adapter). void
	 */
	private void setAdapter() {
		// The null check means the adapter is built and attached once per init, and init sets the
		// field to null first.
		if(adapter==null){
			adapter=new UnauditAdapter(getActivity(), data, 0);
			unaudit.setAdapter(adapter);
			// BOTH turns on pull-down (reload page 1) and pull-up (next page) together.
			unaudit.setMode(Mode.BOTH);
			unaudit.setOnItemDeleteListener(new ItemDeleteListener() {
				
				@Override
				public void delete(View v, int position) {
					// The position is used directly as an index into data.
					deleteItem(position);
				}
			});
		}
	}
	
	protected void deleteItem(int position) {
		mDialogHelper.startProgressDialog();
		// The row is read now but removed by the same position only when the reply succeeds, so
		// the position must still point at that row then.
		MyCustomizationsBean customizations=data.get(position);
		String url="http://back.example/shopapp/app/delMyC2DOrder.htm";
		HashMap<String, String> requestMap=new HashMap<String, String>();
		requestMap.put("id", customizations.id);
		HttpVolleyRequest<BaseData> volley = new HttpVolleyRequest<BaseData>(
                getActivity(), false);
		// No bean class is passed because only status and msg of this reply are read.
		volley.HttpVolleyRequestPost(url, requestMap, BaseData.class, null, deleteSuccessListener(position), deleteErrorListener());
	}

	/**
	 * 删除数据成功时的回调
	 * deleteSuccessListener:(deleteSuccessListener).
	 * @param position
	 * @return
	 */
	private Listener<BaseData> deleteSuccessListener(final int position) {
		return new Listener<BaseData>() {
			@Override
			public void onResponse(BaseData response) {
				mDialogHelper.stopProgressDialog();
				if ("1".equals(response.status)) {
					Toast.makeText(mActivity, "删除成功", 300).show();
					// Removing by position shifts every later row up by one.
					data.remove(position);
					adapter.notifyDataSetChanged();
					// When 3 or fewer rows remain, page 1 is requested again.
					if(data.size()<=3){
						// pageIndex is set before getData because getData sends the field; the
						// page-1 reply then replaces data.
						pageIndex=1;
						getData(1);
					}
				}else {
					if (response.msg != null) {
						Toast.makeText(mActivity, response.msg, 300).show();
						unaudit.onRefreshComplete();
					}
				}
			}
		};
	}
	@Override
	public void onResume() {
		super.onResume();
		// Each resume empties the rows and reloads from page 1.
		pageIndex=1;
		if(data!=null){
			data.clear();
			adapter.notifyDataSetChanged();
		}
		getData(1);
	}
	
	@SuppressLint("ShowToast")
	private Response.ErrorListener deleteErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {	
				mDialogHelper.stopProgressDialog();
				unaudit.onRefreshComplete();
			}
		};
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// With pageIndex at 1, the reply clears the list before adding rows.
		pageIndex=1;
		getData(1);
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Advance first, e.g. from 2 to 3, so page 3 is requested and appended; if it fails,
		// errorListener brings the index back to 2.
		pageIndex++;
		getData(pageIndex);
	}

	@Override
	public void click(View v, int type, Object obj) {
		// Opens the detail screen for the clicked bean, passing its order_num under the key
		// "order_num".
		Intent intent=new Intent(mActivity, CustomizationDetailsActivity.class);
		intent.putExtra("order_num", ((MyCustomizationsBean)obj).order_num);
		mActivity.startActivity(intent);
	}
}
