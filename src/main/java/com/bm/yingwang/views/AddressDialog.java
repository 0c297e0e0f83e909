/*
 * Dialog that, when opened through showDialog, sizes its window to 90% of the screen height and
 * 97% of its width at 0.9 opacity.
 */
package com.bm.yingwang.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

public class AddressDialog extends Dialog {
	/**
	 * Set only by the three-argument constructor.
	 */
	private DialogInterface.OnCancelListener cancelListener;
	private Context context;

	public AddressDialog(Context context) {
		super(context);
		this.context = context;
	}
	public AddressDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.context = context;
		this.cancelListener = cancelListener;
	}
	

	public AddressDialog(Context context, int theme) {
		super(context, theme);
   		this.context = context;
	}

	/**
	 * The context must be an Activity for the cast to work. On a 1080x1920 display the window
	 * becomes 1047 wide (1080*0.97 truncated) and 1728 high.
	 */
	public void showDialog() {
		Window dialogWindow = this.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.alpha = 0.9f;
		WindowManager m = ((Activity) context).getWindowManager();
		Display d = m.getDefaultDisplay(); // 获取屏幕宽、高
		lp.height = (int) (d.getHeight() * 0.9); // 高度设置为屏幕的0.9
		lp.width = (int) (d.getWidth() * 0.97); // 宽度设置为屏幕宽的0.97
		dialogWindow.setAttributes(lp);
		show();
	}

}
