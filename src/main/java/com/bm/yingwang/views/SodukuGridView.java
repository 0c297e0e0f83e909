/*
 * GridView that measures its height against a large AT_MOST limit, so every row is laid out and
 * the parent does the scrolling.
 */
package com.bm.yingwang.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 九宫格: 不滚动的 GridView, 高度随内容展开 (放在可滚动的列表或页面里)
 */
public class SodukuGridView extends GridView {

	public SodukuGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The shift keeps the size within the bits a MeasureSpec has for it, leaving room for the
		// mode.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
