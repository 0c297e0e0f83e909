/*
 * Converts between dp and px. dip2px delegates to DisplayUtil, and px2dip divides by the screen
 * density.
 */
package com.bm.yingwang.utils;

import android.content.Context;

/**
 * dp 和 px 的换算
 */
public class DensityUtil {

	public static int dip2px(Context context, float dip) {
		return DisplayUtil.dip2px(context, dip);
	}

	public static int px2dip(Context context, float px) {
		// Adding 0.5 before truncating rounds positive values to the nearest integer. For example,
		// 301 px at density 2 gives 150.5 + 0.5, which is 151.
		return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
