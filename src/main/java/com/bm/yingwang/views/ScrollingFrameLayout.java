/*
 * Collapsible area. An upward drag longer than the touch slop is intercepted from the children.
 * When the finger lifts, the sibling after this view in its parent gets a negative top margin
 * equal to this view's height, and the params are passed to the listener. setHeight can override
 * the height used for that margin, and setParams only makes the view visible again.
 */
package com.bm.yingwang.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 可收起的中间区域: 在它上面向上滑动时, 紧跟在它后面的那个控件上移盖住它, 并通知监听者
 */
public class ScrollingFrameLayout extends FrameLayout {
	private int height;
	private int headerHeight;
	private float downY;
	private final int touchSlop;
	private OnScrollingFrameLayoutHidedListener listener;

	public ScrollingFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/** 本区域的高度 */
	public void setHeight(int height) {
		this.height = height;
	}

	/** 上方头部的高度 */
	public void setHeaderHeight(int headerHeight) {
		this.headerHeight = headerHeight;
	}

	/** 重新显示前调用: 区域恢复可见 */
	public void setParams() {
		setVisibility(View.VISIBLE);
	}

	public void setOnScrollingFrameLayoutHidedListener(OnScrollingFrameLayoutHidedListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && downY - ev.getY() > touchSlop) {
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
			// Claiming the down event is needed to receive the later move and up events.
			return true;
		}
		if (event.getAction() == MotionEvent.ACTION_UP && downY - event.getY() > touchSlop) {
			hide();
		}
		return true;
	}

	private void hide() {
		ViewGroup parent = (ViewGroup) getParent();
		View next = parent.getChildAt(parent.indexOfChild(this) + 1);
		// Nothing changes without a next sibling or a listener.
		if (next == null || listener == null) {
			return;
		}
		MarginLayoutParams lp = (MarginLayoutParams) next.getLayoutParams();
		// A height set to 240 gives a topMargin of -240; with height left at 0, the current
		// laid-out height is used instead.
		lp.topMargin = -(height > 0 ? height : getHeight());
		listener.onHided(lp);
	}

	public interface OnScrollingFrameLayoutHidedListener {
		void onHided(MarginLayoutParams lp);
	}
}
