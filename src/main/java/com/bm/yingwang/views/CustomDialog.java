/*
 * Dialog built from a theme resource, with the given layout set as its content.
 */
package com.bm.yingwang.views;

import android.app.Dialog;
import android.content.Context;

/**
 * 按主题和布局建的对话框
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context, int theme, int layout) {
		super(context, theme);
		setContentView(layout);
	}
}
