/*
 * Binds a list of unpaid order items to rows that show the studio, cover image, name, size,
 * colour, quantity, unit price, order total and order code, with a pay button and a service button
 * on each row. getView reuses or inflates a row, fills it from the item at that position and
 * stores the position as the tag of both buttons. The adapter handles both button clicks itself:
 * it maps the button id to ACTION_PAY or ACTION_SERVICE and passes that code with the position to
 * the listener set through setOnButtonClickListener. Tapping the cover opens ProductDetailActivity
 * with the item id under the "id" extra.
 */
package com.bm.yingwang.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.bm.yingwang.App;
import com.bm.yingwang.R;
import com.bm.yingwang.activity.ProductDetailActivity;
import com.bm.yingwang.bean.OrderDetailBean;
import com.bm.yingwang.utils.ViewHolder;
import com.bm.yingwang.views.CustomNetworkImageView;

import java.text.DecimalFormat;
import java.util.List;

public class UnpayOrderDetailAdapter extends BaseAdapter implements
		OnClickListener {

	/**
	 * Type code sent to OnButtonClick when a row's pay button is tapped.
	 */
	public static final int ACTION_PAY = 0;

	/**
	 * Type code sent to OnButtonClick when a row's service button is tapped.
	 */
	public static final int ACTION_SERVICE = 1;

	private ItemClickListener itemClickListener;

	public void setOnItemClickListener(ItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	private List<OrderDetailBean> listData;

	private Context mContext;

	/**
	 * The list is kept by reference. A null list makes getCount return 0, so no rows are built.
	 */
	public UnpayOrderDetailAdapter(Context context,
			List<OrderDetailBean> listData, int PAY_TYPE) {
		this.listData = listData;
		this.mContext = context;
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

		// Row ids are plain positions, so they shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A recycled row is reused as it is, so every view below must be set again for the new
		// position.
		if (convertView == null) {
			convertView = View.inflate(this.mContext,
					R.layout.item_order_unpay_detail, null);
		}

		TextView tvStudio = ViewHolder.get(convertView,
				R.id.tv_studio_name);
		CustomNetworkImageView cnsiv = ViewHolder.get(convertView,
				R.id.iv_order_detail);  //图片
		TextView tvName = ViewHolder.get(convertView, R.id.tv_order_itemname);  //产品名称
		TextView tvSize = ViewHolder.get(convertView, R.id.tv_order_size);  //尺码
		TextView tvPrice = ViewHolder.get(convertView, R.id.tv_order_price_per);  //单价
		TextView tvColor = ViewHolder.get(convertView, R.id.tv_order_color);  //颜色
		TextView tvCount = ViewHolder.get(convertView, R.id.tv_order_quantity);  //数量
		TextView tvOrderPricce = ViewHolder.get(convertView,
				R.id.tv_order_price_all_one);  //总价
		TextView tvOrderCode = ViewHolder.get(convertView,
				R.id.tv_unpay_ordercode);  //订单号
		//底部的两个按钮
		Button ivService = ViewHolder.get(convertView,
				R.id.iv_service);
		Button btPay = ViewHolder.get(convertView, R.id.btn_order_pay_one);

		// 商品的Bean
		final OrderDetailBean bean = this.listData.get(position);
		cnsiv.setDefaultImage(true);
		cnsiv.setScaleType(ScaleType.CENTER_CROP);
		
		//接口点击事件
		btPay.setOnClickListener(this);
		ivService.setOnClickListener(this);
		//小数格式化
		DecimalFormat f =new DecimalFormat("#,##0.00");
		// Views are filled only for a non-null item, and both price fields must hold numeric text,
		// because Double.parseDouble throws on anything else.
		if (bean != null) {
				tvName.setText(bean.itemName);
				tvStudio.setText(bean.studioName);
				cnsiv.setImageUrl(bean.cover,
						App.getInstance().mImageLoader);
				tvSize.setText(bean.itemSize);  //尺码
				// With the #,##0.00 pattern in an English locale, newPrc "1234.5" becomes
				// "1,234.50" and "8" becomes "8.00", so there are always two decimals and grouping
				// commas.
				String prc=f.format(Double.parseDouble(bean.newPrc));
				tvPrice.setText("¥"+prc);  //单价
				tvColor.setText(bean.itemColor);	
				tvCount.setText(bean.quantity);
				String priceOneOrder=f.format(Double.parseDouble(bean.totalPayMoney));
				tvOrderPricce.setText("¥" +priceOneOrder);
				tvOrderCode.setText(bean.orderCode);  //订单号
				// onClick reads this Integer tag back to tell the listener which row was tapped.
				btPay.setTag(position);
				ivService.setTag(position);
		}

		// The final local bean is captured, so each listener opens the item of the row it was
		// attached for, and every rebind replaces it.
		cnsiv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 点击图片查看商品详情
				Intent intent = new Intent(UnpayOrderDetailAdapter.this.mContext,ProductDetailActivity.class);
				intent.putExtra("id", bean.itemId);
				UnpayOrderDetailAdapter.this.mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	private OnButtonClick mListener;

	public void setOnButtonClickListener(OnButtonClick listener) {

		this.mListener = listener;
	}

	@Override
	public void onClick(View v) {
		// The tag is the Integer position stored in getView.
		int position = (Integer) v.getTag();
		switch (v.getId()) {
		case R.id.iv_service:
			// When no listener has been set, the click is ignored.
			if (mListener != null) {
				mListener.onButtonClick(ACTION_SERVICE, position);
			}
			break;
		case R.id.btn_order_pay_one:
			if (mListener != null) {
				mListener.onButtonClick(ACTION_PAY, position);
			}
			break;

		}
	}

	public interface OnButtonClick {

		/**
		 * 点击事件
		 * 
		 * @param type
		 * @param position
		 */
		public void onButtonClick(int type, int position);

	}

	public interface ItemClickListener {

		void click(View v, int type, Object tag);

	}
}
