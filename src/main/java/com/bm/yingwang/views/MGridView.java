/*
 * Non-scrolling grid for the category page; all of its behavior comes from SodukuGridView.
 */
package com.bm.yingwang.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 分类页用的不滚动 GridView, 同 SodukuGridView
 */
public class MGridView extends SodukuGridView {

	public MGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
