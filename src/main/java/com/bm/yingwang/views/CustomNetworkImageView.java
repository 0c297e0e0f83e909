/*
 * Volley NetworkImageView with one switch that shows a shared placeholder drawable while loading
 * and on error.
 */
package com.bm.yingwang.views;

import android.content.Context;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;
import com.bm.yingwang.R;

/**
 * 网络图片: Volley 的 NetworkImageView, 可设加载中和失败时的默认图
 */
public class CustomNetworkImageView extends NetworkImageView {

	public CustomNetworkImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** true: 加载中和加载失败时显示默认图 */
	public void setDefaultImage(boolean show) {
		// 0 passes no resource for either state.
		int resId = show ? R.drawable.default_loader_image1 : 0;
		setDefaultImageResId(resId);
		setErrorImageResId(resId);
	}
}
