/*
 * Binds customization requests to rows that show a title, a minimum and maximum budget, a
 * description, up to three stylist pictures, and either a star rating or an evaluate text. getView
 * stores the row's bean as the tag of both the row layout and the evaluate text, and both send
 * their clicks to this adapter. onClick turns the view id into a type code, 0 for the row and 1
 * for the evaluate text, and forwards the view, the type and the bean to the ItemClickListener set
 * through setOnItemClickListener.
 */
package com.bm.yingwang.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bm.yingwang.App;
import com.bm.yingwang.R;
import com.bm.yingwang.bean.MyCustomizationsBean;
import com.bm.yingwang.utils.ViewHolder;
import com.bm.yingwang.views.CustomSquareNetworkImageView;

import java.util.List;

public class UnreceiptAdapter extends BaseAdapter implements OnClickListener {

	public static final int ACTION_PAY = 0;

	private ItemClickListener itemClickListener;

	public void setOnItemClickListener(ItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	private List<MyCustomizationsBean> listData;

	private Context mContext;

	private float rating;
	public UnreceiptAdapter(Context context,
			List<MyCustomizationsBean> listData, float rat) {
		// The list is kept by reference, and a null list yields no rows.
		this.listData = listData;
		this.mContext = context;
		rating = rat;

	}

	@Override
	public int getCount() {
		return this.listData == null ? 0 : this.listData.size();
	}

	@Override
	public Object getItem(int position) {
		return this.listData == null ? null : this.listData.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A recycled row keeps its old contents, so visibility and text are set again below for
		// each position.
		if (convertView == null) {
			convertView = View.inflate(this.mContext, R.layout.item_mycustomizations, null);
		}
		MyCustomizationsBean bean = this.listData.get(position);
		TextView tv_theme = ViewHolder.get(convertView, R.id.tv_theme);
		TextView tv_price1 = ViewHolder.get(convertView, R.id.tv_price1);
		TextView tv_price2 = ViewHolder.get(convertView, R.id.tv_price2);
		TextView tv_jianyao = ViewHolder.get(convertView, R.id.tv_jianyao);
		TextView tv_pingjia = ViewHolder.get(convertView, R.id.tv_pingjia);
		RatingBar rb_customization = ViewHolder.get(convertView, R.id.rb_customization);
		LinearLayout ll = ViewHolder.get(convertView, R.id.ll);
		CustomSquareNetworkImageView iv_stylist_works1 = ViewHolder.get(convertView, R.id.iv_stylist_works1);
		CustomSquareNetworkImageView iv_stylist_works2 = ViewHolder.get(convertView, R.id.iv_stylist_works2);
		CustomSquareNetworkImageView iv_stylist_works3 = ViewHolder.get(convertView, R.id.iv_stylist_works3);

		iv_stylist_works1.setDefaultImage(true);
		iv_stylist_works1.setScaleType(ScaleType.CENTER_CROP);
		iv_stylist_works2.setDefaultImage(true);
		iv_stylist_works2.setScaleType(ScaleType.CENTER_CROP);
		iv_stylist_works3.setDefaultImage(true);
		iv_stylist_works3.setScaleType(ScaleType.CENTER_CROP);
		// The same adapter handles both views. onClick tells them apart by view id and finds the
		// row's data through the tag set below.
		ll.setOnClickListener(this);
		tv_pingjia.setOnClickListener(this);

		if (bean != null) {
			ll.setTag(bean);
			tv_pingjia.setTag(bean);
			tv_theme.setText(bean.order_title);
			tv_price1.setText(bean.budget_min);
			tv_price2.setText(bean.budget_max);
			tv_jianyao.setText(bean.order_desc);
			// A null URL shows the default image; pictures 2 and 3 are hidden when absent.
			iv_stylist_works1.setImageUrl(bean.img1, App.getInstance().mImageLoader);
			// INVISIBLE rather than GONE keeps the empty picture's space in the layout, so the
			// other pictures keep their places.
			iv_stylist_works2.setVisibility(bean.img2 != null ? View.VISIBLE : View.INVISIBLE);
			iv_stylist_works2.setImageUrl(bean.img2, App.getInstance().mImageLoader);
			iv_stylist_works3.setVisibility(bean.img3 != null ? View.VISIBLE : View.INVISIBLE);
			iv_stylist_works3.setImageUrl(bean.img3, App.getInstance().mImageLoader);
			


			// With no star value, the evaluate text is shown and the rating bar is removed from
			// the layout.
			if (bean.star == null) {
				tv_pingjia.setVisibility(View.VISIBLE);
				rb_customization.setVisibility(View.GONE);
			}else{
					// star must be numeric text: "4.5" gives a rating of 4.5. The bar is made an
					// indicator, so the user cannot change it.
					float star = Float.parseFloat(bean.star);
					tv_pingjia.setVisibility(View.GONE);
					rb_customization.setVisibility(View.VISIBLE);
					rb_customization.setIsIndicator(true);
					rb_customization.setRating(star);
			}
			
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// The type stays -1 for any view other than the two ids handled below.
		int type = -1;
		// The tag is the MyCustomizationsBean stored on this view in getView.
		MyCustomizationsBean tag = (MyCustomizationsBean) v.getTag();
		switch (v.getId()) {
		case R.id.ll:
			type = 0;
			break;
		case R.id.tv_pingjia:
			type = 1;
			break;
		}
		// When no listener has been set, the click is ignored.
		if (itemClickListener != null) {
			itemClickListener.click(v, type, tag);
		}
	}

	/**
	 * Receives the clicked view, its type code and the row's bean as tag.
	 */
	public interface ItemClickListener {

		void click(View v, int type, Object tag);

	}
}
