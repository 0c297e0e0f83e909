/*
 * Shows, in a WebView, the web page whose address arrives in the "url" intent extra, with a back
 * button and a share button. onCreate reads the extra, binds the views, configures and loads the
 * WebView, then wires the listeners. Links the page follows go through MyWebViewClient, which
 * opens native product or stylist screens for marker URLs and loads everything else in place. The
 * back key walks the WebView history before closing the screen. Sharing opens a OnekeyShare dialog
 * with the page link and a cached app-icon image.
 */
package com.bm.yingwang.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.bm.yingwang.utils.ScreenShot;
import com.bm.yingwang.utils.Tools;
import com.mob.tools.utils.R;

import java.io.File;
import java.io.FileOutputStream;

//广告显示
@SuppressLint("NewApi")
public class AdvertActivity extends BaseActivity {

	private ImageView advert_back;
	private WebView mWebView;
	/**
	 * Page address from the intent; init loads it, and shareProductInfo uses it as the share link
	 * whenever Tools.isNull does not report it empty.
	 */
	private String url;
	private ImageView advert_share;
	private String filePath;
	/**
	 * Full path of the cached share image that initImagePath builds, or null when building it
	 * threw.
	 */
	private String TEST_IMAGE;
	/**
	 * File name under the cache directory; initImagePath writes the file only when it is absent,
	 * so later calls reuse the existing file.
	 */
	private static final String FILE_NAME = "pic_lovely_cats.jpg";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The app's own resources are named in full because R in this file is the imported
		// com.mob.tools.utils.R.
		setContentView(com.bm.yingwang.R.layout.activity_advert);
		// Must run before init, which loads url into the WebView.
		getIntentData();
		findViews();
		init();
		addListeners();
	}

	@Override
	public void findViews() {
		advert_back = (ImageView) findViewById(com.bm.yingwang.R.id.advert_back);
		advert_share = (ImageView) findViewById(com.bm.yingwang.R.id.advert_share);
		mWebView = (WebView) findViewById(com.bm.yingwang.R.id.advert_webview);
	}

	@Override
	public void addListeners() {
		advert_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		advert_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				shareProductInfo();
			}
		});
	}

	@Override
	public void init() {
		// 设置支持缩放
		WebSettings settings = mWebView.getSettings();
		settings.setBuiltInZoomControls(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		// Wide viewport together with overview mode lays the page out at its declared width and
		// opens it zoomed out to fit the screen.
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		// Pinch zoom stays available through the built-in controls, but their on-screen buttons
		// are hidden.
		settings.setDisplayZoomControls(false);
		settings.setSavePassword(true);
		settings.setSaveFormData(true);
		settings.setJavaScriptEnabled(true);
		settings.setGeolocationEnabled(true);
		settings.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");
		settings.setDomStorageEnabled(true);
		mWebView.requestFocus();
		mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_INSET);

		mWebView.loadUrl(url);
		// 设置不用系统浏览器打开,直接显示在当前Webview
		mWebView.setWebViewClient(new MyWebViewClient());

	}

	public void getIntentData() {
		try {
			url = getIntent().getStringExtra("url");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// The URL is split on '=' before any null check, so a null URL throws here; for a
			// match the id is the text after the first '=', and a URL with no '=' throws on
			// urlParts[1].
			String[] urlParts = url.split("[=]");

			// Every branch returns true, so no outside browser opens. For example, "app:iid=42"
			// splits into "app:iid" and "42", and ProductDetailActivity receives id "42";
			// "app:iid" is tested before "app:did".
			if (url != null && url.contains("app:iid")) {
				// 在这里拦截Url,执行自己的代码
				Intent intent = new Intent(AdvertActivity.this,
						ProductDetailActivity.class);
				intent.putExtra("id", urlParts[1]);
				startActivity(intent);
				return true;
			} else if (url != null && url.contains("app:did")) {
				Intent intent = new Intent(AdvertActivity.this,
						StylistActivity.class);
				intent.putExtra("stylist_id", urlParts[1]);
				startActivity(intent);
				return true;
			}
			// Any other URL is loaded into this same WebView.
			mWebView.loadUrl(url);
			return true;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 设置回退
		// 覆盖Activity的onKeyDown(int keyCoder,KeyEvent event)方法
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
			mWebView.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * TEST_IMAGE becomes the R.getCachePath result followed by FILE_NAME. If that file is missing,
	 * it is created and filled with the app icon as a JPEG at quality 100. Any Throwable along the
	 * way clears TEST_IMAGE to null.
	 */
	private void initImagePath() {
		try {
			TEST_IMAGE = R.getCachePath(this, null) + FILE_NAME;
			File file = new File(TEST_IMAGE);
			if (!file.exists()) {
				file.createNewFile();
				Bitmap pic = BitmapFactory.decodeResource(getResources(),
						com.bm.yingwang.R.drawable.app_icon);
				FileOutputStream fos = new FileOutputStream(file);
				pic.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush();
				fos.close();
			}
		} catch (Throwable t) {
			t.printStackTrace();
			TEST_IMAGE = null;
		}
	}

	/**
	 * Takes a screenshot through ScreenShot.shoot into a fixed file under the external storage
	 * DCIM/Camera folder and keeps that path in filePath.
	 */
	private void saveCurrentImage() {

		filePath = Environment.getExternalStorageDirectory()
				+ "/DCIM/Camera/lovely_cats.jpg";
		// 不判断SD卡路径是否存在，若不存在保存的时候不能保存成功
		ScreenShot.shoot(this, new File(filePath));
	}

	public void shareProductInfo() {
		// The SDK is initialised and the image path prepared before the share dialog is built.
		ShareSDK.initSDK(this);

		initImagePath();

		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		// With a page url the page is shared as the link, with the app icon from initImagePath as
		// its image; otherwise filePath is used, which only saveCurrentImage sets, so it can still
		// be null here.
		if (!Tools.isNull(url)) {
			oks.setUrl(url);
			oks.setImagePath(TEST_IMAGE);
		} else {
			oks.setImagePath(filePath);// 确保SDcard下面存在此张图片
		}

		// 启动分享GUI
		oks.show(this);
	}
}
