/*
 * Disk cache that keeps each stored object in its own file inside one directory, with an expiry
 * time written ahead of the object. The static get hands out one shared instance per absolute
 * directory path. put and getAsObject are synchronized on that instance, so writes and reads for
 * one directory never overlap. Expired, missing or unreadable entries all read as null.
 */
package com.bm.yingwang.cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 磁盘缓存: 每个key一个文件, 存对象和过期时间
 */
public class DataCache {
	/**
	 * Keyed by absolute path, so two File objects naming the same directory share one instance and
	 * one lock.
	 */
	private static final Map<String, DataCache> caches = new HashMap<String, DataCache>();
	private final File dir;

	private DataCache(File dir) {
		this.dir = dir;
	}

	public static synchronized DataCache get(File dir) {
		DataCache cache = caches.get(dir.getAbsolutePath());
		if (cache == null) {
			// The directory is created only when its instance is first made.
			dir.mkdirs();
			cache = new DataCache(dir);
			caches.put(dir.getAbsolutePath(), cache);
		}
		return cache;
	}

	private File file(String key) {
		// The file name is the key's hashCode written in decimal.
		return new File(dir, String.valueOf(key.hashCode()));
	}

	/**
	 * 保存对象, saveTime秒后过期
	 */
	public synchronized void put(String key, Serializable value, int saveTime) {
		try {
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)));
			try {
				// saveTime is widened to long before multiplying. For example, 3000000 seconds
				// becomes 3000000000 ms, which would not fit in an int.
				out.writeLong(System.currentTimeMillis() + saveTime * 1000L);
				out.writeObject(value);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			// A failed write may leave a partial file, so the file is removed and later reads find
			// nothing.
			file(key).delete();
		}
	}

	/**
	 * 读取对象, 没有或已过期返回null
	 */
	public synchronized Object getAsObject(String key) {
		File file = file(key);
		if (!file.exists()) {
			return null;
		}
		try {
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
			try {
				// The expiry long is read first, in the same order put writes it. An expired file
				// is deleted so it is not read again.
				if (in.readLong() < System.currentTimeMillis()) {
					file.delete();
					return null;
				}
				return in.readObject();
			} finally {
				in.close();
			}
		} catch (Exception e) {
			// Any read or deserialization failure is treated as a cache miss.
			return null;
		}
	}
}
