/*
 * Binds each ClassifyBean to the same product-card layout as the new-recommendation list: cover
 * image, round designer image, designer name, item name and current price, with no old price.
 * getView tags both images with the row's bean and routes their taps to onClick. onClick maps the
 * tapped view to an action code and passes it, with the bean, to the listener set by
 * setOnItemClickListener. A null list yields zero rows.
 */
package com.bm.yingwang.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.yingwang.App;
import com.bm.yingwang.R;
import com.bm.yingwang.bean.ClassifyBean;
import com.bm.yingwang.utils.ViewHolder;
import com.bm.yingwang.views.CircleImageView;
import com.bm.yingwang.views.CustomNetworkImageView;

import java.text.DecimalFormat;
import java.util.List;

public class RecommendationAdapter extends BaseAdapter implements View.OnClickListener {

    private Context mContext;
    private List<ClassifyBean> listData;

    /**
     * action is 0 for the cover, 1 for the designer image and -1 otherwise. extra is the tapped
     * view's tag, which is the bean set in getView.
     */
    public interface ItemClickListener {
        void click(View view, int action, Object extra);
    }

    private ItemClickListener itemClickListener;

    public RecommendationAdapter(Context mContext, List<ClassifyBean> listData) {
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
        // Both images get this adapter as listener on every bind, so a recycled row always routes
        // its taps here.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_product_list_left, null);
        }
        ClassifyBean bean = listData.get(position);
        CustomNetworkImageView civProductImage = (CustomNetworkImageView) ViewHolder.get(convertView, R.id.civ_product_image);
        CircleImageView civProductLogo = (CircleImageView) ViewHolder.get(convertView, R.id.civ_product_logo);
        TextView tv_des1 = (TextView) ViewHolder.get(convertView, R.id.tv_des1);
        TextView tv_des2 = (TextView) ViewHolder.get(convertView, R.id.tv_des2);
        TextView tv_des3 = (TextView) ViewHolder.get(convertView, R.id.tv_des3);
        TextView tv_current_price = (TextView) ViewHolder.get(convertView, R.id.tv_current_price);
        civProductImage.setDefaultImage(true);
        civProductImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        civProductLogo.setDefaultImage(true);
        civProductLogo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        civProductImage.setOnClickListener(this);
        civProductLogo.setOnClickListener(this);
        if (bean != null) {
            civProductImage.setTag(bean);
            civProductLogo.setTag(bean);
            civProductImage.setImageUrl(bean.cover, App.getInstance().mImageLoader);
            civProductLogo.setImageUrl(bean.stylistImg, App.getInstance().mImageLoader);
            //设置设计师名字，描述，价格等
            tv_des1.setText(bean.stylistName);
            tv_des2.setText(bean.item_name);
            // Output has two decimals and locale-based grouping: new_prc "5" shows as "¥ 5.00" and
            // "12000" as "¥ 12,000.00". A non-numeric value makes parseDouble throw
            // NumberFormatException. An empty or null value hides the price instead, which also
            // clears a price left over from a recycled row.
            DecimalFormat df = new DecimalFormat("#,##0.00");
            if (!TextUtils.isEmpty(bean.new_prc)) {
                String current_price = df.format(Double.parseDouble(bean.new_prc));
                tv_current_price.setText("¥ " + current_price);
                tv_current_price.setVisibility(View.VISIBLE);
            } else {
                tv_current_price.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        int action = -1;
        switch (id) {
            case R.id.civ_product_image:
                action = 0;
                break;
            case R.id.civ_product_logo:
                action = 1;
                break;
        }
        // With no listener set, taps are dropped.
        if (itemClickListener != null) {
            itemClickListener.click(v, action, v.getTag());
        }
    }

    /**
     * Keeps one listener only; a later call replaces it.
     */
    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
