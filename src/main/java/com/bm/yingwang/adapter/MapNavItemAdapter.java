/*
 * Shows the steps of a Baidu Map transit route, one row per step, with an icon for the kind of
 * step and its instruction text. Rows are inflated from the route-description item layout when no
 * recycled view is given, and their child views are looked up through ViewHolder.get.
 */
package com.bm.yingwang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.search.route.TransitRouteLine;
import com.bm.yingwang.R;
import com.bm.yingwang.utils.ViewHolder;

import java.util.List;

public class MapNavItemAdapter extends BaseAdapter {
	private List<TransitRouteLine.TransitStep> allStep;
	private Context mContext;
	public MapNavItemAdapter(Context context,List<TransitRouteLine.TransitStep> allStep) {
		this.mContext=context;
		this.allStep=allStep;
	}
	@Override
	public int getCount() {
		// A null step list yields no rows.
		return allStep==null? 0:allStep.size();
	}
	@Override
	public Object getItem(int position) {
		
		return allStep==null?null:allStep.get(position);
	}
	@Override
	public long getItemId(int position) {
		
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row keeps its inflated layout, so each bind has to overwrite the icon and
		// text it uses.
		if(convertView==null){
			convertView=View.inflate(mContext, R.layout.pop_map_nav_des_item, null);
		}
		//拿到组件
		ImageView iv_left_icon = ViewHolder.get(convertView, R.id.iv_left_icon);
		TextView tv_center_des = ViewHolder.get(convertView, R.id.tv_center_des);
		TextView tv_right_des = ViewHolder.get(convertView, R.id.tv_right_des);
		TransitRouteLine.TransitStep transitStep = allStep.get(position);
		if(transitStep!=null){
			TransitRouteLine.TransitStep.TransitRouteStepType stepType = transitStep.getStepType();
			transitStep.getDistance();
			transitStep.getDuration();
			transitStep.getEntrace();
			transitStep.getExit();
			String instructions = transitStep.getInstructions();
			transitStep.getVehicleInfo();
			transitStep.getWayPoints();
			
			
			// Only bus, subway and walking steps set an icon and text; any other step type leaves
			// the icon and text from the row's earlier use.
			switch (stepType) {
			case BUSLINE:
				iv_left_icon.setImageResource(R.drawable.map_nav_bus_icon);
				tv_center_des.setText(instructions);
				break;
			case SUBWAY:
				iv_left_icon.setImageResource(R.drawable.map_nav_metro_icon);
				tv_center_des.setText(instructions);
				break;
			case WAKLING:
				iv_left_icon.setImageResource(R.drawable.map_nav_foot_icon);
				tv_center_des.setText(instructions);
				break;
			}
			
			stepType.name().trim();
		}
		return convertView;
	}

}
