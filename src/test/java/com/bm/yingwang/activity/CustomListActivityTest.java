/*
 * Drives CustomListActivity with an id and a name extra. The title comes straight from the intent.
 * The grid fills with a first page of ten items, and a pull-up appends the next page. Tapping an
 * item's image starts CustomActivity with that item's id. The second test parks AsyncTask work so
 * that a pull can end before the load it races, and it checks that a refused category still ends a
 * refresh.
 */
package com.bm.yingwang.activity;

import static com.bm.yingwang.CustomTestSupport.count;
import static com.bm.yingwang.TestSupport.pull;
import static com.bm.yingwang.CustomTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.bm.yingwang.R;
import com.bm.yingwang.TestSupport;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** A bespoke category's items, paged; an item opens CustomActivity. */
@RunWith(RobolectricTestRunner.class)
public class CustomListActivityTest {

	@Test
	public void listsTheCategoryPagedAndOpensAnItem() throws Exception {
		Intent intent = new Intent().putExtra("id", "1").putExtra("name", "西装");
		CustomListActivity activity = Robolectric.buildActivity(CustomListActivity.class, intent).setup().get();
		assertEquals("西装", ((TextView) activity.findViewById(R.id.custom_title)).getText().toString());
		PullToRefreshGridView grid = activity.findViewById(R.id.gv_custom);
		GridView items = grid.getRefreshableView();
		// The first page arrives asynchronously, so the test waits for ten rows before reading the
		// header image and the first cell.
		TestSupport.waitFor(() -> count(items) == 10);
		assertEquals("http://backend.example/img/custom_title1.png",
				((NetworkImageView) activity.findViewById(R.id.iv_custom)).getImageURL());
		assertEquals("定制西装1号", ((TextView) row(items, 0).findViewById(R.id.tv_des1)).getText().toString());
		// After a pull with true, the count goes from 10 to 11. The next page is appended to the
		// first rather than replacing it.
		pull(grid, true);
		TestSupport.waitFor(() -> count(items) == 11);

		row(items, 0).findViewById(R.id.civ_product_image).performClick();
		Intent item = shadowOf(activity).getNextStartedActivity();
		assertEquals(CustomActivity.class.getName(), item.getComponent().getClassName());
		assertEquals("201", item.getStringExtra("id"));
	}

	@Test
	public void aPullAnsweredEarlyOrRefusedEndsItsRefresh() throws Exception {
		List<Runnable> delayed = new ArrayList<>();
		// Every AsyncTask submitted from here on is held in delayed instead of running, so the
		// test decides when background work proceeds.
		ShadowPausedAsyncTask.overrideExecutor(delayed::add);
		Intent intent = new Intent().putExtra("id", "1").putExtra("name", "西装");
		PullToRefreshGridView grid = Robolectric.buildActivity(CustomListActivity.class, intent)
				.setup().get().findViewById(R.id.gv_custom);
		// setRefreshing(false) enters the refreshing state without scrolling the header into view.
		// The pull that follows must still end it while the initial load is parked.
		grid.setRefreshing(false);
		pull(grid, false);
		TestSupport.waitFor(() -> !grid.isRefreshing());
		// Releasing the parked tasks afterwards must still fill the first page of ten.
		delayed.forEach(Runnable::run);
		TestSupport.waitFor(() -> count(grid.getRefreshableView()) == 10);

		// A category the server no longer has is refused with an error status.
		intent.putExtra("id", "99");
		PullToRefreshGridView gone = Robolectric.buildActivity(CustomListActivity.class, intent)
				.setup().get().findViewById(R.id.gv_custom);
		// Runs the parked tasks so that the new screen's load for id 99 reaches the server and its
		// error status is shown as a toast.
		delayed.forEach(Runnable::run);
		TestSupport.waitFor(() -> "param_error".equals(ShadowToast.getTextOfLatestToast()));
		gone.setRefreshing(false);
		pull(gone, false);
		// The second toast answers the pull's own reload of the refused category. After it, the
		// grid must not be left refreshing.
		TestSupport.waitFor(() -> ShadowToast.shownToastCount() == 2);
		assertFalse(gone.isRefreshing());
	}
}
