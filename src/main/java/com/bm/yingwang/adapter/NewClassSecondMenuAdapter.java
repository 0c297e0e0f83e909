/*
 * Renders child categories (ClassifyBean.SecondBean) in a grid, each cell showing the child's name
 * and, when a cover is present, its image. The adapter registers itself as the click listener of
 * each cell's container. onClick then forwards the SecondBean stored as that container's tag to
 * the ItemClickListener, which NewClassAdapter sets for each row. The level given to the
 * constructor is stored with the list.
 */
package com.bm.yingwang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.yingwang.App;
import com.bm.yingwang.R;
import com.bm.yingwang.bean.ClassifyBean;
import com.bm.yingwang.utils.ViewHolder;
import com.bm.yingwang.views.CustomNetworkImageView;

import java.util.List;

public class NewClassSecondMenuAdapter extends BaseAdapter implements View.OnClickListener {

    private Context mContext;
    private List<ClassifyBean.SecondBean> datas;
    private ItemClickListener itemClickListener;
    private String level;
    private LayoutInflater mInflater;

    /**
     * Keeps the list reference. NewClassAdapter passes a fresh copy for each row, so rows do not
     * share a list.
     */
    public NewClassSecondMenuAdapter(Context context, List<ClassifyBean.SecondBean> objects, String level) {
        mContext = context;
        this.datas = objects;
        this.level = level;
    }

    @Override
    public int getCount() {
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
        final ClassifyBean.SecondBean classBean = datas.get(position);
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_class_fragment, null);
        }
        CustomNetworkImageView civ = ViewHolder.get(convertView, R.id.civ_class_image);//图片
        TextView tv_class = ViewHolder.get(convertView, R.id.tv_class);
        TextView tv_class_en = ViewHolder.get(convertView, R.id.tv_class_en);
        RelativeLayout rl_class = ViewHolder.get(convertView, R.id.ll_class);//相对布局

        // The adapter itself is one shared listener for all cells, and the tag set below tells the
        // cells apart.
        rl_class.setOnClickListener(this);

        civ.setDefaultImage(true);
        civ.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (classBean != null) {
            // The tag is set only for a non-null child, so a recycled cell bound to null keeps its
            // previous tag.
            rl_class.setTag(classBean);
            tv_class_en.setText(classBean.name);

            // Both branches set visibility because a recycled cell may have been hidden for an
            // earlier child without a cover and would otherwise stay GONE.
            if (classBean.cover != null) {
                civ.setVisibility(View.VISIBLE);
                civ.setImageUrl(classBean.cover, App.getInstance().mImageLoader);
            } else {
                civ.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        switch (v.getId()) {
            case R.id.ll_class: // 点击事件
                // The tap is ignored when no listener is registered or the cell has no tag, so
                // taps before setOnItemClickListener do nothing.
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
        void onItemClick(View view, Object object);
    }

}
