/*
 * Binds each NewRecommendationBean to a product-card row. A row shows a cover image, a round
 * designer image, the designer name, the item name, a current price and a struck-through old
 * price. getView fills the row and makes the adapter itself the click handler for both images,
 * tagging each image with the row's bean. onClick turns the tapped image into an action code and
 * forwards it, with that bean, to the single listener set through setOnItemClickListener. A null
 * list shows as zero rows.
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
import com.bm.yingwang.bean.NewRecommendationBean;
import com.bm.yingwang.utils.ViewHolder;
import com.bm.yingwang.views.CircleImageView;
import com.bm.yingwang.views.CustomNetworkImageView;

import java.text.DecimalFormat;
import java.util.List;

public class NewRecommendationAdapter extends BaseAdapter implements View.OnClickListener {

    private Context mContext;
    private List<NewRecommendationBean> listData;

    /**
     * Callback for image taps: action is 0 for the cover, 1 for the designer image and -1 for any
     * other view. extra is the view's tag, which getView sets to the row's bean.
     */
    public interface ItemClickListener {
        void click(View view, int action, Object extra);
    }

    private ItemClickListener itemClickListener;

    public NewRecommendationAdapter(Context mContext, List<NewRecommendationBean> listData) {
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
        // Recycled rows are reused as they are, so every branch below sets both the text and the
        // visibility of the price views; otherwise a row would keep the state of the bean it
        // showed before.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_product_list_left, null);
        }
        NewRecommendationBean bean = listData.get(position);
        CustomNetworkImageView civProductImage = (CustomNetworkImageView) ViewHolder.get(convertView, R.id.civ_product_image);
        CircleImageView civProductLogo = (CircleImageView) ViewHolder.get(convertView, R.id.civ_product_logo);
        TextView tv_des1 = (TextView) ViewHolder.get(convertView, R.id.tv_des1);
        TextView tv_des2 = (TextView) ViewHolder.get(convertView, R.id.tv_des2);
        TextView tv_des3 = (TextView) ViewHolder.get(convertView, R.id.tv_des3);
        TextView tv_current_price = (TextView) ViewHolder.get(convertView, R.id.tv_current_price);
        TextView tv_old_price = (TextView) ViewHolder.get(convertView, R.id.tv_old_price);
        // setFlags replaces the paint's whole flag set, so anti-aliasing is listed again next to
        // the strike-through.
        tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中划线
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
            // Formats with two decimals and thousands grouping, taking the symbols from the
            // default locale. For example, new_prc "1234.5" becomes "1,234.50" and shows as "¥
            // 1,234.50". parseDouble needs a numeric string and throws NumberFormatException
            // otherwise.
            DecimalFormat df = new DecimalFormat("#,##0.00");
            String current_price = "";
            String old_price = "";
            //设置新价格
            if (!TextUtils.isEmpty(bean.new_prc)) {
                current_price = df.format(Double.parseDouble(bean.new_prc));
                tv_current_price.setText("¥ " + current_price);
                tv_current_price.setVisibility(View.VISIBLE);
            } else {
                tv_current_price.setVisibility(View.GONE);
            }
            //设置旧价格
            if (!TextUtils.isEmpty(bean.old_prc)) {
                old_price = df.format(Double.parseDouble(bean.old_prc));
                tv_old_price.setText("¥ " + old_price);
                tv_old_price.setVisibility(View.VISIBLE);
            } else {
                tv_old_price.setVisibility(View.GONE);
            }
            //如果两个价格相同，就不显示旧价格
            if (old_price.equals(current_price)) {
                tv_old_price.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Only the two image views are given this adapter as click listener in getView, so the -1
        // default is reached only if the adapter is attached to some other view.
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
        if (itemClickListener != null) {
            itemClickListener.click(v, action, v.getTag());
        }
    }

    /**
     * Keeps one listener; a later call replaces it, and null makes taps do nothing.
     */
    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
