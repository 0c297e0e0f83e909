/*
 * ImageView whose height follows its width by the h:w ratio from the SelfFitImageView attributes;
 * both parts default to 1.
 */
package com.bm.yingwang.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bm.yingwang.R;

/**
 * 按 h:w 的比例由宽度定高度的图片(属性 SelfFitImageView 的 h、w, 默认 1:1)
 */
public class CustomSelfProportionImageView extends ImageView {
	private int w = 1;
	private int h = 1;

	public CustomSelfProportionImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SelfFitImageView);
		h = typedArray.getInt(R.styleable.SelfFitImageView_h, 1);
		w = typedArray.getInt(R.styleable.SelfFitImageView_w, 1);
		typedArray.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		if (width > 0 && w > 0 && h > 0) {
			// Integer math truncates: with h=9, w=16 and a width of 1080, the height is 607. A
			// zero width or a non-positive part falls back to normal ImageView measuring.
			setMeasuredDimension(width, h * width / w);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
