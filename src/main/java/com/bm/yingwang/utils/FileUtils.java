/*
 * Recursively deletes the contents of a directory, through one shared instance.
 */
package com.bm.yingwang.utils;

import java.io.File;

/**
 * 文件操作
 */
public class FileUtils {
	private static final FileUtils instance = new FileUtils();

	public static FileUtils getInstance() {
		return instance;
	}

	/** 删除目录里的所有文件(含子目录里的) */
	public void deleteFiles(File dir) {
		File[] files = dir.listFiles();
		// listFiles returns null when dir is not a directory or cannot be read.
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				// Children are deleted first, so each subdirectory is empty by the time it is
				// deleted. The top directory itself is kept.
				deleteFiles(file);
			}
			file.delete();
		}
	}
}
