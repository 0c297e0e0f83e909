/*
 * Checks my custom orders in the four status lists: awaiting audit, delivery and receipt, and
 * done. Each fragment is hosted on its own through host with member 13800000001 logged in. rowsOf
 * waits for a list's rows, and the tests page them, open details and swipe a row away to delete
 * it. They rate an order, recreate a fragment's view and send the host through a stop and restart,
 * which stands for coming back from another screen. Assertions read the rows, the started intents,
 * the toasts and the backend's c2d_orders record.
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
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.SystemClock;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.bm.yingwang.Lists;
import com.bm.yingwang.R;
import com.bm.yingwang.TestSupport;
import com.bm.yingwang.activity.CustomizationDetailsActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My custom orders by status (0 awaiting audit, 1 awaiting delivery, 2 awaiting receipt, 7 done). */
@RunWith(RobolectricTestRunner.class)
public class MyCustomOrdersTest {

	@Before
	public void logIn() throws Exception {
		// The backend is reset before the login, so each test sees the seeded orders of the same
		// member.
		TestSupport.resetBackend();
		TestSupport.login("13800000001");
	}

	/**
	 * The list view inside the pull-to-refresh wrapper is returned only once it holds the expected
	 * number of rows.
	 */
	private static ListView rowsOf(FragmentActivity activity, int list, int expected) throws Exception {
		ListView rows = ((PullToRefreshListView) activity.findViewById(list)).getRefreshableView();
		TestSupport.waitFor(() -> count(rows) == expected);
		return rows;
	}

	private static String title(ListView rows, int position) {
		return ((TextView) row(rows, position).findViewById(R.id.tv_theme)).getText().toString();
	}

	private static void opensDetails(FragmentActivity activity, ListView rows, int position, String orderNum) {
		// The row's ll area opens the order's details with its order number as the only extra
		// checked.
		row(rows, position).findViewById(R.id.ll).performClick();
		android.content.Intent details = shadowOf(activity).getNextStartedActivity();
		assertEquals(CustomizationDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals(orderNum, details.getStringExtra("order_num"));
	}

	private static void swipeLeft(View view, float y) {
		// The swipe runs right to left over 100 ms. With a 480-pixel-wide view it goes down at x
		// 470, moves to 235 at 50 ms and lifts at x 10, all at the same height y.
		long now = SystemClock.uptimeMillis();
		float right = view.getWidth() - 10;
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, right, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, right / 2, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, y, 0));
	}

	@Test
	public void unAuditIsPagedOpensDetailsReloadsPageOneOnReturnAndSwipeDeletes() throws Exception {
		ActivityController<FragmentActivity> host = host(new UnAuditFragment());
		FragmentActivity activity = host.get();
		// The first page of orders awaiting audit holds five, and a pull up adds the sixth.
		ListView rows = rowsOf(activity, R.id.lv_unaudit, 5);
		assertEquals("待审核定制1", title(rows, 0));
		pull((PullToRefreshListView) activity.findViewById(R.id.lv_unaudit), true);
		TestSupport.waitFor(() -> count(rows) == 6);
		opensDetails(activity, rows, 0, "C2D0001");
		// Stopping and restarting the host stands for a return from the details screen. The list
		// reloads page one, so six rows fall back to five.
		host.pause().stop().restart().start().resume();
		TestSupport.waitFor(() -> count(rows) == 5);
		assertEquals("待审核定制1", title(rows, 0));

		View first = row(rows, 0);
		// The swipe is aimed at the middle of row 0, so the delete menu opened belongs to that
		// order.
		swipeLeft(rows, first.getTop() + first.getHeight() / 2f);
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// The popup's content view itself is the delete action.
		menu.getContentView().performClick();
		TestSupport.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(TestSupport.backendState("c2d_orders").contains("C2D0001"));
		// The deleted order drops out of the list, and the next order takes row 0.
		assertEquals("待审核定制2", title(rows, 0));
	}

	@Test
	public void unDeliverListsAwaitingDeliveryAndOpensDetails() throws Exception {
		FragmentActivity activity = host(new UnDeliverFragment()).get();
		ListView rows = rowsOf(activity, R.id.lv_undeliver, 1);
		assertEquals("待发货西装", title(rows, 0));
		opensDetails(activity, rows, 0, "C2D0007");
	}

	@Test
	public void unReceiptShowsEachOrdersPicturesAndRatesAnUnratedOrder() throws Exception {
		FragmentActivity pulled = host(new UnReceiptFragment()).get();
		// This first host is pulled up and kept as the stale list used at the end of the test. A
		// second, fresh host is then checked.
		ListView stale = rowsOf(pulled, R.id.lv_undeliver, 2);
		pull((PullToRefreshListView) pulled.findViewById(R.id.lv_undeliver), true);
		FragmentActivity activity = host(new UnReceiptFragment()).get();
		ListView rows = rowsOf(activity, R.id.lv_undeliver, 2);
		assertEquals("待收货大衣", title(rows, 0));
		// Row 1 is already rated: its rating button is hidden and its bar shows the stored four
		// stars.
		assertEquals(View.GONE, row(rows, 1).findViewById(R.id.tv_pingjia).getVisibility());
		assertEquals(4.0f, ((RatingBar) row(rows, 1).findViewById(R.id.rb_customization)).getRating(), 0);
		opensDetails(activity, rows, 0, "C2D0008");
		// C2D0008 has no picture; C2D0009's row, with three, recycled for it keeps none of them.
		View recycled = Lists.adapter(rows).getView(1, null, rows);
		assertEquals(View.VISIBLE, recycled.findViewById(R.id.iv_stylist_works3).getVisibility());
		recycled = Lists.adapter(rows).getView(0, recycled, rows);
		assertNull(((NetworkImageView) recycled.findViewById(R.id.iv_stylist_works1)).getImageURL());
		assertEquals(View.INVISIBLE, recycled.findViewById(R.id.iv_stylist_works2).getVisibility());
		assertEquals(View.INVISIBLE, recycled.findViewById(R.id.iv_stylist_works3).getVisibility());

		// Row 0 has no rating yet, so its button opens the rating dialog.
		row(rows, 0).findViewById(R.id.tv_pingjia).performClick();
		Dialog rating = ShadowDialog.getLatestDialog();
		((RatingBar) rating.findViewById(R.id.rb_customization)).setRating(5);
		rating.findViewById(R.id.tv_ok).performClick();
		TestSupport.waitFor(() -> "评价成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(TestSupport.backendState("c2d_orders").contains("\"order_num\":\"C2D0008\",\"member_id\":\"1\",\"order_title\":\"待收货大衣\""));
		// The stored rating for order 8 is written as 5.0.
		assertTrue(TestSupport.backendState("c2d_orders").matches(".*\"id\":\"8\",[^}]*\"star\":\"5.0\".*"));
		// The list pulled up before the rating reloads page 1 when its rating button is pressed.
		row(stale, 0).findViewById(R.id.tv_pingjia).performClick();
		TestSupport.waitFor(() -> row(stale, 0).findViewById(R.id.tv_pingjia).getVisibility() == View.GONE);
	}

	@Test
	public void doneListsFinishedOrdersAndOpensDetails() throws Exception {
		FragmentActivity activity = host(new DoneFragment()).get();
		ListView rows = rowsOf(activity, R.id.lv_unaudit, 1);
		assertEquals("已完成旗袍", title(rows, 0));
		opensDetails(activity, rows, 0, "C2D0010");
	}

	/** My custom-order lists, with their list view and rows in the seed. */
	private static final Class<?>[] LISTS = { UnAuditFragment.class, UnDeliverFragment.class, UnReceiptFragment.class, DoneFragment.class };
	/**
	 * The three arrays line up with LISTS by index. Two fragments share lv_undeliver and two share
	 * lv_unaudit, and the row counts are those of the seeded orders.
	 */
	private static final int[] LIST_IDS = { R.id.lv_unaudit, R.id.lv_undeliver, R.id.lv_undeliver, R.id.lv_unaudit };
	private static final int[] LIST_ROWS = { 5, 1, 2, 1 };

	@Test
	public void aRecreatedViewListsTheOrdersAgainAndAReturnTellsTheListItWasEmptied() throws Exception {
		for (int i = 0; i < LISTS.length; i++) {
			// Each fragment class is made through its no-argument constructor, so each must have
			// one.
			Fragment fragment = (Fragment) LISTS[i].newInstance();
			ActivityController<FragmentActivity> host = host(fragment);
			FragmentManager manager = host.get().getSupportFragmentManager();
			rowsOf(host.get(), LIST_IDS[i], LIST_ROWS[i]);
			// Detaching and then attaching destroys and recreates the fragment's view, and the
			// list must be filled again with the same orders.
			manager.beginTransaction().detach(fragment).commitNow();
			manager.beginTransaction().attach(fragment).commitNow();
			ListView rows = rowsOf(host.get(), LIST_IDS[i], LIST_ROWS[i]);
			// Stopping and restarting stands for coming back to the screen, which empties the rows
			// and reloads them.
			host.pause().stop().restart().start().resume();
			// The rows are emptied until the reload arrives; the list view must know it.
			assertEquals(rows.getAdapter().getCount(), rows.getCount());
			// The reload then brings back the same seeded count for each list.
			rowsOf(host.get(), LIST_IDS[i], LIST_ROWS[i]);
		}
	}

	@Test
	public void aFailedPullUpIsAskedForAgainAndADeleteAnsweredAfterLeavingIsShown() throws Exception {
		UnAuditFragment fragment = new UnAuditFragment();
		FragmentActivity activity = host(fragment).get();
		ListView rows = rowsOf(activity, R.id.lv_unaudit, 5);
		PullToRefreshListView list = activity.findViewById(R.id.lv_unaudit);
		TestSupport.whileOffline(() -> {
			// The offline pull up fails; waiting 1.5 s by the wall clock gives its failure time to
			// come back before the network returns.
			pull(list, true);
			final long end = System.currentTimeMillis() + 1500;
			TestSupport.waitFor(() -> System.currentTimeMillis() > end);
		});
		// Back online, the same pull up must ask for page 2 again, so the sixth order appears.
		pull(list, true);
		TestSupport.waitFor(() -> count(rows) == 6);

		View first = row(rows, 0);
		swipeLeft(rows, first.getTop() + first.getHeight() / 2f);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().performClick();
		// The fragment is removed before the delete is answered. Its toast must still appear and
		// the backend must still drop the order.
		activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
		TestSupport.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(TestSupport.backendState("c2d_orders").contains("C2D0001"));
	}
}
