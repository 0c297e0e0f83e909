/*
 * In-memory bitmap cache for Volley's ImageLoader, built on LruCache, so the least recently used
 * bitmaps are evicted once the total size passes the limit.
 */
package com.bm.yingwang.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Volley 图片的内存缓存, 按字节计算大小
 */
public class BitmapLruCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

	/**
	 * maxSize is in bytes, because sizeOf below measures each entry in bytes.
	 */
	public BitmapLruCache(int maxSize) {
		super(maxSize);
	}

	@Override
	protected int sizeOf(String key, Bitmap bitmap) {
		// Bytes per row times the number of rows. For example, a 100×50 ARGB_8888 bitmap has
		// 400-byte rows and counts as 20000.
		return bitmap.getRowBytes() * bitmap.getHeight();
	}

	@Override
	public Bitmap getBitmap(String url) {
		return get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		put(url, bitmap);
	}
}
