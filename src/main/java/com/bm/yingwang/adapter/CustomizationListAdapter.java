/*
 * Binds customization requests to rows of title, budget range and creation date, and reports row
 * taps with the tapped bean to an optional listener. The bean is stored in the title view's tag,
 * and onClick reads it back from the clicked row.
 */
package com.bm.yingwang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bm.yingwang.R;
import com.bm.yingwang.bean.CustomizationListBean;
import com.bm.yingwang.utils.ViewHolder;

import java.util.List;

/**
 * 定制列表: 标题、预算和发布时间, 点一行把它的 bean 交给 ItemClickListener
 */
public class CustomizationListAdapter extends BaseAdapter implements View.OnClickListener {
	private Context mContext;
	private List<CustomizationListBean> listData;
	private ItemClickListener itemClickListener;

	public CustomizationListAdapter(Context context, List<CustomizationListBean> listData) {
		this.mContext = context;
		this.listData = listData;
	}

	@Override
	public int getCount() {
		return listData == null ? 0 : listData.size();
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
			convertView = View.inflate(mContext, R.layout.item_customization, null);
			// Registered once per new row. Recycled rows keep this listener, and only their tag is
			// refreshed below.
			convertView.setOnClickListener(this);
		}
		CustomizationListBean bean = listData.get(position);
		TextView title = ViewHolder.get(convertView, R.id.tv_title_customization);
		TextView price = ViewHolder.get(convertView, R.id.tv_price_customization);
		TextView time = ViewHolder.get(convertView, R.id.tv_time_customization);
		title.setText(bean.order_title);
		// For example, budget_min 100 and budget_max 500 show as "¥ 100 - 500"; null values print
		// as "null".
		price.setText("\u00a5 " + bean.budget_min + " - " + bean.budget_max);
		time.setText(bean.create_date);
		// Rewritten on every bind, so a recycled row hands back its current bean rather than the
		// one it was created for.
		title.setTag(bean);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		if (itemClickListener != null) {
			itemClickListener.click(v, ViewHolder.get(v, R.id.tv_title_customization).getTag());
		}
	}

	public void setOnItemClickListener(ItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public interface ItemClickListener {
		void click(View v, Object obj);
	}
}
