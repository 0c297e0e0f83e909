/*
 * Binds a list of received private messages to list rows and turns taps on a row's avatar or reply
 * label into listener callbacks. getView fills each row from an AttentionListBean and stores that
 * bean as the tag of both clickable views, with this adapter as their one click listener. onClick
 * reads the tag back and picks the callback by view id. The list is held by reference, so the
 * caller changes it and then calls notifyDataSetChanged. Either listener may stay unset, and then
 * that tap does nothing.
 */
package com.bm.yingwang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bm.yingwang.App;
import com.bm.yingwang.R;
import com.bm.yingwang.bean.AttentionListBean;
import com.bm.yingwang.bean.UserFocusBean;
import com.bm.yingwang.utils.ViewHolder;
import com.bm.yingwang.views.CircleImageView;

import java.util.List;

/**
 * 收到的私信: 发信人头像、名字、内容、时间和"回复"; 点回复或头像交给监听者
 */
public class PrivateMessageAdapter extends BaseAdapter implements View.OnClickListener {
	private final Context mContext;
	private final List<AttentionListBean> listData;
	private OnReplyPrivateMessageListener replyListener;
	private OnUserAvatarClickListener avatarListener;

	public PrivateMessageAdapter(Context context, List<AttentionListBean> listData) {
		this.mContext = context;
		// The list is not copied, so the adapter shows whatever the caller's list holds at each
		// redraw.
		this.listData = listData;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView shows no rows instead of failing.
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
		// A recycled row keeps its inflated layout. Every field and both tags are bound again
		// below, so nothing from the row's previous message survives.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_private_message, null);
		}
		AttentionListBean bean = listData.get(position);
		CircleImageView head = ViewHolder.get(convertView, R.id.civ_message_head);
		TextView reply = ViewHolder.get(convertView, R.id.tv_message_reply);
		head.setDefaultImage(true);
		head.setImageUrl(bean.icon, App.getInstance().mImageLoader);
		((TextView) ViewHolder.get(convertView, R.id.tv_message_name)).setText(bean.name);
		((TextView) ViewHolder.get(convertView, R.id.tv_message_content)).setText(bean.message);
		((TextView) ViewHolder.get(convertView, R.id.tv_message_time)).setText(bean.create_date);
		// The tag is set on each bind, so a recycled view reports the message it shows now and not
		// the one it showed before.
		head.setTag(bean);
		reply.setTag(bean);
		head.setOnClickListener(this);
		reply.setOnClickListener(this);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		AttentionListBean bean = (AttentionListBean) v.getTag();
		// Both views share this listener, so the view id decides the action. A tap whose listener
		// is null is dropped.
		if (v.getId() == R.id.tv_message_reply && replyListener != null) {
			replyListener.onReplyPrivateMessage(bean);
		} else if (v.getId() == R.id.civ_message_head && avatarListener != null) {
			// The avatar listener takes a UserFocusBean, so one is built from the message: send_id
			// becomes studioId, and name and icon carry over as name and head.
			UserFocusBean user = new UserFocusBean();
			user.studioId = bean.send_id;
			user.name = bean.name;
			user.head = bean.icon;
			avatarListener.onUserAvatarClick(user);
		}
	}

	public void setOnReplyPrivateMessageListener(OnReplyPrivateMessageListener listener) {
		this.replyListener = listener;
	}

	public void setOnUserAvatarClickListener(OnUserAvatarClickListener listener) {
		this.avatarListener = listener;
	}

	public interface OnReplyPrivateMessageListener {
		void onReplyPrivateMessage(AttentionListBean message);
	}

	public interface OnUserAvatarClickListener {
		void onUserAvatarClick(UserFocusBean user);
	}
}
