/*
 * Shows DIYBean.DIYSecondBean images in a list where the row at mSelect gets the selected
 * background and every other row the unselected one. Tapping an image reports the row's position,
 * stored as the image's tag, to the ItemClickListener. changeSelected moves the highlight and
 * redraws the list only when the position actually changes.
 */
package com.bm.yingwang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bm.yingwang.App;
import com.bm.yingwang.R;
import com.bm.yingwang.bean.DIYBean;
import com.bm.yingwang.utils.ViewHolder;
import com.bm.yingwang.views.CustomNetworkImageView;

import java.util.List;

public class DIYDetailAdapter extends BaseAdapter implements View.OnClickListener {

    private ItemClickListener clickListener;
    private Context mContext;
    private List<DIYBean.DIYSecondBean> listData;
    /**
     * Starts at 0, so the first row is highlighted before any call to changeSelected.
     */
    int mSelect = 0; //选中项


    public DIYDetailAdapter(Context mContext, List<DIYBean.DIYSecondBean> listData) {
        this.mContext = mContext;
        this.listData = listData;
    }

    public void changeSelected(int positon){ //刷新方法
        // Skipping an equal position avoids a redraw when the same row is picked again.
        if(positon != mSelect){
            mSelect = positon;
            notifyDataSetChanged();
        }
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
        DIYBean.DIYSecondBean bean = listData.get(position);
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_diy, null);
        }

        CustomNetworkImageView image1 = (CustomNetworkImageView) ViewHolder.get(convertView, R.id.civ_class_image);
        image1.setOnClickListener(this);
        image1.setDefaultImage(true);
        image1.setScaleType(ImageView.ScaleType.FIT_CENTER);

        if (bean != null) {
            // The position, not the bean, is stored, so the listener receives an index into
            // listData.
            image1.setTag(position);
            image1.setImageUrl(bean.img, App.getInstance().mImageLoader);

        }

        // Set on every bind so a recycled row does not keep another row's highlight.
        if(mSelect == position){
            convertView.setBackgroundResource(R.drawable.diy_select);
        }else{
            convertView.setBackgroundResource(R.drawable.diy_unselect);
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The tag must be an Integer here. getView sets it only when the row's bean is non-null.
        int tag = (int) v.getTag();
        switch (v.getId()) {
            case R.id.civ_class_image:
                // A click is dropped when no listener has been set.
                if (clickListener != null) {
                    clickListener.click(v, tag);
                }
                break;
            default:
                break;
        }
    }

    public void setOnItemClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ItemClickListener {
        void click(View v, int position);
    }
}
