/*
 * Binds wallet transaction records to rows that show subject, time and a signed amount. data must
 * be non-null, since getCount reads its size directly.
 */
package com.bm.yingwang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bm.yingwang.R;
import com.bm.yingwang.bean.ResultBeans;
import com.bm.yingwang.utils.ViewHolder;

import java.math.BigDecimal;
import java.util.List;

/**
 * 钱包明细: 每行一笔交易的事由、时间和金额(转出为负)
 */
public class AccountDetailAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<ResultBeans.ResultDetailBean.Result.Content> data;

	public AccountDetailAdapter(Context context, List<ResultBeans.ResultDetailBean.Result.Content> data) {
		this.mInflater = LayoutInflater.from(context);
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_account_detail, null);
		}
		// For example, amount "12345" with token_decimals "2" shows 123.45, and "1000" with "2"
		// shows 10, because trailing zeros are stripped and toPlainString avoids exponent form.
		// Any direction other than "out", including null, gets a plus sign. A non-numeric amount
		// or decimals value throws NumberFormatException.
		ResultBeans.ResultDetailBean.Result.Content content = data.get(position);
		((TextView) ViewHolder.get(convertView, R.id.tv_account_subject)).setText(content.transaction_subject);
		((TextView) ViewHolder.get(convertView, R.id.tv_account_time)).setText(content.transaction_time);
		// 金额以最小单位给出, token_decimals 是小数位数
		String amount = new BigDecimal(content.amount).movePointLeft(Integer.parseInt(content.token_decimals))
				.stripTrailingZeros().toPlainString();
		((TextView) ViewHolder.get(convertView, R.id.tv_account_amount))
				.setText(("out".equals(content.transaction_direction) ? "-" : "+") + amount);
		return convertView;
	}
}
