/*
 * Sets up the process-wide services when the application starts: the chat helper, the Volley
 * request queue with a bitmap memory cache sized from the device memory class, two disk caches
 * under external storage, push messaging, and the Baidu map and location clients. A static
 * instance and a static context give other code access to these shared objects. The location
 * listener stores each network or GPS fix in the user_location_log preferences, publishes it
 * through bdLocation and then notifies LocationUtils. clearAppCache walks the internal files and
 * cache folders and the external cache folder, deleting entries modified before the call.
 */
package com.bm.yingwang;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.toolbox.ImageLoader;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.GeofenceClient;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.bm.yingwang.bean.TransModeBean;
import com.bm.yingwang.cache.BitmapLruCache;
import com.bm.yingwang.cache.DataCache;
import com.bm.yingwang.http.RequestManager;
import com.bm.yingwang.utils.LocationUtils;
import com.bm.yingwang.utils.MethodsCompat;
import com.example.kefu.DemoHelper;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public class App extends Application {

	public static Context applicationContext;
	// login user name
	public final String PREF_USERNAME = "username";

	public boolean getIsOpenWaterMark() {
		return isOpenWaterMark;
	}

	public final boolean isDebug = false;
	public final boolean isLog = BuildConfig.DEBUG;
	public BDLocation bdLocation;
	/**
	 * Set in both the constructor and onCreate, so getInstance returns this object as soon as the
	 * framework has constructed it, even before onCreate runs.
	 */
	static App instance;
	/**
	 * Divisor applied to the per-app memory class in megabytes; for example, a 64 MB class gives
	 * 64 / 8 = 8 MB for the bitmap cache.
	 */
	private final int RATE = 8;
	public TransModeBean mTransModeBean;

	public ImageLoader mImageLoader;
	public DataCache dataCache;
	public DataCache userCache;
	private boolean isOpenWaterMark = false;
	public LocationClient mLocationClient;
	public AppLocationListener mAppLocationListener;
	public GeofenceClient mGeofenceClient;

	public App() {
		instance = this;
	}
	
	public static synchronized App getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		applicationContext = this;
		instance = this;
		
		// 环信初始化SDK
		DemoHelper.getInstance().init(applicationContext);
		
		// init must run before the other setup steps, because it calls RequestManager.init, and
		// the image loader it builds needs the request queue that call creates.
		init();
		initJpush();
		initBaiduMap();
	}
	
	private String getAppName(int pID) {
		String processName = null;
		ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
		List processes = am.getRunningAppProcesses();
		Iterator i = processes.iterator();
		PackageManager pm = this.getPackageManager();
		while (i.hasNext()) {
			ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i.next());
			try {
				if (info.pid == pID) {
					pm.getApplicationLabel(pm.getApplicationInfo(info.processName, PackageManager.GET_META_DATA));
					processName = info.processName;
					return processName;
				}
			} catch (Exception e) {
			}
		}
		return processName;
	}

	private void initJpush() {
		JPushInterface.setDebugMode(isDebug);
		JPushInterface.init(this);
	}

	private void initBaiduMap() {
		// 在使用百度提供的服务前（例如Map）
		SDKInitializer.initialize(this);
		mLocationClient = new LocationClient(getApplicationContext());
		mAppLocationListener = new AppLocationListener();
		mLocationClient.registerLocationListener(mAppLocationListener);
		mGeofenceClient = new GeofenceClient(getApplicationContext());
		
	}

	private void init() {
		// 初始化RequestQueue，一定要初始化
		RequestManager.init(this);
		// 初始化ImageLoder
		ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// 设置缓存大小
		int maxSize = activityManager.getMemoryClass() / RATE;
		// maxSize is in megabytes and is converted to bytes here; the integer division above
		// yields 0 for any memory class below 8.
		mImageLoader = new ImageLoader(RequestManager.getRequestQueue(), new BitmapLruCache(maxSize * 1024 * 1024));
		File jsonCacheFile = new File(Environment.getExternalStorageDirectory() + "/YingWangTechnology/jsonCache/");
		// mkdirs creates every missing parent folder in the path, so DataCache.get receives a
		// folder that exists unless creation failed.
		if (!jsonCacheFile.exists()) {
			jsonCacheFile.mkdirs();
		}
		dataCache = DataCache.get(jsonCacheFile);
		
		File userCacheFile = new File(Environment.getExternalStorageDirectory() + "/YingWangTechnology/userCache/");
		if (!userCacheFile.exists()) {
			userCacheFile.mkdirs();
		}
		userCache = DataCache.get(userCacheFile);
		
		File PHOTO_DIR = new File(Environment.getExternalStorageDirectory().getPath() + "/YingWangTechnology/upload/");
		if (!PHOTO_DIR.exists()) {
			PHOTO_DIR.mkdirs();
		}
	}

	public class AppLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {

			// Only network and GPS fix types are persisted; each coordinate is stored as its
			// string form, so 31.2 is saved as "31.2".
			if (location != null && (location.getLocType() == BDLocation.TypeNetWorkLocation || location.getLocType() == BDLocation.TypeGpsLocation)) {
				double latitude = location.getLatitude();
				double longitude = location.getLongitude();

				// 只要有变化，无论如何都要修改定位记录
				SharedPreferences mPreferences = App.getInstance().getApplicationContext().getSharedPreferences("user_location_log", Context.MODE_PRIVATE);
				mPreferences.edit()
						.putString("latitude", latitude + "")
						.putString("longitude", longitude + "")
						.commit();
			}
			
			// 不管当前定位能不能获取，都要赋值
			bdLocation = location;
			LocationUtils.getInstance().notifyLocOK();
		}
	}

	public DataCache getCache() {
		return dataCache;
	}
	public DataCache getUserCache() {
		return userCache;
	}
	
	public void clearAppCache(Context context) throws Exception {
		// Each call passes the current time as the cutoff, so every entry last modified before the
		// call is a candidate for deletion.
		clearCacheFolder(getFilesDir(), System.currentTimeMillis());
		clearCacheFolder(new File(getDiscCacheDir(context)), System.currentTimeMillis());
		clearCacheFolder(getCacheDir(), System.currentTimeMillis());
		if (App.isMethodsCompat(android.os.Build.VERSION_CODES.FROYO)) {

			clearCacheFolder(MethodsCompat.getExternalCacheDir(App.this), System.currentTimeMillis());

		}
	}

	private static String getDiscCacheDir(Context context) {
		String cachePath = null;
		if (hasExternalCacheDir() && sdCardIsAvailable()) {
			cachePath = context.getExternalCacheDir().getPath();
		} else {
			// Fallback used when the external cache dir is unavailable: it builds the app-specific
			// cache path by hand under the external storage root.
			final String cacheDir = "/Android/data/" + context.getPackageName() + "/cache/";
			cachePath = Environment.getExternalStorageDirectory().getPath() + cacheDir;
		}
		return cachePath;
	}

	private int clearCacheFolder(File dir, long curTime) {
		int deletedFiles = 0;
		if (dir != null && dir.isDirectory()) {
			try {
				// If listFiles returns null, the loop throws, and the catch below returns the
				// count gathered so far.
				for (File child : dir.listFiles()) {
					if (child.isDirectory()) {
						deletedFiles += clearCacheFolder(child, curTime);
					}
					// Subfolders are emptied by recursion before this delete; File.delete fails on
					// a non-empty folder, so only emptied folders are counted.
					if (child.lastModified() < curTime) {
						if (child.delete()) {
							deletedFiles++;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return deletedFiles;
	}

	/**
	 * 判断当前版本是否兼容目标版本的方法
	 */
	public static boolean isMethodsCompat(int VersionCode) {
		// For example, on API 21 with a target of FROYO (8), 21 >= 8 returns true.
		int currentVersion = android.os.Build.VERSION.SDK_INT;
		return currentVersion >= VersionCode;
	}

	public static boolean hasExternalCacheDir() {
		return Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO;
	}

	public static boolean sdCardIsAvailable() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

}
