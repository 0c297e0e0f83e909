/*
 * Lists StarListBean entries as rows of picture, name and sign, and reports taps on the picture to
 * a registered listener. getView reuses or inflates item_star_left, binds the bean's fields and
 * tags the picture with the bean. onClick is set on that picture; it maps the view id to a type
 * code and passes the code, with the tag, to ItemClickListener.click.
 */
package com.bm.yingwang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.yingwang.App;
import com.bm.yingwang.R;
import com.bm.yingwang.bean.StarListBean;
import com.bm.yingwang.utils.ViewHolder;
import com.bm.yingwang.views.CustomNetworkImageView;

import java.util.List;

public class StarListAdapter extends BaseAdapter implements
		View.OnClickListener {

	private List<StarListBean> listData;
	private Context mContext;

	public StarListAdapter(Context context, List<StarListBean> listData) {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		getItemViewType(position);
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_star_left, null);
		}
		StarListBean bean = listData.get(position);
		CustomNetworkImageView civ_image = (CustomNetworkImageView) ViewHolder.get(convertView,
				R.id.civ_star_image);
		TextView tv_name = (TextView) ViewHolder.get(convertView, R.id.tv_star_name);
		TextView tv_title = (TextView) ViewHolder.get(convertView, R.id.tv_star_title);

		civ_image.setDefaultImage(true);
		civ_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		civ_image.setOnClickListener(this);

		if (bean != null) {
			// The tag carries the bean to onClick, which hands it to the listener as the data
			// argument.
			civ_image.setTag(bean);
			civ_image.setImageUrl(bean.logoios, App.getInstance().mImageLoader);
			tv_name.setText(bean.stylistName);
			tv_title.setText(bean.sign);
		}

		return convertView;
	}

	@Override
	public void onClick(View v) {
		// -1 stands for any view id not listed below; the picture gives 0.
		int type = -1;
		switch (v.getId()) {
		case R.id.civ_star_image:
			type = 0;
			break;
		}
		// Taps that come before setOnItemClickListener, or after it is given null, are dropped
		// without notice.
		if (itemClickListener != null) {
			itemClickListener.click(v, type, v.getTag());
		}
	}

	public interface ItemClickListener {
		public void click(View v, int type, Object data);
	}

	/**
	 * Only one listener is held; a later setOnItemClickListener call replaces the earlier one.
	 */
	private ItemClickListener itemClickListener;

	public void setOnItemClickListener(ItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}
}
