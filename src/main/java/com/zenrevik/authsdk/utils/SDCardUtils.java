/*
 * Builds a folder tree under one root directory and reads and writes whole text files in it. The
 * root is chosen on first use: a ZenreVik folder on mounted external storage, or otherwise one
 * inside the app cache directory. Every path getter goes through getBasePath, so the first call
 * fixes the root and later changes in storage state do not move it. initPath creates the root and
 * its four subfolders up front, while getImgPath, getApksPath and writeFile also create their own
 * parent folders on demand.
 */
package com.zenrevik.authsdk.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 文件操作工具类
 */
public class SDCardUtils {
    private static final String BASE_DIR = "ZenreVik";        // 基础文件夹名称
    private final static String APKS_PATH = "apks";            // APK文件保存文件夹
    private static final String IMAGE_PATH = "image";          // 图片文件
    public static final String DATA_CACHES_PATH = "caches";    // 缓存文件
    public static final String DATA_PATH = "data";             // 本地数据数据
    public static final String SCENE_CACHE_FILE = "sceneCache";          // 场景数据缓存
    public static final String HOME_CACHE_FILE = "homeCache";            // 首页数据缓存
    public static final String CITY_ADDRESS_FILE_NAME = "cityCache";            // 城市数据缓存
    /**
     * Cached root path, empty until getBasePath first runs and then reused for the life of the
     * process.
     */
    private static String rootPath;    // 基础路径

    /**
     * 初始化存储路径
     */
    public static void initPath(Context context) {
        String path = getBasePath(context);
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }

        initFoldPath(context);
    }

    private static void initFoldPath(Context context) {
        makeSureFolderExist(getBasePath(context) + File.separator + DATA_CACHES_PATH);
        makeSureFolderExist(getBasePath(context) + File.separator + DATA_PATH);
        makeSureFolderExist(getBasePath(context) + File.separator + APKS_PATH);
        makeSureFolderExist(getBasePath(context) + File.separator + IMAGE_PATH);
    }

    /**
     * 获取基础路径，主要用于获取缓存地址
     */
    public static String getBasePath(Context context) {
        // Only the first call picks the location; later calls return the cached value even if a
        // different context is passed or the storage state has changed.
        if (TextUtils.isEmpty(rootPath)) {
            if (externalStorageWriteable()) {
                rootPath = Environment.getExternalStorageDirectory() + File.separator + BASE_DIR;
            } else {
                rootPath = context.getCacheDir().getAbsolutePath() + File.separator + BASE_DIR;
            }
        }
        return rootPath;
    }

    /**
     * 判断是否有已挂载的外存储
     */
    private static boolean externalStorageWriteable() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    /**
     * The name is appended under the image folder as given, so a value such as "a/b.png" yields
     * root/image/a/b.png, and its parent root/image/a is created before the path is returned.
     */
    public static String getImgPath(Context mContext, String imgUrl) {
        File file = new File(getBasePath(mContext) + File.separator + IMAGE_PATH + File.separator + imgUrl);
        makeSureFolderExist(file.getParent());
        return file.getAbsolutePath();
    }


    public static String getApksPath(Context mContext) {
        File file = new File(getBasePath(mContext) + File.separator + APKS_PATH);
        makeSureFolderExist(file.getAbsolutePath());
        return file.getAbsolutePath();
    }

    /**
     * 获取首页数据缓存路径
     */
    public static String getHomeCacheFilePath(Context context) {
        return getBasePath(context) + File.separator + DATA_CACHES_PATH + File.separator + HOME_CACHE_FILE;
    }

    public static String getHomeSceneCacheFilePath(Context context) {
        return getBasePath(context) + File.separator + DATA_CACHES_PATH + File.separator + SCENE_CACHE_FILE;
    }

    /**
     * 获取城市数据path
     */
    public static String getCityCacheFilePath(Context context) {
        return getBasePath(context) + File.separator + DATA_PATH + File.separator + CITY_ADDRESS_FILE_NAME;
    }

    // 确保文件夹存在。
    private static void makeSureFolderExist(String path) {
        File file = new File(path);
        // A plain file at the folder path would block mkdirs, so it is deleted first; the result
        // of mkdirs is not checked.
        if (file.isFile()) {
            file.delete();
        }
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * 读取指定文件文本
     */
    public static String readFile(String filePath) {
        File file = new File(filePath);
        // A missing path or a directory gives null, while an IOException mid-read still returns
        // the text read so far.
        if (!file.exists() || !file.isFile()) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        BufferedReader bReader = null;
        try {
            bReader = new BufferedReader(new FileReader(file));
            String cacheString = "";
            // readLine strips line terminators, so lines are joined with no separator, e.g.
            // "ab\ncd" comes back as "abcd".
            while ((cacheString = bReader.readLine()) != null) {
                builder.append(cacheString);
            }
            bReader.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            if (bReader != null) {
                try {
                    bReader.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }

        }
        return builder.toString();
    }

    /**
     * 向指定文件写数据
     */
    public static boolean writeFile(String writeStr, String filePath) {
        FileWriter fWriter = null;
        File file = new File(filePath);

        if (file.exists()) {
            file.delete();
        }

        // True only if creating, writing and closing the file all succeed; on an IOException the
        // earlier contents have already been deleted.
        boolean isSuccess = false;
        try {
            makeSureFolderExist(file.getParent());
            fWriter = new FileWriter(file.getAbsoluteFile(), false);
            fWriter.write(writeStr);
            fWriter.close();
            isSuccess = true;
        } catch (IOException ex) {
            ex.printStackTrace();
            isSuccess = false;
        } finally {
            if (fWriter != null) {
                try {
                    fWriter.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        return isSuccess;
    }

    /**
     *清除内部缓存
     */
    public static void cleanCache(Context context) {
        // deleteFile removes files only, so these three folders and their subfolders stay in place
        // but empty, and the data folder is not touched.
        deleteFile(getBasePath(context) + File.separator + APKS_PATH);
        deleteFile(getBasePath(context) + File.separator +IMAGE_PATH);
        deleteFile(getBasePath(context) + File.separator +DATA_CACHES_PATH);
    }

    /**
     * 异步清除图片文件
     */
    public static void cleanImgPath(final Context mContext) {
        // Deletion runs on a new background thread, so the method returns before the image folder
        // is emptied and gives no completion signal.
        Thread thread = new Thread() {
            @Override
            public void run() {
                deleteFile(getBasePath(mContext) + File.separator +IMAGE_PATH);
                super.run();
            }
        };

        thread.start();
    }

    /**
     * Recurses into subdirectories and deletes every regular file but never a directory, including
     * the one passed in; a missing path, a non-directory or a null listFiles result is ignored.
     */
    public static void deleteFile(String dirPathStr) {
        File dirPath = new File(dirPathStr);
        if (!dirPath.exists() || !dirPath.isDirectory()) {
            return;
        }

        File[] fileList = dirPath.listFiles();
        if (fileList != null && fileList.length > 0) {
            for (File file : fileList) {
                if (file.isFile()) {
                    file.delete();
                } else {
                    deleteFile(file.getAbsolutePath());
                }
            }
        }
    }



}
