/*
 * Starts the camera or the gallery picker for the given activity, and resolves a returned image
 * Uri to a file path. The two constants are the request codes passed to startActivityForResult, so
 * the activity's onActivityResult tells the results apart by them. For a camera shot, the image is
 * in mCurrentPhotoFile, which is set just before the camera starts.
 */
package com.bm.yingwang.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * 拍照(结果码 3023)和从相册选图(结果码 3021), 结果回到 activity 的 onActivityResult
 */
public class TakePhoto {
	public static final int CAMERA_WITH_DATA = 3023;
	public static final int PHOTO_PICKED_WITH_DATA = 3021;
	private final Context mContext;
	private final Activity mActivity;
	/** 拍照时照片写入的文件 */
	public File mCurrentPhotoFile;

	public TakePhoto(Context context, Activity activity) {
		mContext = context;
		mActivity = activity;
	}

	/** 打开相机拍照, 照片写到 mCurrentPhotoFile */
	public void takeCropPhoto() {
		// Photos go into DCIM/Camera on external storage, which is created if missing.
		File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
		dir.mkdirs();
		// Named after the current time in milliseconds. The field must still hold this file when
		// onActivityResult runs.
		mCurrentPhotoFile = new File(dir, System.currentTimeMillis() + ".jpg");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// With EXTRA_OUTPUT the camera writes the full image to this file, so the result intent
		// need not carry it.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCurrentPhotoFile));
		mActivity.startActivityForResult(intent, CAMERA_WITH_DATA);
	}

	/** 从相册选一张图 */
	public void doPickPhotoFromGallery() {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		mActivity.startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
	}

	/** 图片 Uri 对应的文件路径(file: 直接取路径, content: 查媒体库) */
	public static String getKITKATPath(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		// A file Uri already carries the path.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		// Other Uris are looked up in the DATA column. The result is null when there is no cursor
		// or no row.
		Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			// The cursor is closed on every path, including when reading throws.
			cursor.close();
		}
	}
}
