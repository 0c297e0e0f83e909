/*
 * Shows the activity_classed layout and nothing more; the findViews, init and addListeners steps
 * that onCreate calls are all empty.
 */
package com.bm.yingwang.activity;

import android.os.Bundle;

import com.bm.yingwang.R;

public class ClassedActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_classed);
		findViews();
		init();
		addListeners();
	}

	@Override
	public void findViews() {

	}

	@Override
	public void addListeners() {

	}

	@Override
	public void init() {
	}
}
