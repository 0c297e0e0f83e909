/*
 * Fills a list of StylistProBean rows from one row layout, showing the product picture, a stylist
 * logo and name shared by every row, the item name and the current and old prices. getView stores
 * each bean as the tag of the product picture and registers the adapter as its click listener.
 * onClick then turns the clicked view's id into a type code and hands the view, that code and the
 * tag to the ItemClickListener, if one is set.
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

public class StylistProAdapter extends BaseAdapter implements View.OnClickListener{

    private Context mContext;
    private List<StylistProBean> listData;
    private String stylistName;
    private String stylistLogo;
    /**
     * Set through setOnItemClickListener; while it is null, clicks are dropped.
     */
    private ItemClickListener itemClickListener;

    public StylistProAdapter(Context mContext, List<StylistProBean> listData) {
        this.mContext = mContext;
        this.listData = listData;
    }

    /**
     * Name and logo are the same for every row; the two-argument constructor leaves them null, so
     * the name text is empty and the logo gets a null URL.
     */
    public StylistProAdapter(Context mContext, List<StylistProBean> listData, String stylistName, String stylistLogo) {
        this.stylistLogo = stylistLogo;
        this.stylistName = stylistName;
        this.mContext = mContext;
        this.listData = listData;
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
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
            convertView = View.inflate(mContext, R.layout.item_product_list_left, null);
        }
        StylistProBean bean = listData.get(position);
        CustomNetworkImageView civPic = ViewHolder.get(convertView, R.id.civ_product_image);
        CircleImageView civLogo = ViewHolder.get(convertView, R.id.civ_product_logo);
        TextView tvDes1 = ViewHolder.get(convertView, R.id.tv_des1);
        TextView tvDes2 = ViewHolder.get(convertView, R.id.tv_des2);
        TextView tvCurrentPrice = ViewHolder.get(convertView, R.id.tv_current_price);
        TextView tvOldPrice = ViewHolder.get(convertView, R.id.tv_old_price);
        // setFlags replaces the whole flag set, so the old price is drawn struck through and
        // anti-aliased on every bind.
        tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG |Paint.ANTI_ALIAS_FLAG);
        civPic.setDefaultImage(true);
        civPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
        civPic.setOnClickListener(this);
        if (bean != null) {
            civPic.setTag(bean);
            civPic.setImageUrl(bean.cover, App.getInstance().mImageLoader);
            civLogo.setImageUrl(stylistLogo, App.getInstance().mImageLoader);
            tvDes1.setText(stylistName);
            tvDes2.setText(bean.itemName);
            // Two fixed decimals with grouping, e.g. "1234.5" becomes "1,234.50"; text that is not
            // a number makes parseDouble throw.
            DecimalFormat f = new DecimalFormat("#,##0.00");
            String newPrice = "";
            if(!TextUtils.isEmpty(bean.new_prc)){
                newPrice = f.format(Double.parseDouble(bean.new_prc));
                tvCurrentPrice.setText("¥ " + newPrice);
                tvCurrentPrice.setVisibility(View.VISIBLE);
            }else {
                tvCurrentPrice.setVisibility(View.GONE);
            }
            String oldPrice = "";
            if(!TextUtils.isEmpty(bean.old_prc)){
                oldPrice = f.format(Double.parseDouble(bean.old_prc));
                tvOldPrice.setText("¥ " + oldPrice);
                tvOldPrice.setVisibility(View.VISIBLE);
            }else {
                tvOldPrice.setVisibility(View.GONE);
            }
            // Prices are compared after formatting, so "99" and "99.0" both give "99.00" and the
            // old price is hidden when it equals the current one; when both are empty, the two ""
            // strings also match.
            if(oldPrice.equals(newPrice)){
                tvOldPrice.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The code is 0 for the product picture, 1 for the logo and -1 for any other view; only
        // the picture gets this listener in getView, so 0 is what arrives from rows built here.
        int type = -1;
        switch (v.getId()){
            case R.id.civ_product_image:
                type = 0;
                break;
            case R.id.civ_product_logo:
                type = 1;
                break;
        }

        if(itemClickListener != null){
            itemClickListener.click(v, type, v.getTag());
        }
    }

    /**
     * Callback for a tap: the tapped view, the type code and the view's tag.
     */
    public interface ItemClickListener {
        void click(View view, int type, Object data);
    }
}
