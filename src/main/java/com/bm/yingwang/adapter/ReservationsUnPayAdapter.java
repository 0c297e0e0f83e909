/*
 * Binds unpaid ReservationsBean orders to the shared reservation layout, with a fixed
 * waiting-for-payment status and an active pay button. Each bind stores the row position in the
 * button's tag. onClick reads that position back and reports ACTION_PAY with it to the
 * OnButtonClick listener, so the caller looks the order up by position. As in the other
 * reservation lists, tv_order_size, tv_order_color and tv_order_quantity show category, name and
 * mobile.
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

public class ReservationsUnPayAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Action code handed to OnButtonClick when the pay button is tapped.
     */
    public static final int ACTION_PAY = 0;

    private Context mContext;
    private List<ReservationsBean> listData;
    private OnButtonClick mListener;

    /**
     * Receives the action constant and the row position taken from the button's tag.
     */
    public interface OnButtonClick {
        void onButtonClick(int action, int position);
    }

    public interface ItemClickListener {
        void click(View view, int action, Object extra);
    }

    private ItemClickListener itemClickListener;

    public ReservationsUnPayAdapter(Context mContext, List<ReservationsBean> listData) {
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
        // Registered on every bind, before the bean check, so one adapter instance handles the
        // taps from all rows.
        btn_order_pay_one.setOnClickListener(this);
        iv_order_detail.setDefaultImage(true);
        iv_order_detail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (bean != null) {
            tv_order_size.setText(bean.category);
            tv_order_price_per.setText(bean.new_prc);
            tv_order_color.setText(bean.name);
            tv_order_quantity.setText(bean.mobile);
            tv_order_add.setText(bean.address);
            tv_order_price_all_one.setText(bean.total_cost_money);
            tv_unpay_ordercode.setText(bean.order_code);
            tv_order_status.setText("等待付款");
            // Stored as an Integer; onClick casts it back to know which row was tapped.
            btn_order_pay_one.setTag(position);
            // The image URL is only set when cover is non-null; otherwise this bind does not touch
            // the image.
            if (bean.cover != null) {
                iv_order_detail.setImageUrl(bean.cover, App.getInstance().mImageLoader);
            }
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
        // Reads the position stored by getView. The switch then checks the view id, so only the
        // pay button fires ACTION_PAY, and nothing is sent while no listener is set.
        final int position = (Integer) v.getTag();
        int id = v.getId();
        switch (id) {
            case R.id.btn_order_pay_one:
                if (mListener != null) {
                    mListener.onButtonClick(ACTION_PAY, position);
                }
                break;
        }
    }

    /**
     * Keeps one listener only; a later call replaces it, and null silences the button.
     */
    public void setOnButtonClickListener(OnButtonClick onButtonClick) {
        this.mListener = onButtonClick;
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
