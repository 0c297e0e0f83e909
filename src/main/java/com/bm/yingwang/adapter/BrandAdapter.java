/*
 * Binds brand entries to rows of letter header, name and round logo, and finds the position where
 * a letter's group starts. A row shows its header only when it is the first entry whose letter
 * begins with the same character. As long as the list is grouped by letter, each group therefore
 * gets exactly one header.
 */
package com.bm.yingwang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.yingwang.App;
import com.bm.yingwang.R;
import com.bm.yingwang.bean.ClassifyBean;
import com.bm.yingwang.views.CircleImageView;

import java.util.List;

/**
 * 分类页的品牌列表 (按首字母排好), 每组首字母的第一个品牌上显示字母
 */
public class BrandAdapter extends RecyclerView.Adapter<BrandAdapter.Holder> {
	private final Context mContext;
	private final List<ClassifyBean.StudioListBean> list;

	public BrandAdapter(Context context, List<ClassifyBean.StudioListBean> list) {
		mContext = context;
		this.list = list;
	}

	/** 第一个首字母为 c 的品牌的位置, 没有时 -1 */
	public int getFirstPositionByChar(char c) {
		// Linear scan that compares first characters case-insensitively, so "a" and "A" fall in
		// the same group. Entries with a null or empty letter are skipped.
		for (int i = 0; i < list.size(); i++) {
			String letter = list.get(i).letter;
			if (letter != null && letter.length() > 0 && Character.toUpperCase(letter.charAt(0)) == Character.toUpperCase(c)) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_brand, parent, false));
	}

	@Override
	public void onBindViewHolder(Holder holder, int position) {
		ClassifyBean.StudioListBean bean = list.get(position);
		// With letters A, A, B, positions 0 and 2 show their header. A null or empty letter looks
		// up '#'; unless some entry's letter starts with '#', the lookup returns -1 and the header
		// stays hidden.
		boolean first = getFirstPositionByChar(bean.letter == null || bean.letter.isEmpty() ? '#' : bean.letter.charAt(0)) == position;
		holder.letter.setVisibility(first ? View.VISIBLE : View.GONE);
		holder.letter.setText(bean.letter);
		holder.name.setText(bean.name);
		holder.logo.setDefaultImage(true);
		holder.logo.setImageUrl(bean.logo, App.getInstance().mImageLoader);
	}

	@Override
	public int getItemCount() {
		return list == null ? 0 : list.size();
	}

	static class Holder extends RecyclerView.ViewHolder {
		final TextView letter, name;
		final CircleImageView logo;

		Holder(View view) {
			super(view);
			letter = (TextView) view.findViewById(R.id.tv_brand_letter);
			name = (TextView) view.findViewById(R.id.tv_brand_name);
			logo = (CircleImageView) view.findViewById(R.id.civ_brand_logo);
		}
	}
}
