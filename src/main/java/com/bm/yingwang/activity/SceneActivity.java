/*
 * Shows a scene built only from intent extras, with no request made here. init sets the title and
 * abstract text, loads cover_url into the cover image through the app's image loader, and opens
 * url in the web view. Back closes the screen.
 */
package com.bm.yingwang.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.TextView;

import com.bm.yingwang.App;
import com.bm.yingwang.R;
import com.bm.yingwang.views.CustomNetworkImageView;

/**
 * 全景搭配: 显示传入的场景 (extras url, id, title, cover_url, abs_content), 正文为 url 的网页
 */
public class SceneActivity extends BaseActivity implements OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scene);
		findViews();
		init();
		addListeners();
	}

	@Override
	public void findViews() {
	}

	@Override
	public void init() {
		((TextView) findViewById(R.id.tv_top_title)).setText(getIntent().getStringExtra("title"));
		((TextView) findViewById(R.id.tv_scene_abs)).setText(getIntent().getStringExtra("abs_content"));
		CustomNetworkImageView cover = (CustomNetworkImageView) findViewById(R.id.iv_scene_cover);
		cover.setDefaultImage(true);
		cover.setImageUrl(getIntent().getStringExtra("cover_url"), App.getInstance().mImageLoader);
		String url = getIntent().getStringExtra("url");
		// The web view is left empty when no url extra was passed.
		if (url != null) {
			((WebView) findViewById(R.id.wv_scene)).loadUrl(url);
		}
	}

	@Override
	public void addListeners() {
		findViewById(R.id.iv_back_operate).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
