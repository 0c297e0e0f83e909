/*
 * Shows delivery methods as one name per row, taken from each order bean's deliveryName, and
 * reuses the category item layout. Each row's name view carries its bean as a tag and uses this
 * adapter as its click handler. onClick passes that tag to the registered ItemClickListener when
 * both exist. setLastSelectedPostion records a name and triggers a redraw of the list.
 */
package com.bm.yingwang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bm.yingwang.R;
import com.bm.yingwang.bean.StudioOrderBean;
import com.bm.yingwang.utils.ViewHolder;

import java.util.List;

/**
 * 配送方式
 * 
 */
public class DeliveryClassAdapter extends BaseAdapter implements View.OnClickListener{
	private List<StudioOrderBean> datas;
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Set through setOnItemClickListener; until then it stays null and taps are ignored.
	 */
	private ItemClickListener itemClickListener;
	private String currentName;
	public DeliveryClassAdapter(Context mContext, List<StudioOrderBean> data, String currentName) {
		this.mContext = mContext;
		this.datas = data;
		this.mContext = mContext;
		this.currentName = currentName;
	}
	
	public void setOnItemClickListener(ItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}
	
	/**
	 * 配送方式的点击监听器
	 * 
	 */
	public interface ItemClickListener {
		public void onItemClick(View view, Object obj);
	}

	@Override
	public int getCount() {
		return datas == null ? 0 : datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StudioOrderBean tempbean = datas.get(position);
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_customizationclass, null);
		}
		
		final TextView tv_name = ViewHolder.get(convertView, R.id.tv_class);
		tv_name.setOnClickListener(this);
		
		
		if (tempbean != null) {
			// onClick hands this tag to the listener, not a position, so the tag has to be set on
			// every bind.
			tv_name.setTag(tempbean);
			tv_name.setText(tempbean.deliveryName);
		}
		
		return convertView;
	}
	
	/**
	 * 设置当前选择的名称
	 * 
	 * @param currentName
	 */
	public void setLastSelectedPostion(String currentName) {
		this.currentName = currentName;
		notifyDataSetChanged();
	}
	
	@Override
	public void onClick(View v) {
		Object obj = v.getTag();
		switch (v.getId()) {
		case R.id.tv_class:
			// A view that never had a bean bound has no tag and is skipped.
			if (itemClickListener != null && obj != null) {
				itemClickListener.onItemClick(v, obj);
			}
			break;
		}
	}
}
