/*
 * Wraps a SideBar with a centered hint box. This view listens to the bar, shows the chosen letter
 * in the 64dp box and hides the box on release. It then passes both events on to its own listener,
 * if one is set.
 */
package com.bm.yingwang.views.sidebar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 带提示的字母条: 右边一条 SideBar, 选中字母时在中间显示该字母
 */
public class HintSideBar extends FrameLayout implements SideBar.OnChooseLetterChangedListener {
	private final SideBar sideBar;
	private final TextView hint;
	private SideBar.OnChooseLetterChangedListener listener;

	public HintSideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Density is truncated to an int, so at 1.5 the sizes use 1 and the box is 64 pixels.
		int dp = (int) getResources().getDisplayMetrics().density;
		hint = new TextView(context);
		hint.setGravity(Gravity.CENTER);
		hint.setTextSize(28);
		hint.setTextColor(Color.WHITE);
		hint.setBackgroundColor(Color.parseColor("#99000000"));
		hint.setVisibility(GONE);
		addView(hint, new LayoutParams(64 * dp, 64 * dp, Gravity.CENTER));
		sideBar = new SideBar(context, null);
		sideBar.setOnChooseLetterChangedListener(this);
		// The bar is 24dp wide and full height, placed at the right edge.
		addView(sideBar, new LayoutParams(24 * dp, LayoutParams.MATCH_PARENT, Gravity.RIGHT));
	}

	public void setOnChooseLetterChangedListener(SideBar.OnChooseLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	public void onChooseLetter(String string) {
		hint.setText(string);
		hint.setVisibility(VISIBLE);
		if (listener != null) {
			listener.onChooseLetter(string);
		}
	}

	@Override
	public void onNoChooseLetter() {
		hint.setVisibility(GONE);
		if (listener != null) {
			listener.onNoChooseLetter();
		}
	}
}
