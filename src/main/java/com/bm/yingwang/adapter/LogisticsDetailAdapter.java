/*
 * Lists logistics tracking entries as rows of time and detail, and turns a row that has a phone
 * number into a dial action. getView puts the number as a tag on both the dial icon and the detail
 * text. onClick reads the tag of whichever view was tapped and opens the dialer with a tel: URI.
 * The holder, current entry, phone and Intent live in fields shared across calls, not per row.
 */
package com.bm.yingwang.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.yingwang.R;
import com.bm.yingwang.bean.Logistics;

import java.util.List;

public class LogisticsDetailAdapter extends BaseAdapter implements View.OnClickListener {

	private Context mContext;
	private List<Logistics> data;
	private LayoutInflater inflater;
	private Logistics logistics;
	private ViewHolder holder;
	private String phone;
	private Intent intent;

	public LogisticsDetailAdapter(Context context, List<Logistics> data) {
		this.mContext = context;
		this.data = data;
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
			// The list passed to the constructor or setData must be non-null, since its size is
			// read without a check.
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

	public void setData(List<Logistics> data){
		this.data = data;
		this.notifyDataSetChanged();
	}
	
	@SuppressLint("InflateParams") @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_logistics, null);

			holder = new ViewHolder();

			holder.time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.detail = (TextView) convertView.findViewById(R.id.tv_detail);
			holder.dial = (ImageView)convertView.findViewById(R.id.iv_logistics_dail);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		logistics = data.get(position);
		if(logistics.phone != null && logistics.phone.length() >0){
			phone = logistics.phone;
			// each row keeps its own number so a click dials that row
			holder.dial.setTag(phone);
			holder.detail.setTag(phone);
			holder.dial.setVisibility(View.VISIBLE);
			holder.dial.setOnClickListener(this);

			holder.detail.setEnabled(true);
			holder.detail.setOnClickListener(this);
		}else{
			// Without a number, the icon is hidden and the detail text is disabled, so neither can
			// start a dial.
			holder.dial.setVisibility(View.GONE);
			holder.detail.setEnabled(false);
		}
		holder.time.setText(logistics.time);
		holder.detail.setText(logistics.detail);
		
		return convertView;
	}

	@Override
	public void onClick(View v) {
        // One Intent is built on the first click and reused, with only its data URI changing; a
        // tag of 12345 yields tel:12345.
        if(intent == null){
        	intent = new Intent(Intent.ACTION_DIAL); 
        }
        intent.setData(Uri.parse("tel:" + v.getTag()));
        mContext.startActivity(intent); 
	}
	
	class ViewHolder{
		TextView time;
		TextView detail;
		ImageView dial;
	}

}
