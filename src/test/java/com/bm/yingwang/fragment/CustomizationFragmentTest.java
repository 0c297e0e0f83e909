/*
 * Drives the customization tab of MainActivity, which lists public custom orders five a page,
 * against the backend reset before each test. One test pages the list and follows a row and the
 * new-request button to their screens. The other holds AsyncTasks back to check that an answer
 * which comes before they run still reaches the list.
 */
package com.bm.yingwang.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.yingwang.R;
import com.bm.yingwang.TestSupport;
import com.bm.yingwang.activity.CustomizationActivity;
import com.bm.yingwang.activity.CustomizationDetailsActivity;
import com.bm.yingwang.activity.MainActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import static com.bm.yingwang.CustomTestSupport.count;
import static com.bm.yingwang.TestSupport.pull;
import static com.bm.yingwang.CustomTestSupport.row;

/** The public custom orders, paged, in MainActivity's customization tab. */
@RunWith(RobolectricTestRunner.class)
public class CustomizationFragmentTest {

	@Before
	public void reset() throws Exception {
		TestSupport.resetBackend();
	}

	@Test
	public void listsOrdersPagedAndOpensDetailsAndNewRequest() throws Exception {
		// setup() takes the activity through create, start and resume before the tab button is
		// clicked.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.tv_tab_customization).performClick();
		TestSupport.waitFor(() -> activity.findViewById(R.id.lv_customization) != null);
		final PullToRefreshListView list = activity.findViewById(R.id.lv_customization);
		final ListView rows = list.getRefreshableView();
		// The first page holds five orders, newest first, and a pull up (true) brings the next
		// five.
		TestSupport.waitFor(() -> count(rows) == 5);
		assertEquals("已完成旗袍", ((TextView) row(rows, 0).findViewById(R.id.tv_title_customization)).getText().toString());
		pull(list, true);
		TestSupport.waitFor(() -> count(rows) == 10);

		// A row opens the order's details by its order number, so row 1 gives the second order's
		// number.
		row(rows, 1).performClick();
		Intent details = shadowOf(activity).getNextStartedActivity();
		assertEquals(CustomizationDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("C2D0009", details.getStringExtra("order_num"));
		// The right-hand operate button in the title bar starts a new custom request.
		activity.findViewById(R.id.iv_right_operate2).performClick();
		assertEquals(CustomizationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aPullAnsweredBeforeTheListIsReadyIsShownOnceItIs() throws Exception {
		List<Runnable> delayed = new ArrayList<>();
		// AsyncTasks are queued in delayed instead of run, so the pull's answer arrives before the
		// work they hold.
		ShadowPausedAsyncTask.overrideExecutor(delayed::add);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.tv_tab_customization).performClick();
		TestSupport.waitFor(() -> activity.findViewById(R.id.lv_customization) != null);
		final PullToRefreshListView list = activity.findViewById(R.id.lv_customization);
		pull(list, false);
		// The pull's loading dialog closes once the answer is in, although the held tasks have not
		// run yet.
		TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		// Running the held tasks afterwards must still leave the first page's five rows showing.
		delayed.forEach(Runnable::run);
		TestSupport.waitFor(() -> count(list.getRefreshableView()) == 5);
	}
}
