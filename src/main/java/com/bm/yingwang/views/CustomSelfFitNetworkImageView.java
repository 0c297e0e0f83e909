/*
 * Network image view whose measured height follows a w:h ratio read from the SelfFitImageView
 * attributes, both defaulting to 1, with height = h*width/w.
 */
package com.bm.yingwang.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.bm.yingwang.R;

public class CustomSelfFitNetworkImageView extends CustomNetworkImageView{
	
	int w = 1;
	int h = 1;
	public CustomSelfFitNetworkImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SelfFitImageView);
		h = typedArray.getInt(R.styleable.SelfFitImageView_h, 1);
		w = typedArray.getInt(R.styleable.SelfFitImageView_w, 1);
		typedArray.recycle();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Falls back to normal measuring when the width is 0 or either ratio value is not
		// positive. Otherwise w=16, h=9 and width 320 give height 180; integer division rounds
		// down, and the width spec's mode is ignored.
		if (width>0 && w > 0 && h > 0) {
			setMeasuredDimension(width, h*width/w);
		}else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
