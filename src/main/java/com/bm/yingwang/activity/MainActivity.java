/*
 * Hosts seven tab pages in one container, with a bottom row of tab views. init builds all seven
 * fragments up front and shows tab 0. showTab hides the current fragment and shows or adds the
 * target, so each page instance is kept. The public flags and label let other pages open search on
 * the works tab, and back closes an open search first.
 */
package com.bm.yingwang.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.bm.yingwang.R;
import com.bm.yingwang.fragment.AllWrittenFragment;
import com.bm.yingwang.fragment.ClassesFragment;
import com.bm.yingwang.fragment.CustomMadeFragment;
import com.bm.yingwang.fragment.CustomizationFragment;
import com.bm.yingwang.fragment.HomePageFragment;
import com.bm.yingwang.fragment.TimesFragment;
import com.bm.yingwang.fragment.WorksFragment;

/**
 * 主界面: 底部一排标签切换各个页面, 首页在前
 */
public class MainActivity extends BaseActivity implements OnClickListener {
	/** 作品页的搜索面板是否打开 */
	public boolean isSearchView;
	/** 时光页的搜索面板是否打开 */
	public boolean timeSearchView;
	/** 作品页建好时是否按 searchLabel 搜索标签 */
	public boolean isLabelSearch;
	/**
	 * Label id held for the works page while isLabelSearch is set.
	 */
	public String searchLabel;

	private static final int[] TAB_IDS = { R.id.tv_tab_home, R.id.tv_tab_classes, R.id.tv_tab_works,
			R.id.tv_tab_times, R.id.tv_tab_customization, R.id.tv_tab_custom_made, R.id.tv_tab_written };
	/**
	 * fragments[i] and tabs[i] both belong to TAB_IDS[i], so the order of TAB_IDS must match the
	 * cases in newFragment.
	 */
	private final Fragment[] fragments = new Fragment[TAB_IDS.length];
	private final TextView[] tabs = new TextView[TAB_IDS.length];
	/**
	 * -1 means no tab is shown yet, which makes the first showTab skip the hide step.
	 */
	private int currentTab = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		findViews();
		init();
		addListeners();
	}

	@Override
	public void findViews() {
		for (int i = 0; i < TAB_IDS.length; i++) {
			tabs[i] = (TextView) findViewById(TAB_IDS[i]);
		}
	}

	@Override
	public void init() {
		for (int i = 0; i < TAB_IDS.length; i++) {
			fragments[i] = newFragment(i);
		}
		showTab(0);
	}

	@Override
	public void addListeners() {
		for (TextView tab : tabs) {
			tab.setOnClickListener(this);
		}
	}

	/** 标签对应的页面 */
	private Fragment newFragment(int tab) {
		switch (tab) {
		case 0:
			return new HomePageFragment();
		case 1:
			return new ClassesFragment();
		case 2:
			return new WorksFragment();
		case 3:
			return new TimesFragment();
		case 4:
			return new CustomizationFragment();
		case 5:
			return new CustomMadeFragment();
		case 6:
			return new AllWrittenFragment();
		default:
			return null;
		}
	}

	/** 切换到第 index 个标签的页面 */
	public void showTab(int index) {
		// Reselecting the current tab does nothing, and an index outside 0 to 6 throws on the
		// array access before this check can pass.
		if (fragments[index] == null || index == currentTab) {
			return;
		}
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (currentTab >= 0) {
			transaction.hide(fragments[currentTab]);
		}
		// A page is added to fl_main_content on its first visit and only shown afterwards, so it
		// is never added twice.
		if (fragments[index].isAdded()) {
			transaction.show(fragments[index]);
		} else {
			transaction.add(R.id.fl_main_content, fragments[index]);
		}
		transaction.commit();
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setSelected(i == index);
		}
		currentTab = index;
	}

	/** 打开作品页的搜索 */
	public void goSerchLabel() {
		showTab(2);
		// Runs the commit at once so the works fragment has its view before findViewById is called
		// on it.
		getSupportFragmentManager().executePendingTransactions();
		if (!isSearchView) {
			fragments[2].getView().findViewById(R.id.tv_right_operate1).performClick();
		}
	}

	/** 在作品页按标签搜索: 作品页还没建好时由它建好后按 searchLabel 搜索 */
	public void goSerchLabel(String labelId) {
		WorksFragment works = (WorksFragment) fragments[2];
		if (works.getView() == null) {
			searchLabel = labelId;
			isLabelSearch = true;
		} else {
			works.showSearchResultView(labelId);
		}
		showTab(2);
	}

	/** 分类页的二级分类: 同样在作品页按它搜索 */
	public void goSerchLabel(String labelId, String level) {
		goSerchLabel(labelId);
	}

	/** 返回键先关掉打开的搜索 */
	@Override
	public void onBackPressed() {
		if (isSearchView) {
			((WorksFragment) fragments[2]).showProduct();
		} else if (timeSearchView) {
			((TimesFragment) fragments[3]).showProduct();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		// Maps the tapped view back to its index, e.g. tv_tab_works gives 2.
		for (int i = 0; i < TAB_IDS.length; i++) {
			if (v.getId() == TAB_IDS[i]) {
				showTab(i);
			}
		}
	}
}
