/*
 * Hosts five order-list fragments in fl_container, switched by a row of five tabs. which holds the
 * selected tab (1 to 5) and prevous holds the one before it. onClick updates both, then
 * showHighLight marks the new tab, hideHighLight unmarks the old one, and showFragment swaps the
 * visible fragment. Fragments are created once per tab and found again by the tag TAG + which, so
 * switching back hides and shows existing instances instead of rebuilding them. init opens tab 1
 * before any click.
 */
package com.bm.yingwang.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.yingwang.R;
import com.bm.yingwang.fragment.OrderDoneFragment;
import com.bm.yingwang.fragment.OrderRefuningFragment;
import com.bm.yingwang.fragment.OrderUnDeliverFragment;
import com.bm.yingwang.fragment.OrderUnPayFragment;
import com.bm.yingwang.fragment.OrderUnReceiptFragment;

/**
 * 订单管理页面
 */
public class OrderManagementActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = "OrderManagement";
	private TextView topTitle;
	private ImageView ivBack;
	private RelativeLayout rl_top_1, rl_top_2, rl_top_3, rl_top_4, rl_top_5;
	/**
	 * which starts at 1 to match the fragment shown by init; prevous is 0 only until the first tab
	 * click, after which it always holds a tab number from 1 to 5.
	 */
	private int which = 1, prevous = 0;
	private Fragment currentFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_management);
		findViews();
		init();
		addListeners();
	}

	@Override
	public void findViews() {
		topTitle = (TextView) findViewById(R.id.tv_top_title);
		ivBack = (ImageView) findViewById(R.id.iv_back_operate);
		rl_top_1 = (RelativeLayout) findViewById(R.id.rl_top_1);
		rl_top_2 = (RelativeLayout) findViewById(R.id.rl_top_2);
		rl_top_3 = (RelativeLayout) findViewById(R.id.rl_top_3);
		rl_top_4 = (RelativeLayout) findViewById(R.id.rl_top_4);
		rl_top_5 = (RelativeLayout) findViewById(R.id.rl_top_5);
	}

	@Override
	public void init() {
		topTitle.setText("全部订单");

		// With which still 1 and no current fragment, this only adds the first fragment, with no
		// hide or show step.
		showFragment();
	}

	@Override
	public void addListeners() {
		ivBack.setOnClickListener(this);
		rl_top_1.setOnClickListener(this);
		rl_top_2.setOnClickListener(this);
		rl_top_3.setOnClickListener(this);
		rl_top_4.setOnClickListener(this);
		rl_top_5.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back_operate:
			finish();
			break;
		case R.id.rl_top_1:
			// Each tab case saves the old tab before setting the new one, so showHighLight can
			// compare them and hideHighLight knows which tab to clear.
			prevous = which;
			which = 1;
			showHighLight((RelativeLayout) v);
			break;
		case R.id.rl_top_2:
			prevous = which;
			which = 2;
			showHighLight((RelativeLayout) v);
			break;
		case R.id.rl_top_3:
			prevous = which;
			which = 3;
			showHighLight((RelativeLayout) v);
			break;
		case R.id.rl_top_4:
			prevous = which;
			which = 4;
			showHighLight((RelativeLayout) v);
			break;
		case R.id.rl_top_5:
			prevous = which;
			which = 5;
			showHighLight((RelativeLayout) v);
			break;
		default:
			break;
		}

	}

	/**
	 * 显示切换颜色
	 */
	private void showHighLight(RelativeLayout view) {
		// Clicking the tab that is already selected does nothing, so its fragment is not swapped.
		// For example, when tab 2 is clicked twice, the second click gives prevous=2 and which=2.
		if (prevous != which) {
			// 设定当前选定的背景颜色，取消其它选项颜色
			ImageView bg = (ImageView) view.getChildAt(0);
			// Child 0 of each tab is the highlight image and child 1 is the label; hideHighLight
			// assumes the same layout.
			TextView txt = (TextView) view.getChildAt(1);
			bg.setVisibility(View.VISIBLE);
			txt.setTextColor(Color.parseColor("#000000"));
			// 取消之前选定的颜色
			hideHighLight();
			// Runs after the highlight change, with which already set to the new tab, so the
			// fragment shown matches the highlighted tab.
			showFragment();
		}
	}

	/**
	 * 取消之前颜色选定
	 */
	private void hideHighLight() {
		RelativeLayout view = null;
		// prevous is a tab number here because onClick sets it before showHighLight calls this
		// method.
		switch (prevous) {
		case 1: {
			view = rl_top_1;
			break;
		}
		case 2: {
			view = rl_top_2;
			break;
		}
		case 3: {
			view = rl_top_3;
			break;
		}
		case 4: {
			view = rl_top_4;
			break;
		}
		case 5: {
			view = rl_top_5;
			break;
		}
		default:
			break;
		}
		ImageView bg = (ImageView) view.getChildAt(0);
		TextView txt = (TextView) view.getChildAt(1);
		bg.setVisibility(View.GONE);
		txt.setTextColor(Color.parseColor("#FFFFFF"));
	}

	/**
	 * 切换fragment
	 */
	private void showFragment() {
		// The tag is TAG plus the tab number, for example "OrderManagement3" for tab 3, so each
		// tab keeps a single fragment instance in the manager.
		Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG + which);
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		if (null == fragment) {
			switch (which) {
			case 1:
				fragment = new OrderUnPayFragment();
				break;
			case 2:
				fragment = new OrderUnDeliverFragment();
				break;
			case 3:
				fragment = new OrderUnReceiptFragment();
				break;
			case 4:
				fragment = new OrderDoneFragment();
				break;
			case 5:
				fragment = new OrderRefuningFragment();
				break;
			default:
				break;
			}
			fragmentTransaction.add(R.id.fl_container, fragment, TAG + which);
		}
		// On the first call currentFragment is null and the just-added fragment is visible by
		// default, so the hide and show steps are skipped.
		if (null != currentFragment) {
			fragmentTransaction.hide(currentFragment);
			fragmentTransaction.show(fragment);
		}
		// commitAllowingStateLoss lets the swap commit even after the activity state has been
		// saved, though the change can be lost if that state is restored.
		fragmentTransaction.commitAllowingStateLoss();
		// Stored so the next switch knows which fragment to hide.
		currentFragment = fragment;
	}

}
