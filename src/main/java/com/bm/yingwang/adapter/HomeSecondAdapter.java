/*
 * Shows HomeStylistBean.DjrmBean entries as self-sizing network images. Tapping an image opens
 * NewRecommendationActivity with a page url built from the bean's link, along with the bean's name
 * and id. Each bind installs a fresh click listener that captures that row's bean. The adapter's
 * own onClick forwards tagged clicks from views with the id civ_class_image to an
 * ItemClickListener.
 */
package com.bm.yingwang.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bm.yingwang.App;
import com.bm.yingwang.R;
import com.bm.yingwang.activity.NewRecommendationActivity;
import com.bm.yingwang.bean.HomeStylistBean;
import com.bm.yingwang.views.CustomSelfFitNetworkImageView;

import java.util.List;

public class HomeSecondAdapter extends BaseAdapter implements View.OnClickListener {
    private ItemClickListener itemClickListener;

    private Context mContext;
    private LayoutInflater mInflater;
    private List<HomeStylistBean.DjrmBean> datas;

    public HomeSecondAdapter(Context mContext, List<HomeStylistBean.DjrmBean> webBeen) {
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
            convertView = View.inflate(mContext, R.layout.item_third, null);
        }
        CustomSelfFitNetworkImageView image1 = (CustomSelfFitNetworkImageView) convertView.findViewById(R.id.csniv_product1);
        image1.setDefaultImage(true);

        if (bean != null) {
            image1.setTag(bean);
            Log.e("===homeImageThrid", "getView: " + bean.imgurl);
            image1.setImageUrl(bean.imgurl, App.getInstance().mImageLoader);
            // A new listener per bind replaces the one left by a recycled view, so a tap opens the
            // entry currently shown.
            image1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, NewRecommendationActivity.class);
                    intent.putExtra("url", "https://host.example/pages/" + bean.link + ".htm");
                    // The title and id travel as extras next to the url for the opened activity.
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
                // Only a non-null tag is forwarded, so a view never bound to a bean reports
                // nothing.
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
