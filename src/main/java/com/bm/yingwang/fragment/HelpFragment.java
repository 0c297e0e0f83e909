/*
 * Shows a static page by inflating one fixed layout. The fragment holds no state or logic.
 */
package com.bm.yingwang.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bm.yingwang.R;

/**
 * 设置里的帮助页面
 */
public class HelpFragment extends Fragment {
	/**
	 * attachToRoot is false because the fragment manager adds the returned view to the container
	 * itself.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_help, container, false);
	}
}
