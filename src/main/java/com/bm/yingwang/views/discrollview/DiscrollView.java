/*
 * ScrollView that forwards each change of its vertical scroll position, new and old, to one
 * listener; horizontal offsets are dropped.
 */
package com.bm.yingwang.views.discrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 首页的滚动视图: 滚动位置变化时通知 ScrollChangeListener
 */
public class DiscrollView extends ScrollView {
	private ScrollChangeListener scrollChangeListener;

	public interface ScrollChangeListener {
		void onScrollChange(int t, int oldt);
	}

	public DiscrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollChangeListener(ScrollChangeListener listener) {
		scrollChangeListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// The base call runs first, so the view's own scroll handling is done before the listener
		// reacts.
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollChangeListener != null) {
			scrollChangeListener.onScrollChange(t, oldt);
		}
	}
}
