/*
 * Binds pending-payment orders to rows of shop name, order code, order date and total due.
 * listData must be non-null, since getCount reads its size without a check.
 */
package com.bm.yingwang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bm.yingwang.R;
import com.bm.yingwang.bean.PayOrderBean;
import com.bm.yingwang.utils.ViewHolder;

import java.util.ArrayList;

/**
 * 待支付订单的列表: 店铺、订单号、下单时间和应付金额
 */
public class PayListAdapter extends BaseAdapter {
	private final Context mContext;
	private final ArrayList<PayOrderBean> listData;

	public PayListAdapter(Context context, ArrayList<PayOrderBean> listData) {
		this.mContext = context;
		this.listData = listData;
	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_pay_order, null);
		}
		// Each bean must have a non-null itemOrder, since three of the four fields come from it.
		// The total gets a leading "¥", so a total_pay_money of "88.00" shows as "¥88.00".
		PayOrderBean bean = listData.get(position);
		((TextView) ViewHolder.get(convertView, R.id.tv_pay_businessname)).setText(bean.studioName);
		((TextView) ViewHolder.get(convertView, R.id.tv_pay_orderid)).setText(bean.itemOrder.order_code);
		((TextView) ViewHolder.get(convertView, R.id.tv_pay_date)).setText(bean.itemOrder.deal_date);
		((TextView) ViewHolder.get(convertView, R.id.tv_pay_money)).setText("¥" + bean.itemOrder.total_pay_money);
		return convertView;
	}
}
