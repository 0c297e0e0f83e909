/*
 * Lists shop locations, each row showing a numbered label, the address and the straight-line
 * distance from one point given to the constructor. The bean is stored on the row's "go" view, and
 * a tap on it passes the view, that bean and GOTHERE to the ItemClick listener when both the
 * listener and the tag are present.
 */
package com.bm.yingwang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.bm.yingwang.R;
import com.bm.yingwang.bean.MyLocationBean;
import com.bm.yingwang.utils.ViewHolder;

import java.text.DecimalFormat;
import java.util.List;

public class StylistShopsAdapter extends BaseAdapter implements View.OnClickListener{

    private Context mContext;
    private List<MyLocationBean> listData;
    public static final int GOTHERE = 1;

    /**
     * Reference point for every row's distance; it is fixed at construction, as there is no
     * setter.
     */
    private LatLng locLatLng;

    private ItemClick itemClick;

    public StylistShopsAdapter(Context mContext, List<MyLocationBean> listData, LatLng locLatLng) {
        this.mContext = mContext;
        this.listData = listData;
        this.locLatLng = locLatLng;
    }

    public void setOnItemClickListener(ItemClick itemClick) {
        this.itemClick = itemClick;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_stylist_shops, null);
        }
        TextView tvName = ViewHolder.get(convertView, R.id.tv_shop_name);
        TextView tvDistance = ViewHolder.get(convertView, R.id.tv_shop_distance);
        TextView tvAddress = ViewHolder.get(convertView, R.id.tv_shop_address);
        TextView tvGo = ViewHolder.get(convertView, R.id.tv_go);

        MyLocationBean bean = listData.get(position);
        if (bean != null) {
            // The label is a fixed prefix plus the 1-based position, so position 0 shows number 1.
            tvName.setText("实体店 " + (position + 1));
            tvAddress.setText(bean.studioAddress);
            // Coordinates arrive as text; a null or non-numeric value makes parseDouble throw.
            LatLng shopLatLng = new LatLng(Double.parseDouble(bean.latitude), Double.parseDouble(bean.longitude));

            //获取两点间距离
            double distance = DistanceUtil.getDistance(shopLatLng, locLatLng);
            DecimalFormat f = new DecimalFormat("#,##0.0");
            // The distance is in metres; dividing by 1000 and keeping one decimal turns 1534 m
            // into "1.5".
            String dis = f.format(distance/1000);
            tvDistance.setText(dis + " KM");

            tvGo.setTag(bean);
            tvGo.setOnClickListener(this);
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        switch (v.getId()){
            case R.id.tv_go:
                if(itemClick != null && tag!=null){
                    itemClick.onClick(v, tag, GOTHERE);
                }
                break;
        }
    }

    public interface ItemClick {
        void onClick(View v, Object tag, int type);
    }
}
