/*
 * Layout manager for nested RecyclerViews. It only passes the context through, so it behaves as a
 * default vertical LinearLayoutManager.
 */
package com.bm.yingwang.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 列表里嵌套的 RecyclerView 用的布局管理器
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

	public WrapContentLinearLayoutManager(Context context) {
		super(context);
	}
}
