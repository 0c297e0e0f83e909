/*
 * Shows search history entries one per row, with each row being a single text view that holds the
 * entry's content. refresh swaps in a new list and redraws it, and a null list shows as empty.
 */
package com.bm.yingwang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bm.yingwang.R;
import com.bm.yingwang.bean.SearchAutoData;

import java.util.List;

/**
 * 搜索历史列表
 */
public class SearchHistoryAdapter extends BaseAdapter {
	private List<SearchAutoData> data;
	private final Context mContext;

	public SearchHistoryAdapter(List<SearchAutoData> data, Context context) {
		this.data = data;
		mContext = context;
	}

	public void refresh(List<SearchAutoData> data) {
		// The new list replaces the old reference rather than merging into it.
		// notifyDataSetChanged then makes the ListView bind all visible rows again.
		this.data = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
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
			convertView = View.inflate(mContext, R.layout.item_search_history, null);
		}
		((TextView) convertView).setText(data.get(position).getContent());
		return convertView;
	}
}
