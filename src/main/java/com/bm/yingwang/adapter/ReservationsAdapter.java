/*
 * Binds ReservationsBean orders to rows of the shared reservation layout in read-only form. The
 * pay button is hidden, and the status label comes from the status code given to the constructor,
 * so one adapter shows orders of a single status. Bean fields go straight into the views as
 * strings, with no formatting. The view IDs do not match every field: tv_order_size shows
 * category, tv_order_color the name and tv_order_quantity the mobile number.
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

public class ReservationsAdapter extends BaseAdapter {

    private Context mContext;
    private List<ReservationsBean> listData;
    /**
     * Status code shared by all rows; only "8", "4" and "9" have a label.
     */
    private String status;

    public ReservationsAdapter(Context mContext, List<ReservationsBean> listData,String status) {
        this.mContext = mContext;
        this.listData = listData;
        this.status = status;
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
                // Set before the bean check, so every bind, recycled or new, starts with the
                // default-image flag and center crop.
                iv_order_detail.setDefaultImage(true);
                iv_order_detail.setScaleType(ImageView.ScaleType.CENTER_CROP);
                if (bean != null) {
                    // INVISIBLE hides the button but, unlike GONE, keeps its space in the layout.
                    btn_order_pay_one.setVisibility(View.INVISIBLE);
                    tv_order_size.setText(bean.category);
                    tv_order_price_per.setText(bean.new_prc);
                    tv_order_color.setText(bean.name);
                    tv_order_quantity.setText(bean.mobile);
                    tv_order_add.setText(bean.address);
                    tv_order_price_all_one.setText(bean.total_cost_money);
                    tv_unpay_ordercode.setText(bean.order_code);
                    // "8" shows a label saying a measurer visit is awaited, "4" shows completed
                    // and "9" shows cancelled. Any other code, or null, writes no label, so the
                    // view keeps what the layout or a recycled row put there.
                    if ("8".equals(status)) {
                        tv_order_status.setText("正等待量体师上门");
                    }else if("4".equals(status)){
                        tv_order_status.setText("已完成");
                    }else if("9".equals(status)){
                        tv_order_status.setText("已取消");
                    }
                    // A null cover shows the default image.
                    iv_order_detail.setImageUrl(bean.cover, App.getInstance().mImageLoader);
                    // Only null triggers the fallback text for a custom order with no product
                    // chosen; an empty name shows as blank.
                    if (bean.item_name != null){
                        tv_order_itemname.setText(bean.item_name);
                    }else {
                        tv_order_itemname.setText("无商品选择定制");
                    }
                }
        return convertView;
    }
}
