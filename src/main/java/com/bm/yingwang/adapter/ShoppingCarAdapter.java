/*
 * Lists HomeStylistBean rows, each drawn as a grid whose cells come from that bean's twoItemList.
 * getView takes the bean at the position and either inflates item_home_first or reuses the
 * recycled row through its tagged ViewHolder. It then hides the heading text and gives the grid a
 * fresh HomeFourthAdapter.
 */
package com.bm.yingwang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bm.yingwang.R;
import com.bm.yingwang.bean.HomeStylistBean;
import com.bm.yingwang.views.SodukuGridView;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCarAdapter extends BaseAdapter {

    /**
     * Keeps the grid and heading that are looked up once per inflated row; it is stored as the
     * row's tag so reused rows skip findViewById.
     */
    public final class ViewHolder {
        SodukuGridView gv_first2;
        TextView tv_class2;
    }

	private LayoutInflater inflater;
	/**
	 * Overwritten on every getView call with the current bean's list, so it only holds the list of
	 * the row bound last.
	 */
	private List<HomeStylistBean.TwoItemListBean> twoItemData = new ArrayList<>();
	private List<HomeStylistBean> listData;
	private Context mContext;

	public ShoppingCarAdapter(Context context,List<HomeStylistBean> listData) {
		this.mContext = context;
		this.listData = listData;
	}

	@Override
	public int getCount() {
		// A null list shows as an empty list instead of failing.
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
        ViewHolder holder;

		HomeStylistBean bean = listData.get(position);
		twoItemData = bean.twoItemList;

        inflater=(LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView==null) {
            convertView=inflater.inflate(R.layout.item_home_first, parent, false);
            holder=new ViewHolder();
            holder.gv_first2 = (SodukuGridView) convertView.findViewById(R.id.gv_first);
            holder.tv_class2 = (TextView) convertView.findViewById(R.id.tv_class);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder) convertView.getTag();
        }

		if (bean != null) {
            holder.tv_class2.setVisibility(View.GONE);
			// A new inner adapter is built on each bind, so a recycled row's grid shows the
			// current bean's items and not the previous row's.
			HomeFourthAdapter homeFourthAdapter = new HomeFourthAdapter(mContext,twoItemData);
			holder.gv_first2.setAdapter(homeFourthAdapter);
		}

		return convertView;
	}

}
