/*
 * Binds CustomListBean products to rows with a cover image, a name, the material and a formatted
 * price. Taps on the image are forwarded to an ItemClickListener. The image carries its bean as a
 * tag, and the adapter itself is the click handler for every row. That lets onClick recover the
 * product from the clicked view rather than from a position.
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
import com.bm.yingwang.bean.CustomListBean;
import com.bm.yingwang.utils.ViewHolder;
import com.bm.yingwang.views.CustomNetworkImageView;

import java.text.DecimalFormat;
import java.util.List;

public class CustomListAdapter extends BaseAdapter implements View.OnClickListener {

    private ItemClickListener itemClickListener;

    private Context mContext;
    private List<CustomListBean> listData;

    public CustomListAdapter(Context mContext, List<CustomListBean> listData) {
        this.mContext = mContext;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        return listData == null ? 0 : listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData != null ? listData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_custom_list, null);
        }
        CustomListBean bean = listData.get(position);
        CustomNetworkImageView image = (CustomNetworkImageView) ViewHolder.get(convertView, R.id.civ_product_image);
        TextView t1 = (TextView) ViewHolder.get(convertView, R.id.tv_des1);
        TextView t2 = (TextView) ViewHolder.get(convertView, R.id.tv_des2);
        TextView t3 = (TextView) ViewHolder.get(convertView, R.id.tv_des3);
        TextView t4 = (TextView) ViewHolder.get(convertView, R.id.tv_current_price);
        // Image settings and the click handler are applied on every bind because convertView may
        // be a recycled row.
        image.setDefaultImage(true);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setOnClickListener(this);

        // With a null bean, the recycled views keep the previous row's image, texts and tag.
        if (bean != null) {
            image.setTag(bean);
            // The pattern groups thousands and always shows two decimals. For example, a new_prc
            // of "12345.5" is shown as "¥ 12,345.50".
            DecimalFormat decimalFormat = new DecimalFormat("#,##0.00");
            image.setImageUrl(bean.cover, App.getInstance().mImageLoader);
            t1.setText(bean.item_name);

            t2.setText(bean.material);
            if(!TextUtils.isEmpty(bean.new_prc)){
                // parseDouble throws NumberFormatException for text that is not a number, so a
                // non-empty new_prc must be a plain numeric string.
                t4.setText("¥ "+decimalFormat.format(Double.parseDouble(bean.new_prc)));
                t4.setVisibility(View.VISIBLE);
            }else {
                // An empty or null price hides the price view, instead of leaving a recycled row's
                // old price visible.
                t4.setVisibility(View.GONE);
            }
        }

        return convertView;
    }


    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public void onClick(View v) {
        // which is 0 for the product image and -1 for any other view, so the listener can tell
        // which part was tapped.
        int which = -1;
        switch (v.getId()) {
            case R.id.civ_product_image:
                which = 0;
                break;
            default:
                break;
        }

        if (itemClickListener != null) {
            // The data is the view's tag: the bound CustomListBean for the image, or null if the
            // row was never bound to a bean.
            itemClickListener.click(v, which, v.getTag());
        }

    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void click(View v, int which, Object data);
    }
}
