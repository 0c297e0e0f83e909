/*
 * Builds a two-level category list. Each row shows a ClassifyBean's name above a SodukuGridView of
 * its SecondBean children, which NewClassSecondMenuAdapter renders. Tapping a child passes the
 * child's id and the parent's level to the label search of the MainActivity context.
 * changeSelected records a selected row index and redraws only when that index changes. The beans
 * field is a scratch list that is refilled on every getView call and copied for each row's child
 * adapter.
 */
package com.bm.yingwang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bm.yingwang.R;
import com.bm.yingwang.activity.MainActivity;
import com.bm.yingwang.bean.ClassifyBean;
import com.bm.yingwang.utils.ViewHolder;
import com.bm.yingwang.views.SodukuGridView;

import java.util.ArrayList;
import java.util.List;

public class NewClassAdapter extends BaseAdapter implements View.OnClickListener {

    private Context mContext;
    private List<ClassifyBean> listData;
    private ItemClickListener clickListener;
    /**
     * A scratch buffer reused across getView calls. Its contents belong to whichever row was bound
     * last.
     */
    private List<ClassifyBean.SecondBean> beans = new ArrayList<>();
    private String level;
    /**
     * Index of the selected row. It starts at 0, the first row.
     */
    int mSelect = 0; //选中项

    public NewClassAdapter(Context context, List<ClassifyBean> objects) {
        mContext = context;
        this.listData = objects;
    }

    /**
     * Calling this with the current index does nothing, which avoids redrawing every row. For
     * example, changeSelected(2) while mSelect is 2 returns at once, while changeSelected(3)
     * stores 3 and refreshes.
     */
    public void changeSelected(int positon) { //刷新方法
        if (positon != mSelect) {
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
        return listData == null ? null : listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final ClassifyBean bean = listData.get(position);
        // Clearing first keeps out the children of the row bound before. bean.list must be
        // non-null, because addAll throws NullPointerException on null.
        beans.clear();
        beans.addAll(bean.list);

        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_class_secondfragment, null);
        }
        TextView tv_girl_class = ViewHolder.get(convertView,R.id.tv_girl_class);
        SodukuGridView gv_second_class = ViewHolder.get(convertView, R.id.gv_second_class);

        if (beans != null) {
            tv_girl_class.setTag(beans);
            tv_girl_class.setText(bean.name);

            // 每行使用自己的副本，避免共用列表被后续行覆盖
            final NewClassSecondMenuAdapter secondAdapter = new NewClassSecondMenuAdapter(mContext, new ArrayList<>(beans),bean.level);
            // A new child adapter is created on every bind, even for recycled rows, so the grid
            // always shows this row's own children.
            gv_second_class.setAdapter(secondAdapter);

            secondAdapter.setOnItemClickListener(new NewClassSecondMenuAdapter.ItemClickListener() {
                @Override
                public void onItemClick(View view, Object object) {
                    // The cast relies on NewClassSecondMenuAdapter passing the SecondBean it
                    // stored as the tag. The level comes from the parent row's bean, not from the
                    // child.
                    String labelId = ((ClassifyBean.SecondBean) object).id;
                    ((MainActivity) mContext).goSerchLabel(labelId, bean.level);
                }
            });
        }
        return convertView;
    }


    @Override
    public void onClick(View v) {
        // The tag is cast before the id is checked, so a clicked view whose tag is of another type
        // throws ClassCastException whatever its id.
        ClassifyBean.SecondBean tag = (ClassifyBean.SecondBean) v.getTag();
        switch (v.getId()) {
            case R.id.tv_words:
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
        void click(View view, Object object);
    }

}
