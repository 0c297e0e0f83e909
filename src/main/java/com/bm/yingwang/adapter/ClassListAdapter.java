/*
 * Lists first-level categories, with each row holding its second-level categories as tappable
 * tags. The selected list is shared with the owning WorksFragment: taps append entries to it and
 * then call the fragment's notifyChange. Selection is keyed by second-level id, and a tap never
 * adds an id already present.
 */
package com.bm.yingwang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bm.yingwang.R;
import com.bm.yingwang.bean.ClassFirstBean;
import com.bm.yingwang.bean.ClassSecondBean;
import com.bm.yingwang.fragment.WorksFragment;
import com.bm.yingwang.views.AutoWrapLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 作品页筛选弹窗: 每行一个一级分类和它的二级分类; 点二级分类把 {id, name} 加进已选列表并刷新已选标签
 */
public class ClassListAdapter extends BaseAdapter implements View.OnClickListener {
	private final Context mContext;
	private final List<ClassFirstBean> data;
	private final AutoWrapLinearLayout tagContainer;
	/**
	 * Shared with the caller, not copied. Entries are maps with "id" and "name" keys, the form
	 * that onClick writes.
	 */
	private final ArrayList<Map<String, String>> selected;
	private final WorksFragment fragment;

	public ClassListAdapter(Context context, List<ClassFirstBean> data, AutoWrapLinearLayout tagContainer,
			ArrayList<Map<String, String>> selected, WorksFragment fragment) {
		mContext = context;
		this.data = data;
		this.tagContainer = tagContainer;
		this.selected = selected;
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_class_list, null);
		}
		ClassFirstBean bean = data.get(position);
		((TextView) convertView.findViewById(R.id.tv_class_name)).setText(bean.name);
		AutoWrapLinearLayout seconds = (AutoWrapLinearLayout) convertView.findViewById(R.id.second_container);
		// Rows are recycled, so old tags are cleared before the current row's second-level items
		// are added. A null list leaves the row with no tags.
		seconds.removeAllViews();
		if (bean.list != null) {
			for (ClassSecondBean second : bean.list) {
				TextView tv = (TextView) View.inflate(mContext, R.layout.tag, null);
				tv.setText(second.name);
				tv.setTag(second);
				tv.setOnClickListener(this);
				seconds.addView(tv);
			}
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
		ClassSecondBean second = (ClassSecondBean) v.getTag();
		// A tap on an id already present returns early without notifying the fragment. second.id
		// must be non-null.
		for (Map<String, String> map : selected) {
			if (second.id.equals(map.get("id"))) {
				return;
			}
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("id", second.id);
		map.put("name", second.name);
		selected.add(map);
		fragment.notifyChange();
	}
}
