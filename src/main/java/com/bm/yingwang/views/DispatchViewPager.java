/*
 * ViewPager that decides, per gesture, whether its parent may intercept touches, so it can sit
 * inside another scrolling container. On down and up it blocks the parent. On move it compares the
 * distance from the last down or up point with the touch slop. Vertical travel past the slop, or a
 * rightward drag on the first page, hands the gesture to the parent. Horizontal travel past the
 * slop in other cases keeps it in the pager.
 */
package com.bm.yingwang.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class DispatchViewPager extends ViewPager{
	/**
	 * Minimum distance in pixels before a move counts as a drag, scaled for the device.
	 */
	private int mTouchSlop = 0;
	private float mLastMotionX = 0;
	private float mLastMotionY = 0;
	public DispatchViewPager(Context context) {
		super(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public DispatchViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		return super.dispatchTouchEvent(event);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		final float x = event.getX();
		final float y =  event.getY();
		
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Down records the start point that later move deltas are measured from.
			getParent().requestDisallowInterceptTouchEvent(true);
			mLastMotionX = x;
			mLastMotionY = y;
			break;
		case MotionEvent.ACTION_UP:
			getParent().requestDisallowInterceptTouchEvent(true);
			mLastMotionX = x;
			mLastMotionY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			// The last point is not updated on move, so each delta is the total travel since down;
			// a negative deltaX means the finger moved right.
			final float deltaX = mLastMotionX-x;
			final float deltaY = mLastMotionY-y;
			// Equal horizontal and vertical travel falls to the vertical branch.
			if (Math.abs(deltaX)>Math.abs(deltaY)) {
				if (Math.abs(deltaX) >= mTouchSlop) {
					if (getCurrentItem()==0) {
						if (deltaX < 0) {
							getParent().requestDisallowInterceptTouchEvent(false);
						}else {
							getParent().requestDisallowInterceptTouchEvent(true);
						}
					}else {
						getParent().requestDisallowInterceptTouchEvent(true);
					}
				}
			}else {
				//竖直滑动
				if (Math.abs(deltaY) >= mTouchSlop) {
					getParent().requestDisallowInterceptTouchEvent(false);
				}else {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
			}
			break;
		default:
			break;
		}
		// The pager's own intercept logic still decides what this view returns.
		return super.onInterceptTouchEvent(event);
	}
}
