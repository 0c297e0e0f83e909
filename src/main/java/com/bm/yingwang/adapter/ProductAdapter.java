/*
 * Lists products, each row showing a cover image, the stylist's round logo, the stylist and item
 * names, and the current and old prices. Both images carry the row's ProductBean as a tag and use
 * this adapter as their click handler. onClick maps the tapped view to a type and passes the view,
 * the type and the bean to the registered ItemClickListener. Prices are parsed from strings and
 * formatted with two decimals and a yuan sign.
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
import com.bm.yingwang.bean.ProductBean;
import com.bm.yingwang.utils.ViewHolder;
import com.bm.yingwang.views.CircleImageView;
import com.bm.yingwang.views.CustomNetworkImageView;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 产品列表适配器
 * 
 */
public class ProductAdapter extends BaseAdapter implements View.OnClickListener {
	private List<ProductBean> listData;
	private Context mContext;
	/**
	 * Null until setOnItemClickListener is called; taps are dropped until then.
	 */
	private ItemClickListener itemClickListener;

	public ProductAdapter(Context mContext, List<ProductBean> listData) {
		this.mContext = mContext;
		this.listData = listData;
	}
	
	public void setOnItemClickListener(ItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}
	
	/**
	 * 产品列表的点击监听器
	 * 
	 */
	public interface ItemClickListener {
		/**
		 * 
		 * @param view
		 * @param type
		 *            0:产品,1：设计师
		 */
		public void click(View view, int type, Object obj);
	}

	@Override
	public int getCount() {
		return listData == null ? 0 : listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData == null ? null : listData.get(position);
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
			convertView = View.inflate(mContext,
					R.layout.item_product_list_left, null);
		}
		ProductBean productBean = listData.get(position);
		CustomNetworkImageView civPic = (CustomNetworkImageView) ViewHolder.get(
				convertView, R.id.civ_product_image);
		CircleImageView civLogo = (CircleImageView) ViewHolder.get(convertView,
				R.id.civ_product_logo);

		TextView tvDes1 = (TextView) ViewHolder.get(convertView, R.id.tv_des1);
		TextView tvDes2 = (TextView) ViewHolder.get(convertView, R.id.tv_des2);
		TextView tvDes3 = (TextView) ViewHolder.get(convertView, R.id.tv_des3);
		TextView tvCurrentPrice = (TextView) ViewHolder.get(convertView,
				R.id.tv_current_price);
		TextView tvOldPrice = (TextView) ViewHolder.get(convertView,
				R.id.tv_old_price);
		// The strike-through is set on every bind. Setting flags replaces the paint's existing
		// flags, which is why anti-aliasing is included.
		tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

		civPic.setDefaultImage(true);
		civPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
		civLogo.setDefaultImage(true);
		civLogo.setScaleType(ImageView.ScaleType.CENTER_CROP);

		civPic.setOnClickListener(this);
		civLogo.setOnClickListener(this);

		if (null != productBean) {
			civPic.setTag(productBean);
			civLogo.setTag(productBean);

			civPic.setImageUrl(productBean.cover,
					App.getInstance().mImageLoader);
			civLogo.setImageUrl(productBean.stylistImg,
					App.getInstance().mImageLoader);
			tvDes1.setText(productBean.stylistName);
			tvDes2.setText(productBean.item_name);

			DecimalFormat f = new DecimalFormat("#,##0.00");
			
			String newPrice = "";
			if (!TextUtils.isEmpty(productBean.new_prc)) {
				newPrice = f.format(Double.parseDouble(productBean.new_prc));
				tvCurrentPrice.setText("\u00a5 " + newPrice);
				tvCurrentPrice.setVisibility(View.VISIBLE);
			} else {
				// The view is hidden, not just emptied, so a recycled row does not show the
				// previous product's price.
				tvCurrentPrice.setVisibility(View.GONE);
			}
			
			String oldPrice = "";
			if (!TextUtils.isEmpty(productBean.old_prc)) {
				oldPrice = f.format(Double.parseDouble(productBean.old_prc));
				tvOldPrice.setText("\u00a5 " + oldPrice);
				tvOldPrice.setVisibility(View.VISIBLE);
			} else {
				tvOldPrice.setVisibility(View.GONE);
			}

			// When both prices format to the same text, the old one is hidden; "99" and "99.00"
			// both give "99.00". Two empty prices also match, which only hides a view that is
			// already gone.
			if (oldPrice.equals(newPrice)) {
				tvOldPrice.setVisibility(View.GONE);
			}
		}

		return convertView;
	}

	@Override
	public void onClick(View v) {
		// The value stays -1 only for a view other than the two images, and it is still passed to
		// the listener.
		int type = -1; // 0:产品,1：设计师
		switch (v.getId()) {
		case R.id.civ_product_image:
			type = 0;
			break;
		case R.id.civ_product_logo:
			type = 1;
			break;
		}

		// The object passed on is the bean set as the tag in getView, not one looked up by
		// position.
		if (itemClickListener != null) {
			itemClickListener.click(v, type, v.getTag());
		}
	}
}
