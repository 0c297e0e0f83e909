/*
 * ImageView measured with the width spec passed for the height as well, so both sides get the same
 * constraint.
 */
package com.bm.yingwang.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 正方形的图片: 高度等于宽度
 */
public class CustomSquareImageView extends ImageView {

	public CustomSquareImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}
}
