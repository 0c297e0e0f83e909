/*
 * Binds a list of stylist products to cover rows that show a network image and an optional strip
 * with the old and new prices. Row views are cached in a private holder stored as the row's tag,
 * so a recycled row skips the findViewById lookups. Images load through the application's shared
 * image loader. Prices are parsed as doubles and formatted with a yuan sign.
 */
package com.bm.yingwang.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.yingwang.App;
import com.bm.yingwang.R;
import com.bm.yingwang.bean.StylistProBean;
import com.bm.yingwang.views.CustomNetworkImageView;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 款式列表适配器
 * 
 */
public class FancyCoverFlowAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater inflater;
	private List<StylistProBean> listData;
	
	
	public FancyCoverFlowAdapter(Context mContext, List<StylistProBean> listData) {
		this.mContext = mContext;
		inflater = LayoutInflater.from(this.mContext);
		this.listData = listData;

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
		// Every row comes from the else branch below with a holder set as its tag, so the cast on
		// a recycled row depends on rows only being built here.
		ViewHolder viewholder;
		if (convertView != null) {
			viewholder = (ViewHolder) convertView.getTag(); 
		} else {
			convertView = inflater.inflate(R.layout.menu_show_fragment_item, null);
			viewholder = new ViewHolder();
			viewholder.imageView = (CustomNetworkImageView) convertView.findViewById(R.id.civ_menu_fragment_show_item);
			viewholder.llBottom = (LinearLayout)convertView.findViewById(R.id.ll_bottom_price);
			viewholder.oldPrc = (TextView)convertView.findViewById(R.id.tv_recom_oldprc);
			viewholder.newPrc = (TextView)convertView.findViewById(R.id.tv_recom_newprc);
			convertView.setTag(viewholder);
		}
		
		StylistProBean coverBean = listData.get(position);
		viewholder.imageView.setDefaultImage(true);  
		
		if (null != coverBean) {
			viewholder.imageView.setImageUrl(coverBean.cover, App.getInstance().mImageLoader);
			
			// The pattern groups thousands and keeps two decimals: the string "1234.5" becomes
			// "1,234.50" and is shown as "¥ 1,234.50".
			DecimalFormat decimalFormat = new DecimalFormat("#,##0.00");
			// The price strip is hidden only when both prices are empty; one price is enough to
			// show it.
			if (TextUtils.isEmpty(coverBean.old_prc) && TextUtils.isEmpty(coverBean.new_prc)) {
				viewholder.llBottom.setVisibility(View.GONE);
			} else {
				viewholder.llBottom.setVisibility(View.VISIBLE);
			}
			// An empty price clears the text the recycled row showed last.
			if (!TextUtils.isEmpty(coverBean.old_prc)) {
				viewholder.oldPrc.setText("\u00a5 "+decimalFormat.format(Double.parseDouble(coverBean.old_prc)));
			} else {
				viewholder.oldPrc.setText("");
			}
			if (!TextUtils.isEmpty(coverBean.new_prc)) {
				viewholder.newPrc.setText("\u00a5 "+decimalFormat.format(Double.parseDouble(coverBean.new_prc)));
			} else {
				viewholder.newPrc.setText("");
			}
			// The old price is drawn struck through. Setting the flags replaces any flags the
			// paint already had, so anti-aliasing is set again together with the strike.
			viewholder.oldPrc.getPaint().setColor(Color.parseColor("#59b4af"));
			viewholder.oldPrc.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		}
		return convertView;
	}

	private static class ViewHolder {
		CustomNetworkImageView imageView;
		LinearLayout llBottom;		
		TextView oldPrc;		
		TextView newPrc;
	}
}
