/*
 * Layout manager for the category brand list. It passes only the context through, so it is a
 * default vertical LinearLayoutManager.
 */
package com.bm.yingwang.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 分类页品牌列表的布局管理器 (竖直的 LinearLayoutManager)
 */
public class CustomlayoutManager extends LinearLayoutManager {

	public CustomlayoutManager(Context context) {
		super(context);
	}
}
