/*
 * Badge text view that wraps its target. The constructor takes the target out of its parent and
 * puts a FrameLayout in its place, holding the target and the badge, then pins the badge to a
 * corner by FrameLayout gravity. It starts hidden, and show and hide toggle it.
 */
package com.bm.yingwang.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 角标: 放在目标控件的一角, show()/hide() 显示或隐藏
 */
public class BadgeView extends TextView {
	public static final int POSITION_TOP_LEFT = 1;
	public static final int POSITION_TOP_RIGHT = 2;
	public static final int POSITION_BOTTOM_LEFT = 3;
	public static final int POSITION_BOTTOM_RIGHT = 4;

	/** 把目标控件换成一个同样布局参数的 FrameLayout, 里面放目标和角标 */
	public BadgeView(Context context, View target) {
		super(context);
		setVisibility(View.GONE);
		// The target must already have a parent ViewGroup and layout params.
		ViewGroup parent = (ViewGroup) target.getParent();
		int index = parent.indexOfChild(target);
		ViewGroup.LayoutParams params = target.getLayoutParams();
		parent.removeView(target);
		FrameLayout container = new FrameLayout(context);
		container.addView(target, new FrameLayout.LayoutParams(params.width, params.height));
		container.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));
		// The container reuses the target's index and params, so sibling order and size stay as
		// they were.
		parent.addView(container, index, params);
		setBadgePosition(POSITION_TOP_RIGHT);
	}

	public void setBadgePosition(int position) {
		// Odd positions (1 and 3) are on the left and even ones on the right, while 1 and 2 are at
		// the top. For example, 4 gives BOTTOM|RIGHT.
		int vertical = position <= POSITION_TOP_RIGHT ? Gravity.TOP : Gravity.BOTTOM;
		int horizontal = position % 2 == 1 ? Gravity.LEFT : Gravity.RIGHT;
		((FrameLayout.LayoutParams) getLayoutParams()).gravity = vertical | horizontal;
		requestLayout();
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}
}
