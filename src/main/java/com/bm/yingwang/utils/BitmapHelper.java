/*
 * Reads image files scaled down by a power of two, and writes bitmaps as JPEG files into an upload
 * folder on external storage.
 */
package com.bm.yingwang.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片的缩放读取和保存
 */
public class BitmapHelper {
	/** 待上传图片的目录, 上传后清空 */
	public static final String UPLOAD_DIR = "/YingWangTechnology/upload/";

	/** 读图片文件, 按 reqWidth 缩小采样; reqWidth 不大于 0 时按原大小 */
	public static Bitmap decodeSampledBitmapFromResource(String path, int reqWidth) {
		if (path == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the image size, without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// Doubles the sample while the halved width still reaches reqWidth. Example: width 2000
		// and reqWidth 480 give 1000 and 500, which pass, and 250, which fails, so the sample is 4
		// and the bitmap decodes about 500 wide.
		while (reqWidth > 0 && options.outWidth / (sample * 2) >= reqWidth) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	/** 把图片存为 jpg 放进上传目录, 返回文件路径; 失败返回 null */
	public static String saveBitmap2file(Bitmap bitmap, int quality) {
		if (bitmap == null) {
			return null;
		}
		File dir = new File(Environment.getExternalStorageDirectory().getPath() + UPLOAD_DIR);
		dir.mkdirs();
		// nanoTime gives each saved file a fresh name, so earlier files in the folder are not
		// overwritten.
		File file = new File(dir, System.nanoTime() + ".jpg");
		// try-with-resources closes the stream on both success and failure.
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
			return file.getPath();
		} catch (IOException e) {
			return null;
		}
	}
}
