/*
 * Lists the current user's orders with orderStatus "2", five per page, and lets the user rate one
 * of them. Loading works as in the other order lists: getData posts memberId, status and
 * pageIndex, and the reply replaces data on page 1 or appends to it on later pages. A click of
 * type 0 opens the detail screen. A click of type 1 opens a rating dialog and stores the row's id.
 * Confirming the dialog copies the RatingBar value into rating, posts id and rating through
 * getEvaluateData, and reloads page 1. The fields id and rating carry state from the click and the
 * dialog into that request.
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
import android.widget.RatingBar;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.bm.yingwang.R;
import com.bm.yingwang.activity.CustomizationDetailsActivity;
import com.bm.yingwang.adapter.UnreceiptAdapter;
import com.bm.yingwang.adapter.UnreceiptAdapter.ItemClickListener;
import com.bm.yingwang.bean.BaseData;
import com.bm.yingwang.bean.MyCustomizationsBean;
import com.bm.yingwang.http.HttpVolleyRequest;
import com.bm.yingwang.utils.DialogHelper;
import com.bm.yingwang.utils.SharedPreferencesUtil;
import com.bm.yingwang.views.CustomDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UnReceiptFragment extends Fragment implements OnRefreshListener2<ListView>,ItemClickListener{
	private DialogHelper mDialogHelper;
	private Activity mActivity;
	private Handler handler;
	private UnreceiptAdapter adapter;
	private PullToRefreshListView unreceipt;
	/**
	 * id holds the id of the row last clicked with type 1; getEvaluateData sends it.
	 */
	private String userId,id;
	private List<MyCustomizationsBean> data;//数据 
	private int pageIndex=1;
	/**
	 * The star value read from the dialog when OK is tapped.
	 */
	private float rating;
	private Runnable runnable = new Runnable() {
		public void run() {
			unreceipt.onRefreshComplete();
			adapter.notifyDataSetChanged();
		}
	};
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The same layout and list id as the undeliver list are used here.
		return inflater.inflate(R.layout.fragment_undeliver, container, false);
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		mActivity=getActivity();
		findViews(view);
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
		// lv_undeliver is the list id inside the shared fragment_undeliver layout.
		unreceipt=(PullToRefreshListView) view.findViewById(R.id.lv_undeliver);
	}
	/**
	 * init:(init init init). void
	 */
	private void init() {
		mDialogHelper=new DialogHelper(getActivity());
		mDialogHelper.startProgressDialog();
		// The progress dialog is closed by the reply to the first list request.
		SharedPreferencesUtil user_info = new SharedPreferencesUtil(getActivity(),
                "user_info");
		userId = user_info.getStringByKey("user_info_id");
		
		handler=new Handler();
		data=new ArrayList<MyCustomizationsBean>();
		adapter=null; // A recreated view gets a new adapter over the new list.
		setAdapter();
	}
	/**
	 * 弹出评价窗口 
	 * showEvaluateDialog:(showEvaluateDialog showEvaluateDialog).
	 */
	private void showEvaluateDialog() {
			final CustomDialog dialog = new CustomDialog(mActivity,
				R.style.custom_dialog_style, R.layout.custom_dialog);
			dialog.setCanceledOnTouchOutside(true);
			dialog.setCancelable(true);
			dialog.show();
			dialog.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The RatingBar is read inside the OK handler, so the value is the one shown
					// when OK is tapped.
					RatingBar rb_customization=(RatingBar) dialog.findViewById(R.id.rb_customization);
					rb_customization.setIsIndicator(true);
					dialog.dismiss();
					// rating is stored before getEvaluateData, because that method reads the
					// field.
					rating = rb_customization.getRating();
					getEvaluateData();
					// The rating post and the page-1 reload go out one after the other without
					// waiting, and their replies are handled separately.
					pageIndex=1;
					getData(1);
				}

			});
			dialog.findViewById(R.id.tv_cancel).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Cancel only closes the dialog: nothing is sent, and id keeps the clicked
						// row's value.
						dialog.dismiss();
					}
				});
	}
	/**
	 * addListeners:(listeners). void
	 */
	private void addListeners() {
		unreceipt.setOnRefreshListener(this);
		adapter.setOnItemClickListener(this);
	}
	/**
	 * 提交订单评价
	 * getEvaluateData:(rating).
	 */
	private void getEvaluateData() {
		String url = "http://back.example/shopapp/app/evaluateMyC2DOrder.htm";
		HashMap<String, String> requestMap = new HashMap<String, String>();
		requestMap.put("id", this.id);
		// The float is sent as text, e.g. 4.0f becomes "4.0".
		requestMap.put("star", rating+"");
		HttpVolleyRequest<BaseData> volley = new HttpVolleyRequest<BaseData>(
                getActivity(), false);
		// The rating reply carries no list, so no bean class is given; a network error goes to the
		// same errorListener as the list requests.
		volley.HttpVolleyRequestPost(url, requestMap, BaseData.class, null,
                evaluateSuccessListener(), errorListener());
	}
	/**
	 * 评估返回数据 
	 * evaluateSuccessListener:(request successListener).
	 * @return
	 */
	private Listener<BaseData> evaluateSuccessListener() {
		return new Listener<BaseData>() {
			@Override
			public void onResponse(BaseData response) {
				mDialogHelper.stopProgressDialog();
				// Only status "1" and the two msg values below produce a toast.
				if("1".equals(response.status)){
					Toast.makeText(mActivity, "评价成功！", Toast.LENGTH_SHORT)
					.show();
				}else if("param_error".equals(response.msg)){
					Toast.makeText(mActivity, "参数错误!", Toast.LENGTH_SHORT)
					.show();
				}else if("system_access_error".equals(response.msg)){
					Toast.makeText(mActivity, "服务器异常!", Toast.LENGTH_SHORT)
					.show();
				}
			}
		};
	}
	/**
	 * getData:(request network). void
	 */
	private void getData(int num) {
		String url="http://back.example/shopapp/app/getMyC2DOrderList.htm";
		HashMap<String, String> requestMap=new HashMap<String, String>();
		requestMap.put("memberId", userId);
		// Status "2" selects this tab's orders; pageSize 5 means page 2 covers rows 6 to 10.
		requestMap.put("orderStatus", "2");
		requestMap.put("pageNo", pageIndex+"");
		requestMap.put("pageSize", "5");
		HttpVolleyRequest<BaseData> volley = new HttpVolleyRequest<BaseData>(
                getActivity(), false);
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
					if(response.data==null || response.data.list==null){
						return;
					}
					// Page 1 replaces the rows; later pages are appended after them.
					if(pageIndex==1){
						data.clear();
					}
					data.addAll(response.data.list);
					adapter.notifyDataSetChanged();
					unreceipt.onRefreshComplete();
				} else {
					if (response.msg != null) {
						Toast.makeText(mActivity, response.msg,
								300).show();
						unreceipt.onRefreshComplete();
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
		// Used for both list and rating requests; it closes the progress dialog and ends the
		// refresh indicator.
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {	
				mDialogHelper.stopProgressDialog();
				unreceipt.onRefreshComplete();
			}
		};
	}
	/**
	 * setAdapter:(set adapter). void
	 */
	private void setAdapter() {
		if(adapter==null){
			adapter=new UnreceiptAdapter(getActivity(), data, 0.0f);
			unreceipt.setAdapter(adapter);
			// BOTH enables pull-down for page 1 and pull-up for the next page.
			unreceipt.setMode(Mode.BOTH);
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// Each resume clears the rows and reloads page 1.
		pageIndex=1;
		if(data!=null){
			data.clear();
			adapter.notifyDataSetChanged();
		}
		getData(1);
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		pageIndex=1;
		getData(1);
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// getData sends the pageIndex field, so the page just incremented is requested even though
		// the argument is 1.
		pageIndex++;
		getData(1);
	}
	@Override
	public void click(View v, int type, Object obj) {
		// type picks the action: 0 opens the detail screen, 1 opens the rating dialog.
		switch (type) {
		case 0:
			Intent intent=new Intent(mActivity, CustomizationDetailsActivity.class);
			intent.putExtra("order_num", ((MyCustomizationsBean)obj).order_num);
			String order_num = ((MyCustomizationsBean)obj).order_num;

			mActivity.startActivity(intent);
			break;
		case 1:
			showEvaluateDialog();
			 // id is set after show() returns, and an OK tap can only come later, so
			 // getEvaluateData sends this row's id.
			 id = ((MyCustomizationsBean)obj).id;
			
			// The list is reloaded from page 1 at once, before any rating is submitted.
			pageIndex=1;
			getData(1);
			break;
		}
		
	}
}
