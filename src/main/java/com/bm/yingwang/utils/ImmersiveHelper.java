/*
 * Turns vertical touch movement into hide and show callbacks. The caller feeds each MotionEvent to
 * processEvent. Once the finger has moved past the system touch slop from its down point, an
 * upward move reports PULL_UP and a downward move reports PULL_DOWN. The listener is notified only
 * when the state changes.
 */
package com.bm.yingwang.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 沉浸式助手
 * 　根据垂直滑动方向回调上拉（隐藏）或下拉（显示）状态
 * 
 */
public class ImmersiveHelper {
	public interface GestureListener {
		/**
		 * status:隐藏,显示
		 */
		void onStatusChange(int status);
	}

	public static final int FLING = 0;
	public static final int PULL_UP = 1;// 上拉
	public static final int PULL_DOWN = 2;

	private Context mContext;
	/**
	 * Taken from ViewConfiguration in init; a move must exceed this distance from the down point
	 * before any direction is judged.
	 */
	private int mTouchSlop = 0;
	private float mLastPointY;
	private int gesture = 0;
	private float mMovePointY = 0;
	private GestureListener gestureListener;

	public ImmersiveHelper(Context context, int status,
			GestureListener gestureListener) {
		mContext = context;
		gesture = status;
		this.gestureListener = gestureListener;
		init();
	}

	private void init() {

		mTouchSlop = ViewConfiguration.get(mContext).getScaledTouchSlop();
	}

	@SuppressLint("NewApi")
	public void processEvent(MotionEvent ev) {
		int action = ev.getAction();// 按下，移动，放开等动作
		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:// 按下事件
			mLastPointY = ev.getY();
			break;

		case MotionEvent.ACTION_MOVE:// MOVE事件
			float y = ev.getY();// y当前的移动值
			float yDiff = Math.abs(y - mLastPointY);// 移动总值
			// The distance is measured from the ACTION_DOWN point, but the direction is judged
			// against the previous move sample. Example: slop 8, down at 500, previous sample 495,
			// now 490: the diff of 10 exceeds 8 and 490 < 495, so the state becomes PULL_UP.
			if (yDiff > mTouchSlop) {
				// From any state except PULL_UP, only an upward move is checked; from PULL_UP,
				// only a downward move is checked, so the callbacks alternate.
				if (gesture != PULL_UP) {
					if (y < mMovePointY) {
						//隐藏
						System.out.println("隐藏");
						gesture = PULL_UP;
						upStatus();
					}
				} else if (gesture != PULL_DOWN) {
					if (y > mMovePointY) {
						//显示
						gesture = PULL_DOWN;
						downStatus();
					}
				}
			}
			// Updated on every move, even below the slop, so the direction is always judged
			// against the latest sample.
			mMovePointY = y;
			break;
		default:
			break;
		}
	}

	private void upStatus() {
		if (null != gestureListener)
			gestureListener.onStatusChange(PULL_UP);
	}

	private void downStatus() {
		if (null != gestureListener)
			gestureListener.onStatusChange(PULL_DOWN);
	}

	/**
	 * Example: clamp(5, 0, 3) gives 3 and clamp(-1, 0, 3) gives 0; if min exceeds max, min is
	 * returned.
	 */
	public static float clamp(float value, float min, float max) {
		return Math.max(Math.min(value, max), min);
	}
}
