/*
 * Flow layout. onMeasure and onLayout walk the children with the same wrapping rule: each child
 * goes to the right of the last with a 6dp gap, and a new row starts when it would pass the width.
 * onMeasure produces the sizes that onLayout then uses, so the two must keep the same rule.
 */
package com.bm.yingwang.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 自动换行的布局: 子控件从左到右排, 一行放不下就换到下一行
 */
public class AutoWrapLinearLayout extends ViewGroup {
	private final int gap;

	public AutoWrapLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 6dp in pixels; at density 2 that is 12.
		gap = (int) (6 * getResources().getDisplayMetrics().density);
	}

	public AutoWrapLinearLayout(Context context) {
		this(context, null);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			// An unspecified width means no limit, so every child stays on one row.
			width = Integer.MAX_VALUE;
		}
		int x = 0, y = 0, lineHeight = 0, maxX = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			measureChild(child, MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), heightMeasureSpec);
			// The x > 0 test keeps the first child of a row on that row even when it is wider than
			// the row.
			if (x > 0 && x + child.getMeasuredWidth() > width) {
				x = 0;
				y += lineHeight + gap;
				lineHeight = 0;
			}
			// With width 100, a gap of 12 and children 40 wide, the first child goes at 0 and the
			// second at 52, leaving x at 104. The third would end at 144, past 100, so it wraps.
			x += child.getMeasuredWidth() + gap;
			maxX = Math.max(maxX, x);
			lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
		}
		setMeasuredDimension(resolveSize(maxX, widthMeasureSpec), resolveSize(y + lineHeight, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l, x = 0, y = 0, lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (x > 0 && x + child.getMeasuredWidth() > width) {
				x = 0;
				y += lineHeight + gap;
				lineHeight = 0;
			}
			child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
			x += child.getMeasuredWidth() + gap;
			lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
		}
	}
}
