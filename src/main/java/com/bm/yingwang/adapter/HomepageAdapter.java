/*
 * Lists HomeStylistBean stylists as rows with a logo image and a caption joining the stylist name
 * and the brand story. Rows are separated by a divider that the last row hides. Logo clicks go
 * through the adapter's onClick to an ItemClickListener, along with the bean read from the image's
 * tag.
 */
package com.bm.yingwang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bm.yingwang.App;
import com.bm.yingwang.R;
import com.bm.yingwang.bean.HomeStylistBean;
import com.bm.yingwang.utils.ViewHolder;
import com.bm.yingwang.views.CustomSelfFitNetworkImageView;

import java.util.List;

public class HomepageAdapter extends BaseAdapter implements View.OnClickListener {

    private ItemClickListener itemClickListener;

    private Context mContext;
    private List<HomeStylistBean> listData;

    public HomepageAdapter(Context mContext, List<HomeStylistBean> listData) {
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
            convertView = View.inflate(mContext, R.layout.fragment_slide, null);
        }
        HomeStylistBean bean = listData.get(position);
        CustomSelfFitNetworkImageView image = (CustomSelfFitNetworkImageView) ViewHolder.get(convertView, R.id.csniv_product1);
        TextView t1 = (TextView) ViewHolder.get(convertView, R.id.classed_tv);
        View line = ViewHolder.get(convertView, R.id.line1);
        // Applied on every bind because convertView may be a recycled row.
        image.setDefaultImage(true);
        image.setOnClickListener(this);

        // With a null bean, the recycled row keeps the previous logo, caption and tag.
        if (bean != null) {
            image.setTag(bean);
            image.setImageUrl(bean.logoios, App.getInstance().mImageLoader);
            // For stylistName "A" and brandStory "B" the caption reads "A•B". A null field is
            // concatenated as the text "null".
            t1.setText(bean.stylistName + "•" + bean.brandStory);
        }

        // hide the divider below the last row
        if(position == listData.size() - 1){
           line.setVisibility(View.GONE);
        }else{
           // Shown again explicitly, so a recycled view that was once the last row gets its
           // divider back.
           line.setVisibility(View.VISIBLE);
        }

        return convertView;
    }


    @Override
    public void onClick(View v) {
        // which stays -1 unless the clicked view is the logo image, which maps to 0.
        int which = -1;
        switch (v.getId()) {
            case R.id.csniv_product1:
                which = 0;
                break;
            default:
                break;
        }

        if (itemClickListener != null) {
            // The data is the image's tag, the bound HomeStylistBean, or null if the row never had
            // one.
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
