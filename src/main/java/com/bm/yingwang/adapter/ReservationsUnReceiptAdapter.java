/*
 * Binds orders awaiting receipt to the shared reservation layout. The pay button is relabelled as
 * an awaiting-receipt button, and the status line shows an expected delivery about ten days after
 * payment. Fields go into the views unformatted. getView stores each row's position in the
 * button's tag, and onClick passes ACTION_CONFIRM with that position to the OnButtonClick
 * listener, so the caller can act on the order at that index.
 */
package com.bm.yingwang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.yingwang.App;
import com.bm.yingwang.R;
import com.bm.yingwang.bean.ReservationsBean;
import com.bm.yingwang.utils.ViewHolder;
import com.bm.yingwang.views.CustomNetworkImageView;

import java.util.List;

public class ReservationsUnReceiptAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Action code sent for this button; the unpaid list uses 0 for its own button.
     */
    public static final int ACTION_CONFIRM = 3;

    private Context mContext;
    private List<ReservationsBean> listData;
    private OnButtonClick mListener;

    /**
     * Receives the action constant and the row position read from the button's tag.
     */
    public interface OnButtonClick {
        void onButtonClick(int action, int position);
    }

    public interface ItemClickListener {
        void click(View view, int action, Object extra);
    }

    private ItemClickListener itemClickListener;

    public ReservationsUnReceiptAdapter(Context mContext, List<ReservationsBean> listData) {
        this.mContext = mContext;
        this.listData = listData;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_reservations, null);
        }
        ReservationsBean bean = listData.get(position);
        TextView tv_order_itemname = (TextView) ViewHolder.get(convertView, R.id.tv_order_itemname);
        TextView tv_order_size = (TextView) ViewHolder.get(convertView, R.id.tv_order_size);
        TextView tv_order_price_per = (TextView) ViewHolder.get(convertView, R.id.tv_order_price_per);
        TextView tv_order_color = (TextView) ViewHolder.get(convertView, R.id.tv_order_color);
        TextView tv_order_quantity = (TextView) ViewHolder.get(convertView, R.id.tv_order_quantity);
        TextView tv_order_add = (TextView) ViewHolder.get(convertView, R.id.tv_order_add);
        TextView tv_order_price_all_one = (TextView) ViewHolder.get(convertView, R.id.tv_order_price_all_one);
        TextView tv_unpay_ordercode = (TextView) ViewHolder.get(convertView, R.id.tv_unpay_ordercode);
        TextView tv_order_status = (TextView) ViewHolder.get(convertView, R.id.tv_order_status);
        Button btn_order_pay_one = (Button) ViewHolder.get(convertView, R.id.btn_order_pay_one);
        CustomNetworkImageView iv_order_detail = (CustomNetworkImageView) ViewHolder.get(convertView, R.id.iv_order_detail);
        // The label is rewritten on every bind, new or recycled, since the inflated layout is
        // shared with the other reservation lists.
        btn_order_pay_one.setText("待收货");
        btn_order_pay_one.setOnClickListener(this);
        iv_order_detail.setDefaultImage(true);
        iv_order_detail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (bean != null) {
            // The view IDs follow the shared layout, not the fields: tv_order_size shows category,
            // tv_order_color the name and tv_order_quantity the mobile number.
            tv_order_size.setText(bean.category);
            tv_order_price_per.setText(bean.new_prc);
            tv_order_color.setText(bean.name);
            tv_order_quantity.setText(bean.mobile);
            tv_order_add.setText(bean.address);
            tv_order_price_all_one.setText(bean.total_cost_money);
            tv_unpay_ordercode.setText(bean.order_code);
            tv_order_status.setText("付款后预计10天左右收货");
            // Boxed as an Integer; onClick casts it back to find the row.
            btn_order_pay_one.setTag(position);
            // A null cover shows the default image.
            iv_order_detail.setImageUrl(bean.cover, App.getInstance().mImageLoader);
            // Only null triggers the fallback text for a custom order without a product; an empty
            // name shows as blank.
            if (bean.item_name != null){
                tv_order_itemname.setText(bean.item_name);
            }else {
                tv_order_itemname.setText("无商品选择定制");
            }
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The tag holds the row position from getView. Only the button's id matches the case, and
        // with no listener set the tap is dropped.
        final int position = (Integer) v.getTag();
        int id = v.getId();
        switch (id) {
            case R.id.btn_order_pay_one:
                if (mListener != null) {
                    mListener.onButtonClick(ACTION_CONFIRM, position);
                }
                break;
        }
    }

    /**
     * Keeps one listener only; a later call replaces it.
     */
    public void setOnButtonClickListener(OnButtonClick onButtonClick) {
        this.mListener = onButtonClick;
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
