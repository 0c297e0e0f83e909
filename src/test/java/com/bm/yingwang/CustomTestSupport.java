package com.bm.yingwang;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** What the custom-made tests share: a plain host for fragments no class hosts, pulling a list, its rows. */
public class CustomTestSupport {

	/** Hosts the fragment in a plain support FragmentActivity. */
	public static ActivityController<FragmentActivity> host(Fragment fragment) {
		ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
		host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		return host;
	}

	/** How many items the list's own adapter holds, headers and footers aside. */
	public static int count(AbsListView list) {
		Adapter adapter = list.getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		return adapter == null ? -1 : adapter.getCount();
	}

	/** The row on screen that shows the adapter's item at position, once the list is laid out. */
	public static View row(AbsListView list, int position) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		int headers = list instanceof android.widget.ListView ? ((android.widget.ListView) list).getHeaderViewsCount() : 0;
		return list.getChildAt(position + headers - list.getFirstVisiblePosition());
	}
}
