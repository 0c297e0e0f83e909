/*
 * Fills a grid with HomePageIconBean cells that show the name and en_name fields, hiding the
 * divider after every third cell. Each cell's container forwards taps, with its bean, to the
 * registered ItemClickListener, so setOnItemClickListener has to be called before the user taps a
 * cell. The class's own onClick sends taps on views with the class image id to the same listener,
 * using the view's tag as the item.
 */
package com.bm.yingwang.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.yingwang.R;
import com.bm.yingwang.bean.HomePageIconBean;
import com.bm.yingwang.utils.ViewHolder;

import java.util.List;

public class HpItemIconAdapter extends BaseAdapter implements View.OnClickListener {

    private Context mContext;
    private List<HomePageIconBean> datas;
    private ItemClickListener itemClickListener;

    public HpItemIconAdapter(Context context, List<HomePageIconBean> objects) {
        mContext = context;
        this.datas = objects;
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

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final HomePageIconBean classBean = datas.get(position);
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_hpclass, null);
        }
        TextView tv_class = ViewHolder.get(convertView, R.id.tv_class);
        TextView tv_class2 = ViewHolder.get(convertView, R.id.tv_class2);
        ImageView hp_dividing_line = ViewHolder.get(convertView, R.id.hp_dividing_line);
        LinearLayout hp_ll = ViewHolder.get(convertView, R.id.tv_ll);
        // Converts to a 1-based index so that multiples of three mark the last cell of each
        // three-cell row. Positions 2, 5 and 8 give i = 3, 6 and 9 and hide the divider, while
        // position 3 gives 4 and shows it.
        int i = position + 1;

        // 每行最后一项不显示分割线
        if (i % 3 == 0) {
            hp_dividing_line.setVisibility(View.GONE);
        } else {
            // The visible branch is needed because a recycled cell may arrive with its divider
            // already hidden.
            hp_dividing_line.setVisibility(View.VISIBLE);
        }

        if (classBean != null) {
            tv_class.setText(classBean.name);
            tv_class2.setText(classBean.en_name);
            hp_ll.setTag(classBean);
        }

        // This is installed outside the null check, so a tap passes the bean to the listener even
        // when it is null.
        hp_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(v, classBean);
            }
        });
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Forwards the tag only when both the listener and the tag are set. Views with any other
        // id are ignored.
        Object tag = v.getTag();
        switch (v.getId()) {
            case R.id.civ_class_image:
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
