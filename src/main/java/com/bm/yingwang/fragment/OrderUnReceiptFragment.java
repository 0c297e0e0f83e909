/*
 * Lists the member's orders awaiting receipt, ten per page, in a pull-to-refresh list that loads
 * from both ends, and handles the row buttons the adapter reports. Pulling down reloads page one
 * and replaces the list, while pulling up asks for the next page and appends it. A row button
 * opens logistics, asks to confirm receipt, or opens the contact screen with the order's details.
 * Confirming receipt posts the order code and, on success, drops the order from the shared list.
 * Every request hides the progress dialog when it returns or fails, and list loads also end the
 * refresh animation.
 */
package com.bm.yingwang.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bm.yingwang.R;
import com.bm.yingwang.activity.LogisticsActivity;
import com.bm.yingwang.adapter.OrderDetailAdapter;
import com.bm.yingwang.bean.BaseData;
import com.bm.yingwang.bean.OrderDetailBean;
import com.bm.yingwang.http.HttpVolleyRequest;
import com.bm.yingwang.utils.DialogHelper;
import com.bm.yingwang.utils.SharedPreferencesUtil;
import com.bm.yingwang.utils.Tools;
import com.bm.yingwang.views.CustomDialog;
import com.example.kefu.ui.LoginActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 订单模块“待收货”Fragment (status "3"): 查看物流、确认收货、联系客服; 是 OrderUnReceiptActivity 的页签版
 */
public class OrderUnReceiptFragment extends Fragment implements OrderDetailAdapter.OnButtonClick,
		PullToRefreshBase.OnRefreshListener2<ListView> {
	private PullToRefreshListView unreceipt;
	private OrderDetailAdapter adapter;
	/**
	 * Shared with the adapter by reference, so changes made here appear after
	 * notifyDataSetChanged.
	 */
	private List<OrderDetailBean> data = new ArrayList<OrderDetailBean>();
	private SharedPreferencesUtil spf;
	private String userId;
	private DialogHelper mDialogHelper;
	/**
	 * The page asked for by the latest list request. A response clears the list only when this is
	 * 1.
	 */
	private int pageIndex = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_order_unreceive, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		unreceipt = (PullToRefreshListView) view.findViewById(R.id.lv_listview);
		mDialogHelper = new DialogHelper(getActivity());
		// The dialog stays up until the first page request returns or fails.
		mDialogHelper.startProgressDialog();
		spf = new SharedPreferencesUtil(getActivity(), "user_info");
		userId = spf.getStringByKey("user_info_id");
		// The 3 given to the adapter matches the status "3" sent with every list request.
		adapter = new OrderDetailAdapter(getActivity(), data, 3);
		adapter.setOnButtonClickListener(this);
		unreceipt.setAdapter(adapter);
		// BOTH enables pull-down and pull-up, which call the two handlers below.
		unreceipt.setMode(PullToRefreshBase.Mode.BOTH);
		unreceipt.setOnRefreshListener(this);
		getData(1);
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Reset before the request so the response sees page 1 and clears the old rows.
		pageIndex = 1;
		getData(1);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Example: after page 1 and two pull-ups, pageIndex is 3, and the request asks with pageNo
		// 3 and pageSize 10, which are the rows after the first 20.
		pageIndex++;
		getData(pageIndex);
	}

	private void getData(int num) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("memberId", userId);
		params.put("status", "3");
		params.put("pageNo", num + "");
		params.put("pageSize", "10");
		new HttpVolleyRequest<BaseData>(getActivity(), false).HttpVolleyRequestPost(
				"http://backend.example/store/app/getPayOrderList.htm", params, BaseData.class, OrderDetailBean.class,
				new Response.Listener<BaseData>() {
					@Override
					public void onResponse(BaseData response) {
						mDialogHelper.stopProgressDialog();
						unreceipt.onRefreshComplete();
						// Success needs a status of "1" and a non-null list. In every other case
						// the server message is shown, if there is one.
						if ("1".equals(response.status) && response.data != null && response.data.list != null) {
							// This reads the field, not num, so the decision follows the page
							// requested most recently.
							if (pageIndex == 1) {
								data.clear();
							}
							data.addAll(response.data.list);
							adapter.notifyDataSetChanged();
						} else if (response.msg != null) {
							Toast.makeText(getActivity(), response.msg, Toast.LENGTH_SHORT).show();
						}
					}
				}, errorListener());
	}

	@Override
	public void onButtonClick(int action, int position) {
		OrderDetailBean order = data.get(position);
		if (action == 2) {
			startActivity(new Intent(getActivity(), LogisticsActivity.class).putExtra("order", order));
		}
		if (action == 3) {
			confirmDialog(order);
		}
		if (action == 6) {
			// The contact screen receives the order code, the cover and a fixed status text in the
			// product fields, plus the member's stored name, phone and id.
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			intent.putExtra("productName", order.orderCode);
			intent.putExtra("prodcutImage", order.cover);
			intent.putExtra("productPrice", "待收货");
			intent.putExtra("nickName", spf.getStringByKey("user_info_name"));
			intent.putExtra("userPhone", spf.getStringByKey("user_info_phone"));
			intent.putExtra("userId", userId);
			intent.putExtra("message_to", 2);
			startActivity(intent);
		}
	}

	/** 确认收货的对话框, 确定后请求收货 */
	private void confirmDialog(final OrderDetailBean order) {
		final CustomDialog dialog = new CustomDialog(getActivity(), R.style.custom_dialog_style,
				R.layout.custom_common_dialog_layout);
		dialog.show();
		((TextView) dialog.findViewById(R.id.tv_dialog_content)).setText("确认收货?");
		dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				// The confirm dialog closes before the request starts, so only the progress dialog
				// stays visible.
				confirmReceipt(order);
			}
		});
	}

	private void confirmReceipt(final OrderDetailBean order) {
		mDialogHelper.startProgressDialog();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("orderCode", order.orderCode);
		params.put("memberId", userId);
		new HttpVolleyRequest<BaseData>(getActivity(), false).HttpVolleyRequestPost(
				"http://backend.example/store/app/updateOrderStatus.htm", params, BaseData.class, null,
				new Response.Listener<BaseData>() {
					@Override
					public void onResponse(BaseData response) {
						mDialogHelper.stopProgressDialog();
						if ("1".equals(response.status)) {
							// The order object taken from data at click time is removed from that
							// same list. The row disappears without reloading.
							data.remove(order);
							adapter.notifyDataSetChanged();
							// gold is read only when data came back. For example, gold "5" adds
							// "+5" to the toast, while null, "0" or a value Tools.isNumeric
							// rejects gives the plain success text.
							String gold = response.data == null ? null : response.data.gold;
							Toast.makeText(getActivity(), Tools.isNumeric(gold) && Integer.parseInt(gold) > 0
									? "确认收货成功,金币+" + gold : "确认收货成功", Toast.LENGTH_SHORT).show();
						} else if (response.msg != null) {
							Toast.makeText(getActivity(), response.msg, Toast.LENGTH_SHORT).show();
						}
					}
				}, errorListener());
	}

	/**
	 * A new listener is made per request. It shows no message; it only hides the progress dialog
	 * and ends the refresh, so the list is not left spinning.
	 */
	private Response.ErrorListener errorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				mDialogHelper.stopProgressDialog();
				unreceipt.onRefreshComplete();
			}
		};
	}
}
