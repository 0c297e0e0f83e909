/*
 * Binds product entries to grid cells of cover image and price. Tapping a cover opens
 * ProductDetailActivity with the product id and stylist name as the "id" and "stylist" extras.
 */
package com.bm.yingwang.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bm.yingwang.App;
import com.bm.yingwang.R;
import com.bm.yingwang.activity.ProductDetailActivity;
import com.bm.yingwang.bean.HomeStylistBean;
import com.bm.yingwang.utils.ViewHolder;
import com.bm.yingwang.views.CustomNetworkImageView;

import java.util.List;

/**
 * 商品格子: 封面和价格, 点击进商品详情
 */
public class HomeFourthAdapter extends BaseAdapter {
	private final Context mContext;
	private final List<HomeStylistBean.TwoItemListBean> listData;

	public HomeFourthAdapter(Context context, List<HomeStylistBean.TwoItemListBean> listData) {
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
			convertView = View.inflate(mContext, R.layout.item_fifth, null);
		}
		// Declared final so the click listener created below can capture this row's bean. A new
		// listener replaces the old one on every bind, so a recycled cell opens the product it
		// currently shows.
		final HomeStylistBean.TwoItemListBean bean = listData.get(position);
		CustomNetworkImageView image = ViewHolder.get(convertView, R.id.civ_class_image);
		TextView price = ViewHolder.get(convertView, R.id.tv);
		image.setDefaultImage(true);
		image.setImageUrl(bean.cover, App.getInstance().mImageLoader);
		// A null or empty new_prc leaves the price blank instead of showing a bare currency sign;
		// otherwise "299", for example, shows as "¥ 299".
		price.setText(TextUtils.isEmpty(bean.new_prc) ? "" : "\u00a5 " + bean.new_prc);
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ProductDetailActivity.class);
				intent.putExtra("id", bean.id);
				intent.putExtra("stylist", bean.stylistName);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}
}
