/*
 * Shows second-level categories as tag labels and passes each tap, with the tapped
 * ClassSecondBean, to an optional listener. Nothing is selected or stored here; the listener
 * decides what a tap means.
 */
package com.bm.yingwang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bm.yingwang.R;
import com.bm.yingwang.bean.ClassSecondBean;

import java.util.List;

/**
 * 二级分类列表; 点一项把它的 ClassSecondBean 交给 ItemClickListener
 */
public class ClassSecondListAdapter extends BaseAdapter implements View.OnClickListener {
	private final Context mContext;
	private final List<ClassSecondBean> data;
	private ItemClickListener itemClickListener;

	public interface ItemClickListener {
		void onItemClick(View v, Object tag);
	}

	public ClassSecondListAdapter(Context context, List<ClassSecondBean> data) {
		mContext = context;
		this.data = data;
	}

	public void setOnItemClickListener(ItemClickListener listener) {
		itemClickListener = listener;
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
		// Recycled views are reused as they are, so the tag layout's root, and any convertView
		// passed in, must be a TextView.
		TextView view = (TextView) (convertView != null ? convertView : View.inflate(mContext, R.layout.tag, null));
		view.setText(data.get(position).name);
		// The bean rides on the view's tag, so a recycled view reports the item it currently
		// shows.
		view.setTag(data.get(position));
		view.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		if (itemClickListener != null) {
			itemClickListener.onItemClick(v, v.getTag());
		}
	}
}
