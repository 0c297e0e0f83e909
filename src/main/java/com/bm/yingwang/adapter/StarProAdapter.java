/*
 * Lists one stylist's products, each row showing the cover image, the stylist's logo and name, the
 * product name, the current price and a struck-through old price. The stylist's name and logo come
 * in once through the constructor and are reused on every row, while the rest comes from the
 * StylistProBean at the position. Prices are formatted to two decimals, and the old price is
 * hidden when it is missing or matches the current one. Taps on the cover image reach onClick,
 * which forwards a type code and the tagged bean to the registered ItemClickListener.
 */
package com.bm.yingwang.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.yingwang.App;
import com.bm.yingwang.R;
import com.bm.yingwang.bean.StylistProBean;
import com.bm.yingwang.utils.ViewHolder;
import com.bm.yingwang.views.CircleImageView;
import com.bm.yingwang.views.CustomNetworkImageView;

import java.text.DecimalFormat;
import java.util.List;

public class StarProAdapter extends BaseAdapter implements
		View.OnClickListener {

	private List<StylistProBean> listData;
	private Context mContext;
	/**
	 * The same name and logo URL are drawn on every row, unlike the per-product fields read from
	 * each bean.
	 */
	private String stylistName, stylistLogo;

	public StarProAdapter(Context context, List<StylistProBean> listData,
			String stylistName, String stylistLogo) {
		this.stylistLogo = stylistLogo;
		this.stylistName = stylistName;
		this.mContext = context;
		this.listData = listData;
	}

	@Override
	public int getCount() {
		return listData == null ? 0 : listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData != null ? listData.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_stylist_product,
					null);
		}
		StylistProBean bean = listData.get(position);
		CustomNetworkImageView civ_image = (CustomNetworkImageView) ViewHolder.get(convertView,
				R.id.civ_product_image);
		CircleImageView civ_logo = (CircleImageView) ViewHolder.get(convertView,
				R.id.civ_product_logo);
		TextView tv_des1 = (TextView) ViewHolder.get(convertView, R.id.tv_des1);
		TextView tv_des2 = (TextView) ViewHolder.get(convertView, R.id.tv_des2);
		TextView tv_currentPrice = (TextView) ViewHolder.get(convertView,
				R.id.tv_current_price);
		// setFlags below replaces all of the paint's flags, so anti-aliasing has to be set again
		// next to the strike-through line.
		TextView tv_oldPrice = (TextView) ViewHolder.get(convertView, R.id.tv_old_price);
		// 设置删除线
		tv_oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

		civ_image.setDefaultImage(true);
		civ_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		civ_image.setOnClickListener(this);

		if (bean != null) {
			civ_logo.setImageUrl(stylistLogo, App.getInstance().mImageLoader);
			tv_des1.setText(stylistName);
			civ_image.setTag(bean);
			civ_image.setImageUrl(bean.cover, App.getInstance().mImageLoader);
			tv_des2.setText(bean.itemName);
			// 设置价格为两位小数点
			DecimalFormat decimalFormat = new DecimalFormat("#,##0.00");
			// Both strings stay empty when a price is missing, so the equality test below still
			// compares two strings. Example with the "#,##0.00" format: "1234.5" shows as "¥
			// 1,234.50" and "0.5" as "¥ 0.50". parseDouble throws on a non-numeric string.
			String currentprice = "", youhuiPrice = "";
			if (!TextUtils.isEmpty(bean.new_prc)) {
				currentprice = decimalFormat.format((Double
						.parseDouble(bean.new_prc)));
				tv_currentPrice.setText("¥ " + currentprice);
				tv_currentPrice.setVisibility(View.VISIBLE);
			} else {
				tv_currentPrice.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(bean.old_prc)) {
				youhuiPrice = decimalFormat.format((Double
						.parseDouble(bean.old_prc)));
				tv_oldPrice.setText("¥ " + youhuiPrice);
				tv_oldPrice.setVisibility(View.VISIBLE);
			} else {
				tv_oldPrice.setVisibility(View.GONE);
			}

			//当前价格和优惠价相等时不显示其中一个
			if(youhuiPrice.equals(currentprice)){
				// The test compares the formatted text, so "99" and "99.00" count as equal and
				// only the current price stays visible. When both prices are missing, both strings
				// are empty and the old price stays hidden.
				tv_oldPrice.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// 0 means the product image, 1 the stylist logo, and -1 any other view.
		int type = -1;
		switch (v.getId()) {
		case R.id.civ_product_image:
			type = 0;
			break;
		case R.id.civ_product_logo:
			type = 1;
			break;
		}
		if (itemClickListener != null) {
			itemClickListener.click(v, type, v.getTag());
		}
	}

	public interface ItemClickListener {
		public void click(View v, int type, Object data);
	}

	private ItemClickListener itemClickListener;

	public void setOnItemClickListener(ItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}
}
