/*
 * Hosts the user fragment and a menu panel that toggleMenu opens and closes. A successful
 * SEND_SOMETHING result is passed on to that fragment so it reloads its notes tab.
 */
package com.bm.yingwang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bm.yingwang.R;
import com.bm.yingwang.fragment.UserFragment;

/**
 * 用户页: 布局里的 UserFragment(R.id.fm_user) 显示登录用户的资料、标签页和私信; 右上角按钮开关菜单
 */
public class UserActivity extends BaseActivity {
	private View mMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user);
		findViews();
		init();
		addListeners();
	}

	@Override
	public void findViews() {
		mMenu = findViewById(R.id.ll_user_menu);
	}

	@Override
	public void init() {
	}

	@Override
	public void addListeners() {
	}

	/** 打开或收起菜单 */
	public void toggleMenu() {
		// Any state other than VISIBLE, including INVISIBLE, becomes VISIBLE, and VISIBLE becomes
		// GONE.
		mMenu.setVisibility(mMenu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 发表手记成功后刷新"手记"标签页
		if (requestCode == UserFragment.SEND_SOMETHING && resultCode == RESULT_OK) {
			((UserFragment) getSupportFragmentManager().findFragmentById(R.id.fm_user)).refreshWritten();
		}
	}
}
