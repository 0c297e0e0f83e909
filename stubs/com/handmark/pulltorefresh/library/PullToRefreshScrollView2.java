// Stand-in for a pull-to-refresh scroll view around the app's DiscrollView (not in the served pulltorefresh
// library; built on its PullToRefreshBase the way its PullToRefreshScrollView is).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.bm.yingwang.views.discrollview.DiscrollView;

public class PullToRefreshScrollView2 extends PullToRefreshBase<DiscrollView> {

	public PullToRefreshScrollView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}

	@Override
	protected DiscrollView createRefreshableView(Context context, AttributeSet attrs) {
		DiscrollView scrollView = new DiscrollView(context, attrs);
		scrollView.setId(R.id.scrollview);
		return scrollView;
	}

	@Override
	protected boolean isReadyForPullStart() {
		return mRefreshableView.getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		View child = mRefreshableView.getChildAt(0);
		return child != null && mRefreshableView.getScrollY() >= child.getHeight() - getHeight();
	}
}
