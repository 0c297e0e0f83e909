/*
 * Shows a private-message conversation, putting each message on the left or right layout depending
 * on whether the current user is its receiver. getItemViewType compares the message's receive_id
 * with the adapter's userId as integers, and getView uses that type to pick the layout for a new
 * row. Each row shows the message's icon through the shared image loader, along with its text and
 * creation date.
 */
package com.bm.yingwang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bm.yingwang.App;
import com.bm.yingwang.R;
import com.bm.yingwang.bean.MessageBean;
import com.bm.yingwang.utils.ViewHolder;
import com.bm.yingwang.views.CircleImageView;

import java.util.List;

/**
 * 私信适配器
 * 
 */
public class PrivateLetterAdapter extends BaseAdapter{
	private List<MessageBean> listData;
	private Context mContext;
	private String userId;
	private int type;
	
	public PrivateLetterAdapter(Context mContext, List<MessageBean> listData, String userId) {
		this.mContext = mContext;
		this.listData = listData;
		this.userId = userId;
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
	
	/**
	 * TYPE_1 means the current user received the message and uses the left layout; TYPE_2 covers
	 * every other message and uses the right layout.
	 */
	final int TYPE_1 = 0;
	final int TYPE_2 = 1;
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		MessageBean messageBean = listData.get(position);
		// Both ids are parsed as integers, so a null or non-numeric id throws
		// NumberFormatException. For example, receive_id "12" with userId "12" gives TYPE_1, and
		// "12" with "7" gives TYPE_2.
		int receiveId = Integer.valueOf(messageBean.receive_id);
		int mineId = Integer.valueOf(userId);

		if (receiveId == mineId) {
			return TYPE_1;
		} else {
			return TYPE_2;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageBean messageBean = listData.get(position);
		type = getItemViewType(position);

		// The layout is chosen only when a row is inflated; the list hands a row back only to a
		// position of the same view type, so a recycled view keeps the right side.
		if (convertView == null) {
			switch (type) {
			case TYPE_1:
				convertView = View.inflate(mContext,
						R.layout.item_activity_letter_left, null);
				break;
			case TYPE_2:
				convertView = View.inflate(mContext,
						R.layout.item_activity_letter_right, null);
				break;
			}
		}
		
		CircleImageView csniv_head = (CircleImageView) ViewHolder.get(convertView, R.id.csniv_head);
		TextView tv_letter = (TextView) ViewHolder.get(convertView, R.id.tv_letter);
		TextView tv_time = (TextView) ViewHolder.get(convertView, R.id.tv_time);
		csniv_head.setDefaultImage(true);
		
		if (null != messageBean) {
			csniv_head.setImageUrl(messageBean.icon, App.getInstance().mImageLoader);
			tv_letter.setText(messageBean.message);
			tv_time.setText(messageBean.createDate);
		}
		
		return convertView;
	}

}
