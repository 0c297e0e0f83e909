/*
 * Lists HomeStylistBean rows in two layouts. The first five positions show the stylist's picture
 * above a horizontal strip of that stylist's itemList products, and later positions show a grid of
 * the twoItemList products. getItemViewType picks the layout by position, and getViewTypeCount
 * tells the list there are two layouts. The list therefore hands back recycled rows only to rows
 * of the same type, so casting the tag to ViewHolder or ViewHolder1 matches. Tapping the picture
 * opens StylistActivity with the stylist's id, logo and name.
 */
package com.bm.yingwang.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bm.yingwang.App;
import com.bm.yingwang.R;
import com.bm.yingwang.activity.StylistActivity;
import com.bm.yingwang.bean.HomeStylistBean;
import com.bm.yingwang.utils.WrapContentLinearLayoutManager;
import com.bm.yingwang.views.CustomSelfFitNetworkImageView;
import com.bm.yingwang.views.SodukuGridView;

import java.util.ArrayList;
import java.util.List;

public class StyleMuseumAdapter extends BaseAdapter implements View.OnClickListener, AdapterView.OnItemSelectedListener, ViewGroup.OnHierarchyChangeListener {
    /**
     * Holder for the layout of the first five rows: stylist picture and product strip.
     */
    public final class ViewHolder{
        CustomSelfFitNetworkImageView csniv_product;
        RecyclerView recycler_view;
    }
    /**
     * Holder for the grid layout used from position 5 onward.
     */
    public final class ViewHolder1{
        SodukuGridView gv_first2;
        TextView tv_class2;
    }

    private List<HomeStylistBean> listData;
    /**
     * Both lists are replaced on every getView call with the current bean's lists, so they only
     * reflect the row bound last.
     */
    private List<HomeStylistBean.TwoItemListBean> styleMuseumData = new ArrayList<>();
    private List<HomeStylistBean.TwoItemListBean> twoItemData = new ArrayList<>();
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Type ids must stay within 0 to TYPE_COUNT-1, because the list uses them as indexes into its
     * pools of recycled views.
     */
    final int TYPE_1 = 0;
    final int TYPE_2 = 1;
    final int TYPE_COUNT = 2;

    public StyleMuseumAdapter(Context context, List<HomeStylistBean> listData) {
        this.mContext = context;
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
    public int getItemViewType(int position) {
        // Example: positions 0 to 4 return TYPE_1, and position 5 and every later one return
        // TYPE_2.
        if (position < 5) {
            return TYPE_1;
        }else {
            return TYPE_2;
        }
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        ViewHolder1 holder1 = null;

        HomeStylistBean bean = listData.get(position);
        styleMuseumData = bean.itemList;
        twoItemData = bean.twoItemList;

        int itemViewType = getItemViewType(position);

        inflater=(LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView==null) {
            switch(itemViewType){
                case TYPE_1:
                    convertView=inflater.inflate(R.layout.item_home, parent, false);
                    holder=new ViewHolder();
                    holder.csniv_product = (CustomSelfFitNetworkImageView) convertView.findViewById(R.id.csniv_product1);
                    holder.csniv_product.setDefaultImage(true);
                    holder.recycler_view = (RecyclerView) convertView.findViewById(R.id.recycler_view);
                    // The layout manager is set once when the row is inflated; recycled rows keep
                    // it and only get a new adapter.
                    WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(mContext);
                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    holder.recycler_view.setLayoutManager(layoutManager);
                    convertView.setTag(holder);
                    break;

                case TYPE_2:
                    convertView=inflater.inflate(R.layout.item_home_first, parent, false);
                    holder1=new ViewHolder1();
                    holder1.gv_first2 = (SodukuGridView) convertView.findViewById(R.id.gv_first);
                    holder1.tv_class2 = (TextView) convertView.findViewById(R.id.tv_class);
                    convertView.setTag(holder1);
                    break;
            }
        }else {
            // The switch picks the holder class that matches the type. This works because
            // convertView comes from the pool for the same type.
            switch(itemViewType){
                case TYPE_1:
                    holder=(ViewHolder) convertView.getTag();
                    break;
                case TYPE_2:
                    holder1=(ViewHolder1) convertView.getTag();
                    break;
            }
        }

        if (bean != null) {
            switch(itemViewType){
                case TYPE_1:
                    holder.csniv_product.setImageUrl(bean.logoios, App.getInstance().mImageLoader);
                    holder.csniv_product.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The extras keyed stylist_id, stylistlogo and stylistName carry the
                            // row's member id, logo and name to StylistActivity.
                            Intent intent = new Intent(mContext, StylistActivity.class);
                            intent.putExtra("stylist_id", bean.memberId);
                            intent.putExtra("stylistlogo", bean.logo);
                            intent.putExtra("stylistName", bean.stylistName);
                            mContext.startActivity(intent);
                        }
                    });
                    // A new adapter on each bind means a recycled strip shows this row's itemList
                    // and not the previous row's.
                    StyleMuseumItemAdapter itemAdapter = new StyleMuseumItemAdapter(mContext, styleMuseumData);
                    //设置Adapter
                    holder.recycler_view.setAdapter(itemAdapter);
                    break;
                case TYPE_2:
                    holder1.tv_class2.setVisibility(View.GONE);
                    HomeFourthAdapter homeFourthAdapter = new HomeFourthAdapter(mContext,twoItemData);
                    holder1.gv_first2.setAdapter(homeFourthAdapter);
                    break;
            }
        }
        return convertView;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
    }

    @Override
    public void onClick(View v) {
        // -1 marks any id other than the stylist picture, which gives 0.
        int type = -1;
        switch (v.getId()) {
            case R.id.csniv_product1:
                type = 0;
                break;
        }
        if (itemClickListener != null) {
            itemClickListener.click(v, type, v.getTag());
        }
    }

    public interface ItemClickListener {
        public void click(View v, int type, Object data);
    }

    private ItemClickListener itemClickListener;

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
