/*
 * Binds followed or following users to rows with avatar, name and date, and reports taps on the
 * avatar or the cancel label to optional listeners. The type passed at construction decides once
 * whether the cancel label shows: only type 1 shows it. Both clickable views carry the row
 * position as their tag, and onClick looks the user up in the same list by that position. The list
 * must therefore still match the rows on screen when a tap arrives.
 */
package com.bm.yingwang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bm.yingwang.App;
import com.bm.yingwang.R;
import com.bm.yingwang.bean.AttentionBean;
import com.bm.yingwang.utils.ViewHolder;
import com.bm.yingwang.views.CircleImageView;

import java.util.List;

/**
 * 关注和粉丝: 头像、名字、关注时间; type 1 (我的关注) 每行有"取消关注", type 2 没有
 */
public class UserFollowAdapter extends BaseAdapter implements View.OnClickListener {
	private final Context mContext;
	private final List<AttentionBean> listData;
	/**
	 * Fixed for the adapter's life. A value of 1 shows the cancel label on every row, and any
	 * other value hides it.
	 */
	private final int type;
	private OnCancelFollowingListener cancelListener;
	private OnHeadClickListener headListener;

	public UserFollowAdapter(Context context, List<AttentionBean> listData, int type) {
		this.mContext = context;
		this.listData = listData;
		this.type = type;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return listData == null ? 0 : listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_user_follow, null);
		}
		AttentionBean bean = listData.get(position);
		CircleImageView head = ViewHolder.get(convertView, R.id.civ_follow_head);
		TextView cancel = ViewHolder.get(convertView, R.id.tv_follow_cancel);
		head.setDefaultImage(true);
		head.setImageUrl(bean.head, App.getInstance().mImageLoader);
		((TextView) ViewHolder.get(convertView, R.id.tv_follow_name)).setText(bean.name);
		((TextView) ViewHolder.get(convertView, R.id.tv_follow_date)).setText(bean.createDate);
		// GONE rather than INVISIBLE, so the hidden label takes no room in the row. Visibility is
		// set on every bind because rows are recycled.
		cancel.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
		// The position is stored instead of the bean, and the bean is fetched from listData again
		// at click time.
		head.setTag(position);
		cancel.setTag(position);
		head.setOnClickListener(this);
		cancel.setOnClickListener(this);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// Both tags are always Integer positions, as set in getView.
		int position = (Integer) v.getTag();
		if (v.getId() == R.id.tv_follow_cancel && cancelListener != null) {
			// The position is passed along so the caller can remove that row from the list and
			// refresh the view.
			cancelListener.onCancel(listData.get(position), position);
		} else if (v.getId() == R.id.civ_follow_head && headListener != null) {
			headListener.onClick(listData.get(position));
		}
	}

	public void setOnCancelFollowingListener(OnCancelFollowingListener listener) {
		this.cancelListener = listener;
	}

	public void setOnHeadClickListener(OnHeadClickListener listener) {
		this.headListener = listener;
	}

	public interface OnCancelFollowingListener {
		void onCancel(AttentionBean user, int position);
	}

	public interface OnHeadClickListener {
		void onClick(AttentionBean user);
	}
}
