/*
 * Binds order records to rows and shows, in each row, only the action buttons that fit the page
 * mode. Every visible button reports through one OnButtonClick listener with an action number and
 * the row position. The position is kept in the button's tag and refreshed on each bind.
 */
package com.bm.yingwang.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bm.yingwang.App;
import com.bm.yingwang.R;
import com.bm.yingwang.bean.OrderDetailBean;
import com.bm.yingwang.utils.ViewHolder;
import com.bm.yingwang.views.CustomNetworkImageView;

import java.util.List;

/**
 * 订单列表的适配器, mode 为所在的页: 2 待发货, 3 待收货, 4 已完成, 5 退款中。行内按钮以 OnButtonClick 回报动作:
 * 2 查看物流, 3 确认收货 (待收货); 4 申请售后, 5 分享 (已完成); 6 联系客服 (每页都有)。
 */
public class OrderDetailAdapter extends BaseAdapter implements OnClickListener {
	/** 动作 2 到 6 的按钮 */
	private static final int[] BUTTONS = { R.id.btn_order_logistics, R.id.btn_order_confirm,
			R.id.btn_order_after_sale, R.id.btn_order_share, R.id.btn_order_service };

	private final Context mContext;
	private final List<OrderDetailBean> listData;
	/**
	 * Set at construction. Only modes 3 and 4 add buttons beyond the customer-service one.
	 */
	private final int mode;
	private OnButtonClick mListener;

	public OrderDetailAdapter(Context context, List<OrderDetailBean> listData, int mode) {
		this.mContext = context;
		this.listData = listData;
		this.mode = mode;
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
			convertView = View.inflate(mContext, R.layout.item_order_detail, null);
		}
		OrderDetailBean bean = listData.get(position);
		CustomNetworkImageView cover = ViewHolder.get(convertView, R.id.iv_order_detail);
		cover.setDefaultImage(true);
		cover.setImageUrl(bean.cover, App.getInstance().mImageLoader);
		setText(convertView, R.id.tv_studio_name, bean.studioName);
		setText(convertView, R.id.tv_order_itemname, bean.itemName);
		setText(convertView, R.id.tv_order_size, bean.itemSize);
		setText(convertView, R.id.tv_order_color, bean.itemColor);
		setText(convertView, R.id.tv_order_quantity, "x" + bean.quantity);
		setText(convertView, R.id.tv_order_price_all_one, "¥" + bean.totalPayMoney);
		setText(convertView, R.id.tv_order_code, bean.orderCode);
		// A button's index is its action number minus 2. Mode 3 shows actions 2, 3 and 6, and mode
		// 4 shows 4, 5 and 6. Modes 2 and 5, or any other value, show only 6. Hidden buttons still
		// get a tag and a listener.
		for (int action = 2; action <= 6; action++) {
			View button = ViewHolder.get(convertView, BUTTONS[action - 2]);
			boolean shown = action == 6 || (mode == 3 && action <= 3) || (mode == 4 && action >= 4);
			button.setVisibility(shown ? View.VISIBLE : View.GONE);
			button.setTag(position);
			button.setOnClickListener(this);
		}
		return convertView;
	}

	private void setText(View row, int id, String text) {
		((TextView) ViewHolder.get(row, id)).setText(text);
	}

	public void setOnButtonClickListener(OnButtonClick listener) {
		this.mListener = listener;
	}

	@Override
	public void onClick(View v) {
		// Maps the clicked id back to its index, so index i reports action i + 2, with the row
		// position taken from the tag set at the latest bind. With no listener set, the click is
		// ignored.
		for (int i = 0; i < BUTTONS.length; i++) {
			if (BUTTONS[i] == v.getId() && mListener != null) {
				mListener.onButtonClick(i + 2, (Integer) v.getTag());
			}
		}
	}

	public interface OnButtonClick {
		/** action 为动作号 (见类说明), position 为行号 */
		void onButtonClick(int action, int position);
	}
}
