/*
 * Supplies a list or grid with one cell per HpItemBean, each cell showing the bean's name and a
 * network image loaded through the app-wide image loader. Tapping a cell's image passes the bean's
 * id to the hosting MainActivity's label search, with an empty second argument, so the adapter
 * must be built with a MainActivity as its context.
 */
package com.bm.yingwang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.yingwang.App;
import com.bm.yingwang.R;
import com.bm.yingwang.activity.MainActivity;
import com.bm.yingwang.bean.HpItemBean;
import com.bm.yingwang.utils.ViewHolder;
import com.bm.yingwang.views.CustomNetworkImageView;

import java.util.List;

public class HpItemClassAdapter extends BaseAdapter implements View.OnClickListener {

    private Context mContext;
    private List<HpItemBean> listData;
    private ItemClickListener clickListener;

    private Context getResources() {
        return null;
    }

    /**
     * Keeps the caller's list reference. A null list is allowed: getCount then reports zero rows
     * and getItem returns null.
     */
    public HpItemClassAdapter(Context context, List<HpItemBean> objects) {
        mContext = context;
        this.listData = objects;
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
        final HpItemBean bean = listData.get(position);
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_hpclass, null);
        }
        CustomNetworkImageView civ = ViewHolder.get(convertView, R.id.civ_class_image);
        TextView tv_class = ViewHolder.get(convertView, R.id.tv_class);

        // These are reset on every bind because convertView may be a recycled cell still set up
        // for an earlier position.
        civ.setDefaultImage(true);
        civ.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        if (bean != null) {
            // Both views carry the bean as their tag, so code holding only the view can recover
            // the item.
            tv_class.setTag(bean);
            civ.setTag(bean);
            tv_class.setText(bean.name);

            civ.setImageUrl(bean.image_path, App.getInstance().mImageLoader);

            // 设置监听
            civ.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captures this bind's final bean, so a recycled cell always
                    // searches with the item it currently shows. The cast throws
                    // ClassCastException if the context is not a MainActivity.
                    String labelId = bean.id;
                        ((MainActivity) mContext).goSerchLabel(labelId, "");
                }
            });

        }

        return convertView;
    }

    @Override
    public void onClick(View v) {
    }

    public void setOnItemClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ItemClickListener {
        void click(View view, Object object);
    }

}
