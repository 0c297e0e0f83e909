/*
 * Adapter for a strip of category labels that tracks one selected position, starting at 0. A tap
 * updates the selection, redraws the strip, and then hands the tapped ClassifyBean to the listener
 * if one is set.
 */
package com.bm.yingwang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bm.yingwang.R;
import com.bm.yingwang.bean.ClassifyBean;

import java.util.List;

/**
 * 作品页横向的分类条; 点一项选中它并把它的 ClassifyBean 交给 ItemClickListener
 */
public class ClassAdapter extends BaseAdapter implements View.OnClickListener {
	private final Context mContext;
	private final List<ClassifyBean> data;
	private ItemClickListener itemClickListener;
	private int selected = 0;

	public interface ItemClickListener {
		void click(View v, Object obj);
	}

	public ClassAdapter(Context context, List<ClassifyBean> data) {
		mContext = context;
		this.data = data;
	}

	public void setOnItemClickListener(ItemClickListener listener) {
		itemClickListener = listener;
	}

	public void changeSelected(int position) {
		// Redraws only when the selection actually changes, and it can move the highlight without
		// a tap.
		if (position != selected) {
			selected = position;
			notifyDataSetChanged();
		}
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
			convertView = View.inflate(mContext, R.layout.item_class_strip, null);
		}
		// The row layout's root must be a TextView. The position is stored as its tag so onClick
		// can find the bean after the view is recycled.
		TextView tv = (TextView) convertView;
		tv.setText(data.get(position).name);
		tv.setSelected(position == selected);
		tv.setTag(position);
		tv.setOnClickListener(this);
		return tv;
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		changeSelected(position);
		if (itemClickListener != null) {
			itemClickListener.click(v, data.get(position));
		}
	}
}
