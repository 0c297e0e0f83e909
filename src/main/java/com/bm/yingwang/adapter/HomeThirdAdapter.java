/*
 * Shows HomeStylistBean.DjrmBean entries as fitted network images. Tapping an image opens
 * NewRecommendationActivity with a page url built from the bean's link, along with the bean's name
 * and id. For a non-null bean, the per-bind listener takes over the image's clicks. The adapter's
 * own onClick can forward tagged clicks to an ItemClickListener.
 */
package com.bm.yingwang.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bm.yingwang.App;
import com.bm.yingwang.R;
import com.bm.yingwang.activity.NewRecommendationActivity;
import com.bm.yingwang.bean.HomeStylistBean;
import com.bm.yingwang.utils.ViewHolder;
import com.bm.yingwang.views.CustomNetworkImageView;

import java.util.List;

public class HomeThirdAdapter extends BaseAdapter implements View.OnClickListener {
    private ItemClickListener itemClickListener;

    private Context mContext;
    private LayoutInflater mInflater;
    private List<HomeStylistBean.DjrmBean> datas;

    public HomeThirdAdapter(Context mContext, List<HomeStylistBean.DjrmBean> webBeen) {
        this.mContext = mContext;
        this.datas = webBeen;
    }

    @Override
    public int getCount() {
        // A null list shows no items.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Final so the anonymous click listener below can capture this row's bean.
        final HomeStylistBean.DjrmBean bean = datas.get(position);
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_first, null);
        }
        CustomNetworkImageView image1 = (CustomNetworkImageView) ViewHolder.get(convertView, R.id.civ_class_image);
        // Set first so the image has a handler even when the bean is null. For a non-null bean,
        // the listener set below replaces it, since a view holds only one click listener.
        image1.setOnClickListener(this);
        image1.setDefaultImage(true);
        // FIT_CENTER shows the whole picture inside the view, scaled down if needed.
        image1.setScaleType(ImageView.ScaleType.FIT_CENTER);

        if (bean != null) {
            image1.setTag(bean);
            image1.setImageUrl(bean.imgurl, App.getInstance().mImageLoader);
            // A fresh listener per bind, so a recycled image opens the bean it currently shows.
            image1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, NewRecommendationActivity.class);
                    intent.putExtra("url", "https://host.example/pages/" + bean.link + ".htm");
                    intent.putExtra("titles",bean.name);
                    intent.putExtra("id",bean.id);
                    mContext.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        switch (v.getId()) {
            case R.id.civ_class_image:
                // Reached only while the adapter itself is the image's listener, which is when the
                // bean was null and no tag was set. The null check then drops the click.
                if (itemClickListener != null && tag != null) {
                    itemClickListener.onItemClick(v, tag);
                }
                break;
            default:
                break;
        }
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View v, Object data);
    }
}
