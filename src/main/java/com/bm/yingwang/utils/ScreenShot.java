/*
 * Captures the Activity's decor view from its drawing cache, crops off the status bar and a 48 dp
 * title bar, and writes the result as a JPEG at quality 100 to the given file.
 */
package com.bm.yingwang.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 *	截屏类
 *
 */
public class ScreenShot {

	/**
	 * 
	 * @param activity
	 *            当前的activity，需要截屏的图片从它里面获取
	 * @param filePath
	 *            要保存的文件
	 */
	public static void shoot(Activity activity, File filePath) {
		// A null file returns without capturing anything.
		if (filePath == null) {
			return;
		}
		if (!filePath.getParentFile().exists()) {
			filePath.getParentFile().mkdirs();
		}

		FileOutputStream outputStream = null;
		try {
			try {
				outputStream = new FileOutputStream(filePath);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			// A FileNotFoundException leaves the stream null, so the method returns with no
			// screenshot written.
			if (outputStream == null) {
				return;
			}
			takeScreenShot(activity).compress(
					Bitmap.CompressFormat.JPEG, 100, outputStream);
		} finally {
			if (outputStream != null) {
				try {
					outputStream.flush();
					outputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 截图
	 * 
	 * @param activity
	 * @return 图片bitmap
	 */
	private static Bitmap takeScreenShot(Activity activity) {
		// View是你需要截图的View
		View view = activity.getWindow().getDecorView();
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		Bitmap screen = view.getDrawingCache();

		// 获取状态栏高度
		Rect frame = new Rect();
		activity.getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(frame);
		// The title bar height is taken as a fixed 48 dp and converted to pixels; the status bar
		// height is the top of the visible display frame.
		int titleBarHeight = DensityUtil.dip2px(activity, 48);
		int statusBarHeight = frame.top;

		// 获取屏幕长和高
		
		int width = activity.getWindowManager().getDefaultDisplay()
				.getWidth();
		int height = activity.getWindowManager().getDefaultDisplay()
				.getHeight();
		// 去掉标题栏
		Bitmap cropped = Bitmap.createBitmap(screen, 0, statusBarHeight + titleBarHeight,
				width, height - statusBarHeight - titleBarHeight);
		// The cropped bitmap is built before the drawing cache is released.
		view.destroyDrawingCache();
		return cropped;
	}
}
