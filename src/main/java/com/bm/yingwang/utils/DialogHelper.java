/*
 * Shows and hides one reusable progress dialog for an activity, with a message that can change
 * before or while the dialog is shown.
 */
package com.bm.yingwang.utils;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * 加载中的进度对话框
 */
public class DialogHelper {
	private final Activity mActivity;
	private ProgressDialog mDialog;
	private String mMessage = "加载中...";

	public DialogHelper(Activity activity) {
		mActivity = activity;
	}

	public void setDialogMessage(String message) {
		mMessage = message;
		if (mDialog != null) {
			mDialog.setMessage(message);
		}
	}

	public void startProgressDialog() {
		// Showing a dialog for a finishing activity can fail, so the call is skipped in that case.
		if (mActivity.isFinishing()) {
			return;
		}
		// Created once and reused, so repeated start calls show the same dialog.
		if (mDialog == null) {
			mDialog = new ProgressDialog(mActivity);
			mDialog.setCanceledOnTouchOutside(false);
		}
		// The stored message is applied on every show, so a change made while the dialog was
		// hidden takes effect.
		mDialog.setMessage(mMessage);
		mDialog.show();
	}

	public void stopProgressDialog() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}
}
