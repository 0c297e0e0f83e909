/*
 * Fills rows of MyCustomizationsBean from item_mycustomizations with title, budget minimum and
 * maximum, description and up to three pictures, and keeps the rating area invisible. Each bean is
 * stored as the tag of the ll container. A tap there is passed with type -1 and that bean to the
 * ItemClickListener when one is set.
 */
package com.bm.yingwang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.yingwang.App;
import com.bm.yingwang.R;
import com.bm.yingwang.bean.MyCustomizationsBean;
import com.bm.yingwang.utils.ViewHolder;
import com.bm.yingwang.views.CustomSquareNetworkImageView;

import java.util.List;

public class UnauditAdapter extends BaseAdapter implements View.OnClickListener {
    public static final int ACTION_PAY = 0;
    private Context mContext;

    /**
     * getCount treats a null list as empty, so getView is never asked for a row in that case.
     */
    private List<MyCustomizationsBean> listData;

    private ItemClickListener itemClickListener;

    public UnauditAdapter(Context mContext, List<MyCustomizationsBean> data, int actionType) {
        this.listData = data;
        this.mContext = mContext;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_mycustomizations, null);
        }
        MyCustomizationsBean bean = listData.get(position);
        TextView tv_theme = ViewHolder.get(convertView, R.id.tv_theme);
        TextView tv_price1 = ViewHolder.get(convertView, R.id.tv_price1);
        TextView tv_price2 = ViewHolder.get(convertView, R.id.tv_price2);
        TextView tv_jianyao = ViewHolder.get(convertView, R.id.tv_jianyao);

        RelativeLayout rl_pingjia = ViewHolder.get(convertView, R.id.rl_pingjia);

        LinearLayout ll = ViewHolder.get(convertView, R.id.ll);
        CustomSquareNetworkImageView iv_stylist_works1 = ViewHolder.get(convertView, R.id.iv_stylist_works1);
        CustomSquareNetworkImageView iv_stylist_works2 = ViewHolder.get(convertView, R.id.iv_stylist_works2);
        CustomSquareNetworkImageView iv_stylist_works3 = ViewHolder.get(convertView, R.id.iv_stylist_works3);
        // These are reset on every bind because the row views are recycled.
        iv_stylist_works1.setDefaultImage(true);
        iv_stylist_works1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv_stylist_works2.setDefaultImage(true);
        iv_stylist_works2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv_stylist_works3.setDefaultImage(true);
        iv_stylist_works3.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The tag is only written when the bean is non-null.
        ll.setOnClickListener(this);
        if (bean != null) {
            ll.setTag(bean);
            tv_theme.setText(bean.order_title);
            // The budget values are shown as given, with no price formatting.
            tv_price1.setText(bean.budget_min);
            tv_price2.setText(bean.budget_max);
            tv_jianyao.setText(bean.order_desc);

            // INVISIBLE, unlike GONE, keeps the area's space, so the row keeps its height.
            rl_pingjia.setVisibility(View.INVISIBLE);

            // A null URL shows the default image; pictures 2 and 3 are hidden when absent.
            iv_stylist_works1.setImageUrl(bean.img1, App.getInstance().mImageLoader);
            // INVISIBLE keeps each slot's space, so a row with only picture 1 still lays out the
            // same; a null URL is still passed to the view.
            iv_stylist_works2.setVisibility(bean.img2 != null ? View.VISIBLE : View.INVISIBLE);
            iv_stylist_works2.setImageUrl(bean.img2, App.getInstance().mImageLoader);
            iv_stylist_works3.setVisibility(bean.img3 != null ? View.VISIBLE : View.INVISIBLE);
            iv_stylist_works3.setImageUrl(bean.img3, App.getInstance().mImageLoader);
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        int type = -1;
        // The cast expects a MyCustomizationsBean or null, which is all getView ever stores as the
        // tag of ll.
        MyCustomizationsBean tag = (MyCustomizationsBean) v.getTag();
        switch (v.getId()) {
            case R.id.ll:
                if (itemClickListener != null) {
                    itemClickListener.click(v, type, tag);
                }
                break;
        }
    }

    /**
     * Callback for a row tap: the tapped view, a type code and the bean.
     */
    public interface ItemClickListener {
        void click(View view, int type, Object data);
    }
}
