/*
 * Feeds an array of strings to a list as one text row each, inflating the filter-menu item layout
 * when the list passes in no recycled row.
 */
package com.bm.yingwang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bm.yingwang.R;
import com.bm.yingwang.utils.ViewHolder;

public class CommomMenuAdapter extends BaseAdapter{
	private Context mContext;
	private LayoutInflater mInflater;
	private String[] data;
	private String lastSelected;
	
	public CommomMenuAdapter(Context context, String[] data, String lastSelected) {
		mContext = context;
		this.data = data;
		this.mInflater = LayoutInflater.from(mContext);
		this.lastSelected = lastSelected;
	}
	
	@Override
	public int getCount() {
		// A null array counts as zero rows, so the list does not ask getView for any position.
		return data == null ? 0 : data.length;
	}

	@Override
	public Object getItem(int position) {
		return data == null ? null : data[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String tempName = data[position];

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_menu_address_filter,
					null);
		}

		TextView tv_name = ViewHolder.get(convertView, R.id.tv_name);

		// A null entry leaves whatever text a recycled row already shows.
		if (null != tempName) {
			tv_name.setText(tempName);
		}

		return convertView;
	}
	
	public String[] getDatas(int position) {
		return data;
	}
}
