/*
 * Network image that adds nothing to CustomSelfFitNetworkImageView. Without h and w attributes,
 * the 1:1 default makes it square.
 */
package com.bm.yingwang.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 正方形的网络图片: 比例默认 1:1 的 CustomSelfFitNetworkImageView
 */
public class CustomSquareNetworkImageView extends CustomSelfFitNetworkImageView {

	public CustomSquareNetworkImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
