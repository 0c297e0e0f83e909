/*
 * Converts dp to px and reads the screen width in pixels from the display metrics.
 */
package com.bm.yingwang.utils;

import android.content.Context;

/**
 * 屏幕尺寸和单位换算
 */
public class DisplayUtil {

	public static int dip2px(Context context, float dip) {
		// Example: 10 dp at density 1.5 gives 15 + 0.5 = 15.5, which truncates to 15.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
