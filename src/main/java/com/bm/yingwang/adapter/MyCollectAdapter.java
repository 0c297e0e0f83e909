/*
 * Lists MyCollectBean entries with a cover image, a name and a formatted price. Tapping the image
 * opens ProductDetailActivity with the entry's product id. The adapter works on the given list
 * directly, and the count and item lookups guard against a null list. Callers can register an
 * ItemClickListener through setOnItemClickListener, and the OnButtonClick interface is also
 * declared for them.
 */
package com.bm.yingwang.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.yingwang.App;
import com.bm.yingwang.R;
import com.bm.yingwang.activity.ProductDetailActivity;
import com.bm.yingwang.bean.MyCollectBean;
import com.bm.yingwang.utils.ViewHolder;
import com.bm.yingwang.views.CustomNetworkImageView;

import java.text.DecimalFormat;
import java.util.List;

public class MyCollectAdapter extends BaseAdapter implements View.OnClickListener {
    private Context mContext;
    private List<MyCollectBean> listData;
    private ItemClickListener itemClickListener;
    private OnButtonClick mListener;


    /**
     * Stores the caller's list reference. A null list is allowed and shows no rows.
     */
    public MyCollectAdapter(Context context, List<MyCollectBean> objects) {
        this.listData = objects;
        mContext = context;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_my_collect, null);
        }
        LinearLayout mLinear = ViewHolder.get(convertView, R.id.ll_collect);
        CustomNetworkImageView mIvProductDetail = ViewHolder.get(convertView, R.id.iv_collect_detail);//图片
        TextView mTvName = ViewHolder.get(convertView, R.id.tv_collect_name);//name
        TextView mTvPrice = ViewHolder.get(convertView, R.id.tv_collect_price);//price

        final MyCollectBean bean = listData.get(position);

        // These are reset on every bind because the cell may be recycled from another product.
        mIvProductDetail.setDefaultImage(true);
        mIvProductDetail.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // The pattern groups thousands and always prints two decimals, using the default locale's
        // symbols. In an English locale a new_prc of "1234.5" shows as ¥1,234.50 and "0" shows as
        // ¥0.00. new_prc must be a numeric string, because Double.parseDouble throws on null or
        // non-numeric text.
        DecimalFormat df = new DecimalFormat("#,##0.00");

        if (bean != null) {
            //填入数据
            mTvName.setText(bean.item_name);

            // 设置图片
            mIvProductDetail.setImageUrl(bean.cover, App.getInstance().mImageLoader);

            // 设置价钱 bean.new_prc
            mTvPrice.setText("¥" + df.format(Double.parseDouble(bean.new_prc)));

            // The tag holds the row position as an Integer, not the bean.
            mLinear.setTag(position);//记录位置
        }

        // 设置监听
        mIvProductDetail.setOnClickListener(new View.OnClickListener() {
            //点击商品图片，跳转到对应的商品详情
            @Override
            public void onClick(View v) {
                // Uses the final bean captured in this bind, so a recycled cell opens the product
                // it currently shows.
                Intent intent = new Intent(mContext, ProductDetailActivity.class);
                intent.putExtra("id", bean.product_id);
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    @Override
    public void onClick(View v) {
    }

    public void setOnItemClickListener(ItemClickListener itemClickLister) {
        this.itemClickListener = itemClickLister;
    }

    public interface ItemClickListener {
        /**
         * Besides the item, the callback receives an int action code.
         */
        void click(View view, int action, Object object);
    }

    public interface OnButtonClick {
        public void onButtonClick(int num, int position);
    }
}
