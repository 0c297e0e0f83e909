/*
 * Binds each CustomDetailBean to a row holding its category title and a grid of its second-level
 * items. Each bind builds a new CustomSecondAdapter over a copy of the bean's list and sets that
 * copy as the tag of the title view. A click in the grid reaches a listener that reads the clicked
 * item's name. A separate ItemClickListener can be stored through setOnItemClickListener.
 */
package com.bm.yingwang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bm.yingwang.R;
import com.bm.yingwang.bean.CustomDetailBean;
import com.bm.yingwang.utils.ViewHolder;
import com.bm.yingwang.views.SodukuGridView;

import java.util.ArrayList;
import java.util.List;

public class CustomAdapter extends BaseAdapter {

    private ItemClickListener clickListener;
    private Context mContext;
    private List<CustomDetailBean> listData;
    /**
     * The items of the row bound last; each bind gives its row's grid a list of its own.
     */
    private List<CustomDetailBean.SecondBean> beans = new ArrayList<>();

    public CustomAdapter(Context mContext, List<CustomDetailBean>listData) {
        this.mContext = mContext;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView is never asked for a position in it.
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
        // Not null-checked, because the list view only requests positions below getCount.
        final CustomDetailBean bean = listData.get(position);
        // A new list for each row, so earlier rows' grid adapters and tags keep their own items.
        beans = new ArrayList<>(bean.list);
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_class_secondfragment, null);
        }

        final TextView t1 = (TextView) ViewHolder.get(convertView, R.id.tv_girl_class);
        SodukuGridView secondClass = (SodukuGridView) ViewHolder.get(convertView, R.id.gv_second_class);
        // Made visible on every bind, since a recycled row keeps whatever visibility it had
        // before.
        t1.setVisibility(View.VISIBLE);
        // Always true, since beans is always given a new list above.
        if (beans != null) {
            t1.setTag(beans);
            t1.setText(bean.category);

            //secondclass
            CustomSecondAdapter secondAdapter = new CustomSecondAdapter(mContext,beans);

            secondAdapter.notifyDataSetChanged();
            secondClass.setAdapter(secondAdapter);


            // The cast to SecondBean holds because CustomSecondAdapter passes the clicked cell's
            // tag, which it sets to the cell's bean.
            secondAdapter.setOnItemClickListener(new CustomSecondAdapter.ItemClickListener() {
                @Override
                public void onItemClick(View v, Object data) {
                    String model = ((CustomDetailBean.SecondBean)data).name;
                }
            });
        }

        return convertView;
    }

    public void setOnItemClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Callback receiving the clicked view and the data bound to it.
     */
    public interface ItemClickListener {
        void click(View view, Object data);
    }
}
