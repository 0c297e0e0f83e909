/*
 * Card view that animates the scroll of its content. smoothScrollTo starts a Scroller from the
 * current offset, and computeScroll advances it on each redraw until it finishes.
 */
package com.bm.yingwang.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.Scroller;

/**
 * 会员卡: 选中时内容平滑地向上移出(smoothScrollTo)
 */
public class CardItemView extends RelativeLayout {
	/** 是否是被选中抬起的卡 */
	public boolean isSelected;
	private final Scroller mScroller;

	public CardItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
	}

	/** 平滑滚动到 (x, y) */
	public void smoothScrollTo(int x, int y) {
		mScroller.startScroll(getScrollX(), getScrollY(), x - getScrollX(), y - getScrollY());
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			// Asking for another frame keeps computeScroll running until the Scroller reports the
			// end.
			postInvalidate();
		}
	}
}
