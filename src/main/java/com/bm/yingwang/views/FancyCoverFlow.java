/*
 * Cover-flow gallery. Static transformations are switched on so that getChildStaticTransformation
 * scales each child down by its distance from the gallery's center. The setters tune the smallest
 * scale, the pivot height and the distance at which the smallest scale is reached.
 */
package com.bm.yingwang.views;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * 封面流画廊: 离中心越远的项缩得越小(最小为 unselectedScale)
 */
@SuppressWarnings("deprecation")
public class FancyCoverFlow extends Gallery {
	private float unselectedScale = 0.75f;
	/** 缩小时向下靠的程度: 0 靠上, 0.5 居中, 1 靠下 */
	private float scaleDownGravity = 0.5f;
	/** 距中心多远(像素)时缩到最小 */
	private int actionDistance = Integer.MAX_VALUE;

	public FancyCoverFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Without this, the Gallery never asks for per-child transformations.
		setStaticTransformationsEnabled(true);
	}

	public void setUnselectedScale(float unselectedScale) {
		this.unselectedScale = unselectedScale;
	}

	public void setScaleDownGravity(float scaleDownGravity) {
		this.scaleDownGravity = scaleDownGravity;
	}

	public void setActionDistance(int actionDistance) {
		this.actionDistance = actionDistance;
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		int center = getWidth() / 2;
		int childCenter = child.getLeft() + child.getWidth() / 2;
		// By default, the full-effect distance is half the gallery plus half the child, which is
		// where a child reaches the edge. max(1, …) avoids dividing by zero.
		int distance = actionDistance == Integer.MAX_VALUE ? Math.max(1, getWidth() / 2 + child.getWidth() / 2)
				: Math.max(1, actionDistance);
		float effect = Math.min(1f, Math.abs(center - childCenter) / (float) distance);
		// With unselectedScale at 0.75 and a child halfway to the distance, the effect is 0.5 and
		// the scale is 0.875.
		float scale = 1f - (1f - unselectedScale) * effect;
		t.clear();
		t.setTransformationType(Transformation.TYPE_MATRIX);
		Matrix matrix = t.getMatrix();
		matrix.setScale(scale, scale);
		// The two translations move the scaling pivot to the child's horizontal center, at
		// scaleDownGravity of its height.
		matrix.preTranslate(-child.getWidth() / 2f, -child.getHeight() * scaleDownGravity);
		matrix.postTranslate(child.getWidth() / 2f, child.getHeight() * scaleDownGravity);
		return true;
	}
}
