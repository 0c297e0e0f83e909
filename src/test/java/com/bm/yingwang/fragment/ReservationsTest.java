/*
 * Robolectric tests that host the reservation fragments, wait for their pull-to-refresh lists to
 * fill from the test backend, and check rows, paging, recreation, resume and a confirmed receipt.
 * Every test starts from logIn, which resets the backend and signs in one member. rowsOf finds the
 * ListView inside the PullToRefreshListView and blocks until it holds a given row count. text
 * reads one field of one row. Changes on the server side are checked by matching the backend's
 * serialized JSON.
 */
package com.bm.yingwang.fragment;

import static com.bm.yingwang.CustomTestSupport.count;
import static com.bm.yingwang.CustomTestSupport.host;
import static com.bm.yingwang.TestSupport.pull;
import static com.bm.yingwang.CustomTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.bm.yingwang.Lists;
import com.bm.yingwang.R;
import com.bm.yingwang.TestSupport;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My reservations by status, paged, and confirming one received. */
@RunWith(RobolectricTestRunner.class)
public class ReservationsTest {

	/**
	 * Runs before every test. The backend is reset first so the seeded reservations start the same
	 * each time, and only then does the member log in against that fresh state.
	 */
	@Before
	public void logIn() throws Exception {
		TestSupport.resetBackend();
		TestSupport.login("13800000001");
	}

	/**
	 * Blocks until count reports exactly expected rows, because the fragment fills its list from
	 * an asynchronous request. It returns the same ListView object, so a later wait on it also
	 * sees rows added by later pages.
	 */
	private static ListView rowsOf(FragmentActivity activity, int expected) throws Exception {
		ListView rows = ((PullToRefreshListView) activity.findViewById(R.id.lv_reservations)).getRefreshableView();
		TestSupport.waitFor(() -> count(rows) == expected);
		return rows;
	}

	/**
	 * Builds the row at position with row and reads the TextView with the given id; the cast fails
	 * if that id names another kind of view.
	 */
	private static String text(ListView rows, int position, int id) {
		return ((TextView) row(rows, position).findViewById(id)).getText().toString();
	}

	@Test
	public void reservationsAreListedByStatusAndPaged() throws Exception {
		FragmentActivity activity = host(new ReservationsFragment("4")).get();
		// The fragment built with "4" shows a first page of five rows, each labelled 已完成.
		ListView done = rowsOf(activity, 5);
		assertEquals("已完成西装1", text(done, 0, R.id.tv_order_itemname));
		assertEquals("已完成", text(done, 0, R.id.tv_order_status));
		// pull with true is a pull-up that asks for the next page, so the list goes from 5 rows to
		// 6.
		pull((PullToRefreshListView) activity.findViewById(R.id.lv_reservations), true);
		TestSupport.waitFor(() -> count(done) == 6);

		// A second host built with "9" shows a single row labelled 已取消, so the constructor
		// argument decides which reservations are listed.
		ListView cancelled = rowsOf(host(new ReservationsFragment("9")).get(), 1);
		assertEquals("已取消马甲", text(cancelled, 0, R.id.tv_order_itemname));
		assertEquals("已取消", text(cancelled, 0, R.id.tv_order_status));
	}

	@Test
	public void aRecreatedListKeepsItsStatusAndAFailedPullUpIsAskedForAgain() throws Exception {
		ActivityController<FragmentActivity> host = host(new ReservationsFragment("4"));
		// recreate destroys and rebuilds the activity, so the rebuilt fragment must still list the
		// "4" reservations and show 已完成.
		host.recreate();
		ListView done = rowsOf(host.get(), 5);
		assertEquals("已完成", text(done, 0, R.id.tv_order_status));
		PullToRefreshListView list = host.get().findViewById(R.id.lv_reservations);
		// The toast count is read before going offline, so the wait ends only on a toast raised by
		// the failed pull, not one shown earlier.
		int toasts = ShadowToast.shownToastCount();
		TestSupport.whileOffline(() -> {
			pull(list, true);
			TestSupport.waitFor(() -> ShadowToast.shownToastCount() > toasts);
		});
		// The failed pull-up must not leave the list refreshing. The same pull-up retried online
		// must then bring in the sixth row, so the failed page was not counted as loaded.
		assertFalse(list.isRefreshing());
		pull(list, true);
		TestSupport.waitFor(() -> count(done) == 6);
	}

	@Test
	public void resumingWithRowsShownTellsTheListBeforeItReloads() throws Exception {
		// Both fragments go through the same resume check: ReservationsFragment("4") settles at 5
		// rows and ReservationsUnReceiptFragment at 2.
		for (Fragment fragment : new Fragment[] { new ReservationsFragment("4"), new ReservationsUnReceiptFragment() }) {
			ActivityController<FragmentActivity> host = host(fragment);
			int shown = fragment instanceof ReservationsFragment ? 5 : 2;
			ListView rows = rowsOf(host.get(), shown);
			// pause then resume makes the fragment reload while its rows are still on screen.
			host.pause().resume();
			// Growing the list by one pixel forces a layout pass. In that pass ListView compares
			// the adapter's count with the count it last saw, and it throws if the count changed
			// without a notification.
			rows.layout(rows.getLeft(), rows.getTop(), rows.getRight(), rows.getBottom() + 1);
			// After the reload the list settles back to the same row count.
			rowsOf(host.get(), shown);
		}
	}

	@Test
	public void rowsShowTheirOwnCoverAndConfirmingReceiptMarksTheReservationDone() throws Exception {
		FragmentActivity activity = host(new ReservationsUnReceiptFragment()).get();
		// The unreceipted list shows R0007 first and R0008 second.
		ListView rows = rowsOf(activity, 2);
		assertEquals("R0007", text(rows, 0, R.id.tv_unpay_ordercode));
		// R0008 has no cover: R0007's row recycled for it shows the default image, not R0007's cover.
		View recycled = Lists.adapter(rows).getView(1, Lists.adapter(rows).getView(0, null, rows), rows);
		assertNull(((NetworkImageView) recycled.findViewById(R.id.iv_order_detail)).getImageURL());
		// The row's button opens a confirmation dialog whose text is the string order_list_18.
		row(rows, 0).findViewById(R.id.btn_order_pay_one).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.order_list_18),
				((TextView) confirm.findViewById(R.id.tv_dialog_content)).getText().toString());
		// Confirming shows the toast 确认收货成功 and removes R0007, leaving R0008 as the only row.
		confirm.findViewById(R.id.tv_ok).performClick();
		TestSupport.waitFor(() -> "确认收货成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, count(rows));
		assertEquals("R0008", text(rows, 0, R.id.tv_unpay_ordercode));
		assertTrue(TestSupport.backendState("reservations").contains("\"order_code\":\"R0007\""));
		// The regex stays inside one JSON object because [^}]* cannot cross a closing brace. It
		// requires R0007's record to carry status "4", the same argument that ReservationsFragment
		// uses for its 已完成 list.
		assertTrue(TestSupport.backendState("reservations").matches(".*\"order_code\":\"R0007\",[^}]*\"status\":\"4\".*"));
	}
}
