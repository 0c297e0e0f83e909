/*
 * Binds CustomMadeBean entries to rows that each show a single network image. Taps on that image
 * are reported to an ItemClickListener together with the bean read from the image's tag. One
 * adapter instance serves as the click handler for every row, so the tag is what ties a click to
 * its entry.
 */
package com.bm.yingwang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bm.yingwang.App;
import com.bm.yingwang.R;
import com.bm.yingwang.bean.CustomMadeBean;
import com.bm.yingwang.utils.ViewHolder;
import com.bm.yingwang.views.CustomSelfFitNetworkImageView;

import java.util.List;

public class CustomMadeAdapter extends BaseAdapter implements View.OnClickListener {

    private ItemClickListener itemClickListener;

    private Context mContext;
    private List<CustomMadeBean> listData;

    public CustomMadeAdapter(Context mContext, List<CustomMadeBean> webBeen) {
        this.mContext = mContext;
        this.listData = webBeen;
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
            convertView = View.inflate(mContext, R.layout.fragment_custom, null);
        }
        CustomMadeBean bean = listData.get(position);

        //image
        CustomSelfFitNetworkImageView image1 = (CustomSelfFitNetworkImageView) ViewHolder.get(convertView, R.id.csniv_product1);
        // Applied on each bind, since convertView may be a recycled row.
        image1.setDefaultImage(true);
        image1.setOnClickListener(this);
        // With a null bean, a recycled image keeps the previous row's tag and picture.
        if (bean != null) {
            image1.setTag(bean);
            image1.setImageUrl(bean.image, App.getInstance().mImageLoader);
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // which stays -1 unless the clicked view is the product image, which maps to 0.
        int which = -1;
        switch (v.getId()) {
            case R.id.csniv_product1:
                which = 0;
                break;
            default:
                break;
        }

        if (itemClickListener != null) {
            // A click is dropped when no listener has been set.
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
