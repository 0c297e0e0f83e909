package com.bm.yingwang;

import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;


/** What the notes and user-page tests share: rows of a (pull-to-refresh) list and its pull gestures. */
public class Lists {

	/** The list's own adapter, without the pull-to-refresh header and footer. */
	public static ListAdapter adapter(AbsListView list) {
		ListAdapter adapter = list.getAdapter();
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	public static int count(PullToRefreshBase<? extends AbsListView> list) {
		ListAdapter adapter = adapter(list.getRefreshableView());
		return adapter == null ? 0 : adapter.getCount();
	}

	/** Row i as the adapter builds it, with its listeners. */
	public static View row(PullToRefreshBase<? extends AbsListView> list, int i) {
		AbsListView view = list.getRefreshableView();
		return adapter(view).getView(i, null, view);
	}

	public static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

}
