/*
 * Feeds the horizontal product strip inside each StyleMuseumAdapter row from a list of
 * TwoItemListBean products. onCreateViewHolder inflates item_fifth into a ViewHolder holding the
 * image and price text. onBindViewHolder formats the new price, loads the cover picture and sets a
 * click handler that opens ProductDetailActivity for that product. An ItemClickListener can also
 * be registered; it is reached through onClick.
 */
package com.bm.yingwang.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.yingwang.App;
import com.bm.yingwang.R;
import com.bm.yingwang.activity.ProductDetailActivity;
import com.bm.yingwang.bean.HomeStylistBean;
import com.bm.yingwang.views.CustomNetworkImageView;

import java.text.DecimalFormat;
import java.util.List;

public class StyleMuseumItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private List<HomeStylistBean.TwoItemListBean> datas;
    private Context mContext;
    /**
     * Holds the holder most recently created by onCreateViewHolder; binding uses the holder passed
     * in as a parameter instead.
     */
    private ViewHolder viewHolder;

    public StyleMuseumItemAdapter(Context context, List<HomeStylistBean.TwoItemListBean> datas) {
        this.mContext = context;
        this.datas = datas;
    }

    public LayoutInflater getInflater() {
        return LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        // datas must not be null, since size() is called on it directly.
        return datas.size();
    }

    //绑定ViewHolder
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final HomeStylistBean.TwoItemListBean bean = datas.get(position);
        // 设置价格为两位小数点
        DecimalFormat decimalFormat = new DecimalFormat("#,##0.00");
        // Example: new_prc "1999" shows as "¥ 1,999.00", while an empty or null price hides the
        // text instead of showing a blank. A non-numeric string makes parseDouble throw.
        if (!TextUtils.isEmpty(bean.new_prc)) {
            String youhuiPrice = decimalFormat.format((Double
                    .parseDouble(bean.new_prc)));
            viewHolder.tv.setText("¥ " + youhuiPrice);
            viewHolder.tv.setVisibility(View.VISIBLE);
        }else {
            viewHolder.tv.setVisibility(View.GONE);
        }

        viewHolder.civ_class_image.setOnClickListener(this);
        viewHolder.civ_class_image.setDefaultImage(true);
        viewHolder.civ_class_image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        viewHolder.civ_class_image.setImageUrl(bean.cover, App.getInstance().mImageLoader);
        // The product id and stylist name go to ProductDetailActivity as the extras "id" and
        // "stylist". bean is final so that the anonymous listener can capture it.
        viewHolder.civ_class_image.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ProductDetailActivity.class);
                        intent.putExtra("id", bean.id);
                        intent.putExtra("stylist", bean.stylistName);
                        mContext.startActivity(intent);
                    }
                }
        );
    }

    @Override
    public void onClick(View view) {
        Object data = view.getTag();
        switch (view.getId()) {
            case R.id.civ_class_image:
                // The tap is passed on only when a listener is set and the view carries a tag;
                // otherwise it is ignored.
                if (itemClickListener != null && data != null) {
                    itemClickListener.onItemClick(view, data);
                }
                break;
            default:
                break;
        }
    }

    //创建ViewHolder
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated without a parent, so the layout attributes on item_fifth's root
        // view are not applied.
        View view = View.inflate(mContext, R.layout.item_fifth, null);
        viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public CustomNetworkImageView civ_class_image;
        public TextView tv;

        /**
         * Both views are looked up once per created holder, so binding only sets their content.
         */
        public ViewHolder(View view) {
            super(view);
            civ_class_image = (CustomNetworkImageView) view.findViewById(R.id.civ_class_image);
            tv = (TextView) view.findViewById(R.id.tv);
        }
    }

    public interface ItemClickListener {
        public void onItemClick(View v, Object data);
    }

    private ItemClickListener itemClickListener;

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
