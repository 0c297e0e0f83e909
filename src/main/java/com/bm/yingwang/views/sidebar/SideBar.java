/*
 * Vertical index bar of 27 entries, A to Z then #. onDraw splits the height into equal cells with
 * one letter per cell. onTouchEvent turns the touch y into a cell index and reports that letter,
 * or reports release on up and cancel.
 */
package com.bm.yingwang.views.sidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 竖排的 A-Z 字母条: 按住或滑到某个字母时通知 onChooseLetter, 松手时 onNoChooseLetter
 */
public class SideBar extends View {
	static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
			"P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnChooseLetterChangedListener listener;

	public interface OnChooseLetterChangedListener {
		void onChooseLetter(String string);

		void onNoChooseLetter();
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.parseColor("#666666"));
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
	}

	public void setOnChooseLetterChangedListener(OnChooseLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// A height of 540 gives cells of 20, and each letter's baseline sits three quarters of the
		// way down its cell.
		float cell = getHeight() / (float) LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++) {
			canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell * 0.75f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A y of 105 out of 540 gives 105/540*27 = 5.25, which is index 5, "F".
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		// Clamping maps touches dragged above or below the bar to A or #.
		index = Math.max(0, Math.min(LETTERS.length - 1, index));
		if (listener != null) {
			if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
				listener.onNoChooseLetter();
			} else {
				// This fires on every down and move, even when the letter has not changed.
				listener.onChooseLetter(LETTERS[index]);
			}
		}
		// Returning true keeps every move of the gesture coming here.
		return true;
	}
}
