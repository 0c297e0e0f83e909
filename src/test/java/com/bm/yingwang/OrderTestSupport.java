package com.bm.yingwang;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

/** What the order tests share: the rows of an order list and a tap on a row's button. */
public class OrderTestSupport {

	/** The list's own adapter, inside the header and footer wrapper the pull-to-refresh list adds. */
	public static ListAdapter adapter(View list) {
		ListView view = list instanceof PullToRefreshListView ? ((PullToRefreshListView) list).getRefreshableView() : (ListView) list;
		ListAdapter adapter = view.getAdapter();
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	/** Waits until the list holds that many rows. */
	public static void waitForRows(final View list, final int rows) throws Exception {
		TestSupport.waitFor(() -> adapter(list).getCount() == rows);
	}

	/** Taps a button of the row at the position, as the list shows it. */
	public static void tap(View list, int position, int button) {
		adapter(list).getView(position, null, null).findViewById(button).performClick();
	}
}
