/*
 * A full-screen image viewer. It reads a list of image URLs and a start position from the
 * launching intent, then shows them in a ViewPager whose adapter builds one network image view per
 * page. A counter of the form "n/total" follows the selected page, and tapping any image closes
 * the screen. onCreate runs findViews before init because init uses mPager and mTvIndex.
 */
package com.bm.yingwang.views.zoomimage;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.yingwang.App;
import com.bm.yingwang.R;
import com.bm.yingwang.activity.BaseActivity;
import com.bm.yingwang.views.CustomNetworkImageView;

import java.util.ArrayList;

/**
 * 看大图: extra "selected_pic_view" 是图片地址列表, "current_position" 是先显示的那张; 左右滑动翻看, 点图片关闭
 */
public class ImagesViewerActivity extends BaseActivity implements View.OnClickListener {
	private ViewPager mPager;
	private TextView mTvIndex;
	private ArrayList<String> pics;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_images_viewer);
		findViews();
		init();
		addListeners();
	}

	@Override
	public void findViews() {
		mPager = (ViewPager) findViewById(R.id.vp_images);
		mTvIndex = (TextView) findViewById(R.id.tv_image_index);
	}

	@Override
	public void init() {
		pics = getIntent().getStringArrayListExtra("selected_pic_view");
		// A missing extra becomes an empty list, so getCount and showIndex can read pics.size()
		// without a null check.
		if (pics == null) {
			pics = new ArrayList<String>();
		}
		mPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pics.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Pages are matched by identity, because instantiateItem returns the very view it
				// added to the container.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// A fresh image view is built for every page the pager asks for and is loaded
				// through the app's shared image loader.
				CustomNetworkImageView image = new CustomNetworkImageView(ImagesViewerActivity.this, null);
				image.setScaleType(ImageView.ScaleType.FIT_CENTER);
				image.setDefaultImage(true);
				image.setImageUrl(pics.get(position), App.getInstance().mImageLoader);
				// The activity is each image's click listener, so a tap on any page reaches
				// onClick and finishes the screen.
				image.setOnClickListener(ImagesViewerActivity.this);
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// This removes the same object that instantiateItem returned for this position.
				container.removeView((View) object);
			}
		});
		int position = getIntent().getIntExtra("current_position", 0);
		mPager.setCurrentItem(position);
		// The counter is set here directly because the page-change listener is only registered
		// later, in addListeners.
		showIndex(position);
	}

	@Override
	public void addListeners() {
		mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndex(position);
			}
		});
	}

	private void showIndex(int position) {
		// The counter is one-based: position 2 with 5 pictures shows "3/5".
		mTvIndex.setText((position + 1) + "/" + pics.size());
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
