/*
 * Fills a grid with CustomDetailBean.SecondBean cells, each showing a name and, when a url is
 * present, a network image. The cell's layout carries its bean as a tag. The adapter handles every
 * cell's click and passes that bean to the ItemClickListener. CustomAdapter creates one of these
 * adapters per row and sets the listener on it.
 */
package com.bm.yingwang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.yingwang.App;
import com.bm.yingwang.R;
import com.bm.yingwang.bean.CustomDetailBean;
import com.bm.yingwang.utils.ViewHolder;
import com.bm.yingwang.views.CustomNetworkImageView;

import java.util.List;

public class CustomSecondAdapter extends BaseAdapter implements View.OnClickListener {

    private ItemClickListener itemClickListener;
    private Context mContext;
    private List<CustomDetailBean.SecondBean> datas;

    public CustomSecondAdapter(Context context, List<CustomDetailBean.SecondBean> webBeen) {
        this.mContext = context;
        this.datas = webBeen;
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid.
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
        CustomDetailBean.SecondBean bean = datas.get(position);

        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_custom, null);
        }
        CustomNetworkImageView image1 = (CustomNetworkImageView) ViewHolder.get(convertView, R.id.civ_class_image);
        TextView t1 = (TextView) ViewHolder.get(convertView, R.id.tv_class);
        RelativeLayout r1 = (RelativeLayout) ViewHolder.get(convertView, R.id.ll_class);
        // The whole cell layout, not just the image, is the click target, so taps on the name
        // count too.
        r1.setOnClickListener(this);
        // Reset on each bind because a recycled cell may carry different visibility.
        t1.setVisibility(View.VISIBLE);
        image1.setDefaultImage(true);
        image1.setScaleType(ImageView.ScaleType.FIT_CENTER);

        if (bean != null) {
            // The tag is what onClick hands to the listener, so it must be replaced on every bind
            // to match the cell's current bean.
            r1.setTag(bean);
            t1.setText(bean.name);
            // A missing url hides the image; a url shows it again, as a recycled cell may have
            // been hidden.
            if(bean.url!=null){
                image1.setVisibility(View.VISIBLE);
                image1.setImageUrl(bean.url, App.getInstance().mImageLoader);
            }else{
                image1.setVisibility(View.GONE);
            }

        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        switch (v.getId()) {
            case R.id.ll_class:
                // A null tag is ignored, so a cell that was never bound to a bean reports no
                // click.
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
