/*
 * Shows search terms as single-text rows in one of two styles, chosen at construction. With flag 0
 * the items must be WordsBean, and each keyword shows at 14sp on a hot-search background. With
 * flag 1 the items are plain Strings shown at 16sp. The list must not be null, since getCount
 * reads its size directly.
 */
package com.bm.yingwang.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bm.yingwang.R;
import com.bm.yingwang.bean.WordsBean;

import java.util.List;

public class NewSearchAdapter extends BaseAdapter {

	private List<?> list;
	private Context mContext;
	private int flag = 0;
	
	

	public NewSearchAdapter(List<?> list, Context mContext,int flag) {
		this.list = list;
		this.mContext = mContext;
		this.flag = flag;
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

	/**
	 * setBackground(Drawable) exists only from API 16, hence the annotation. flag is fixed per
	 * adapter, so every row takes the same branch and the flag 1 branch never meets a background
	 * set by flag 0. Any other flag leaves the row text unchanged.
	 */
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MyHolder holder;
		if(convertView==null){
			holder = new MyHolder();
			convertView = View.inflate(mContext, R.layout.item_newsearch,
					null);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			// The holder is kept in the view's tag, so a recycled row skips findViewById.
			convertView.setTag(holder);
		}else{
			holder = (MyHolder) convertView.getTag(); 
		}
		if(flag==0){
			 final WordsBean bean = (WordsBean) list.get(position);
			 holder.title.setText(bean.keyword);//显示
			 holder.title.setTextSize(14f);
			 holder.title.setTextColor(Color.BLACK);
		  holder.title.setBackground(mContext.getResources().getDrawable(R.drawable.hot_search_bg));
		}else if(flag==1){
			holder.title.setText((String) list.get(position));
			holder.title.setTextSize(16f);
			holder.title.setTextColor(Color.BLACK);
		}
		
		return convertView;
	}
	private class MyHolder {
		TextView title;
	}
}
