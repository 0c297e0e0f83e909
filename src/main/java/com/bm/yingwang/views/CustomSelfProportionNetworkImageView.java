/*
 * Network image view sized like the self-fit variant: height = h*width/w, with w and h read from
 * the SelfFitImageView attributes.
 */
package com.bm.yingwang.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.bm.yingwang.R;

public class CustomSelfProportionNetworkImageView extends CustomNetworkImageView{
	int w = 1;
	int h = 1;
	public CustomSelfProportionNetworkImageView(Context context,
			AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SelfFitImageView);
		h = typedArray.getInt(R.styleable.SelfFitImageView_h, 1);
		w = typedArray.getInt(R.styleable.SelfFitImageView_w, 1);
		typedArray.recycle();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Example: w=4, h=3 and width 1000 give height 750. A zero width or a non-positive ratio
		// value falls back to the superclass measurement.
		if (width>0 && w > 0 && h > 0) {
			setMeasuredDimension(width, h*width/w);
		}else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

}
