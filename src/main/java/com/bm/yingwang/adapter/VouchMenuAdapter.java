/*
 * Shows VoucherBean entries as white 14-sp labels on a gold background, each reading the voucher's
 * money followed by a fixed suffix; for example, money 50 gives "50元代金券". A null list counts as
 * empty, so nothing is shown for it.
 */
package com.bm.yingwang.adapter;

import static com.bm.yingwang.utils.ViewHolder.get;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bm.yingwang.R;
import com.bm.yingwang.bean.VoucherBean;

import java.util.List;

public class VouchMenuAdapter extends BaseAdapter{
	
	private Context mContext;
	private List<VoucherBean> data;
	private LayoutInflater mInflater;
	private VoucherBean lastSelected;
	
	public VouchMenuAdapter(Context mContext,List<VoucherBean> data,VoucherBean lastSelected){
		this.mContext=mContext;
		this.data=data;
		this.lastSelected=lastSelected;
		mInflater=LayoutInflater.from(mContext);
	}
	
	
	@Override
	public int getCount() {
		return data==null? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data==null? null : data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// data is read without a null check here, which holds because getCount returns 0 for a
		// null list and getView is then not called.
		VoucherBean temp=data.get(position);
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_menu_filter, null);
		}
		TextView tvCategory = get(convertView, R.id.tv_name);
		// The text style is applied again on each bind, so new and recycled rows look the same.
		tvCategory.setTextSize(14);
		tvCategory.setTextColor(Color.parseColor("#ffffff"));
		tvCategory.setBackgroundResource(R.drawable.gold_list_bg_shape);
		if(temp!=null){
			tvCategory.setText(temp.money + "元代金券");
		}
		
		return convertView;
	}
	
}
