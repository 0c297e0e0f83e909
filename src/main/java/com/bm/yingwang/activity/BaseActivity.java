/*
 * Gives every screen a DialogHelper built in onCreate and short toasts from a string or a string
 * resource id; the three abstract hooks are not called here.
 */
package com.bm.yingwang.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.bm.yingwang.utils.DialogHelper;

/**
 * 所有界面的基类; 子类在 setContentView 之后自己调用 findViews、init、addListeners
 */
public abstract class BaseActivity extends FragmentActivity {
	/**
	 * Created in onCreate, so a subclass must call super.onCreate before it uses the progress
	 * dialog.
	 */
	public DialogHelper mDialogHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mDialogHelper = new DialogHelper(this);
	}

	public abstract void findViews();

	public abstract void init();

	public abstract void addListeners();

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void showToast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}
}
