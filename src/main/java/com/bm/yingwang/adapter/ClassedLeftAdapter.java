/*
 * Binds a list of ClassifyBean entries to rows showing each entry's name. The row at the selected
 * position is painted white and every other row transparent. The selection starts at 0 and changes
 * only through setIsSelect, which redraws the list.
 */
package com.bm.yingwang.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bm.yingwang.R;
import com.bm.yingwang.bean.ClassifyBean;

import java.util.List;

/*
 *分类
 */
public class ClassedLeftAdapter extends BaseAdapter{
    private Context mContext;
    private List<ClassifyBean> list;
    /**
     * Position of the highlighted row. It is not checked against the list size, so a value outside
     * the list highlights no row.
     */
    private int isSelect = 0;

    public ClassedLeftAdapter(Context context, List<ClassifyBean>list){
        mContext = context;
        this.list = list;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final MyHolder holder;
        if (convertView == null){
            convertView = View.inflate(mContext, R.layout.item_classed_left,null);
            holder = new MyHolder();
            holder.tv = (TextView) convertView.findViewById(R.id.classed_tv);
            convertView.setTag(holder);
        }else{
            holder = (MyHolder) convertView.getTag();
        }

        // Both branches set a background, so a recycled row that was white before loses that
        // colour when it is bound to another position.
        if(position==isSelect){
            holder.tv.setBackgroundColor(Color.WHITE);
        }else{
            holder.tv.setBackgroundColor(Color.TRANSPARENT);
        }
        holder.tv.setText(list.get(position).name);
        return convertView;
    }
    private class MyHolder{
        TextView tv;
    }

/**
 * Stores the new position and redraws every visible row, so the old highlight is cleared in the
 * same pass.
 */
public void setIsSelect(int position){
    isSelect = position;
    notifyDataSetChanged();
};
}
