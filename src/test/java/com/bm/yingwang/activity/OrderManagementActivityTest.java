/*
 * Exercises the order screen's five tabs for member 1. Each tab's fragment is found by tag and
 * lists the orders of one status. The tests cover paging, payment by three methods,
 * swipe-to-delete, row buttons that start other screens, confirming receipt, and reloads after a
 * tab is recreated or the activity restarts. setUp resets the server data and logs in before
 * building the activity, so every test starts from the same seeded rows.
 */
package com.bm.yingwang.activity;

import static com.bm.yingwang.OrderTestSupport.tap;
import static com.bm.yingwang.OrderTestSupport.waitForRows;
import static com.bm.yingwang.TestSupport.backendState;
import static com.bm.yingwang.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.bm.yingwang.R;
import com.bm.yingwang.OrderTestSupport;
import com.bm.yingwang.TestSupport;
import com.bm.yingwang.bean.OrderDetailBean;
import com.bm.yingwang.fragment.OrderUnPayFragment;
import com.example.kefu.ui.LoginActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.unionpay.uppay.PayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.onekeyshare.OnekeyShare;

/** The order tabs, each listing the stand-in's orders of its status, and what their rows do. */
@RunWith(RobolectricTestRunner.class)
public class OrderManagementActivityTest {
	/**
	 * Tab headers in order: tab n, counted from 1, is TABS[n - 1].
	 */
	private static final int[] TABS = { R.id.rl_top_1, R.id.rl_top_2, R.id.rl_top_3, R.id.rl_top_4, R.id.rl_top_5 };
	private OrderManagementActivity activity;

	@Before
	public void setUp() throws Exception {
		TestSupport.resetBackend();
		TestSupport.login("13800000001");
		activity = Robolectric.buildActivity(OrderManagementActivity.class).setup().get();
	}

	private Fragment fragment(int tab) {
		// Tab fragments are registered under the tag OrderManagement followed by the tab number.
		return activity.getSupportFragmentManager().findFragmentByTag("OrderManagement" + tab);
	}

	/** Opens the tab and returns its list. */
	private View tab(int tab) {
		activity.findViewById(TABS[tab - 1]).performClick();
		// Idling the main looper runs the work queued by the click, so the fragment's view exists
		// before it is looked up.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		View view = fragment(tab).getView();
		// The unpaid tab has its own list id, lv_unpay. The other four share lv_listview.
		return view.findViewById(tab == 1 ? R.id.lv_unpay : R.id.lv_listview);
	}

	@Test
	public void eachTabListsTheOrdersOfItsStatusPaged() throws Exception {
		// Expected rows per tab for the seeded data: a full first page of ten unpaid orders, then
		// 1, 2, 2 and 1.
		int[] rows = { 10, 1, 2, 2, 1 };
		for (int tab = 1; tab <= 5; tab++) {
			waitForRows(tab(tab), rows[tab - 1]);
			// Opening a tab must hide every tab opened before it.
			for (int other = 1; other < tab; other++) {
				assertTrue(fragment(other).isHidden());
			}
		}
		View unpaid = tab(1);
		assertFalse(fragment(1).isHidden());
		((OrderUnPayFragment) fragment(1)).onPullUpToRefresh(null);
		waitForRows(unpaid, 11);
		((OrderUnPayFragment) fragment(1)).onPullDownToRefresh(null);
		waitForRows(unpaid, 10);
	}

	@Test
	public void payingAnOrderOutOfStockIsRefused() throws Exception {
		View unpaid = tab(1);
		waitForRows(unpaid, 10);
		// Paying the second unpaid row is refused by the server for lack of stock, and that
		// refusal reaches the user as a toast.
		tap(unpaid, 1, R.id.btn_order_pay_one);
		waitFor(() -> "商品库存不足".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void eachPaymentIsAnsweredUnpaid() throws Exception {
		View unpaid = tab(1);
		waitForRows(unpaid, 10);
		// As the branches below bear out, tv_photograph answers like Alipay, tv2 asks for a WeChat
		// prepay, and tv3 starts UnionPay's PayActivity.
		int[] methods = { R.id.tv_photograph, R.id.tv2, R.id.tv3 };
		for (final int method : methods) {
			// Resetting first makes the wait see the dialog opened by this tap rather than the one
			// from the previous method.
			ShadowDialog.reset();
			tap(unpaid, 0, R.id.btn_order_pay_one);
			waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(method) != null);
			ShadowDialog.getLatestDialog().findViewById(method).performClick();
			if (method == R.id.tv_photograph) {
				waitFor(() -> "用户中途取消".equals(ShadowToast.getTextOfLatestToast()));
			} else if (method == R.id.tv2) {
				waitFor(() -> "微信支付未完成: wx1".equals(ShadowToast.getTextOfLatestToast()));
				// WeChat is asked for the order's total in cents, for example 2999 becomes 299900.
				assertTrue(backendState("wxPrepays").contains("\"money\":\"299900\""));
			} else {
				waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
				Intent pay = shadowOf(activity).getNextStartedActivity();
				assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
				// The tn handed to PayActivity must be one the server issued.
				assertTrue(backendState("unionTns").contains("\"tn\":\"" + pay.getStringExtra("tn") + "\""));
			}
		}
		// After all three payments end unfinished, O1001 is still stored with status 1, unpaid.
		assertTrue(backendState("orders").contains("\"orderCode\":\"O1001\",\"memberId\":\"1\",\"orderStatus\":\"1\""));
	}

	@Test
	public void swipingARowLeftDeletesTheOrder() throws Exception {
		PullToRefreshListView unpaid = (PullToRefreshListView) tab(1);
		waitForRows(unpaid, 10);
		ListView list = unpaid.getRefreshableView();
		View row = list.getChildAt(1);
		// The swipe runs along the vertical centre of the second row, from x 300 to x 20 within
		// 100 ms, a leftward move.
		float y = row.getTop() + row.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 20, y, 0));
		// The swipe opens a popup whose content view is the delete action. Clicking it sends the
		// delete request.
		shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().performClick();
		waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(backendState("orders").contains("O1001"));
	}

	@Test
	public void rowButtonsOpenLogisticsAfterSaleShareAndChat() throws Exception {
		// The first unpaid row's service button starts LoginActivity, passing the row's status
		// text in the productPrice extra.
		tap(waitRows(1, 10), 0, R.id.iv_service);
		Intent chat = shadowOf(activity).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("待付款", chat.getStringExtra("productPrice"));
		// Only the awaiting-receipt tab's rows are tapped for logistics here.
		tap(waitRows(3, 2), 0, R.id.btn_order_logistics);
		assertEquals(LogisticsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		View done = waitRows(4, 2);
		tap(done, 0, R.id.btn_order_after_sale);
		Intent service = shadowOf(activity).getNextStartedActivity();
		assertEquals(ApplyForServiceActivity.class.getName(), service.getComponent().getClassName());
		tap(done, 0, R.id.btn_order_share);
		// Sharing a done order must build a link ending in that order's id, 1015.
		assertTrue(OnekeyShare.lastShown.url.endsWith("id=1015"));
	}

	@Test
	public void confirmingReceiptMovesTheOrderToDone() throws Exception {
		View waiting = waitRows(3, 2);
		tap(waiting, 0, R.id.btn_order_confirm);
		// The confirm dialog's OK sends the request, and the toast reports the gold gained.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
		waitFor(() -> "确认收货成功,金币+29".equals(ShadowToast.getTextOfLatestToast()));
		// The order leaves the awaiting-receipt list, going from 2 rows to 1, and joins the done
		// tab, going from 2 to 3.
		waitForRows(waiting, 1);
		waitRows(4, 3);
	}

	@Test
	public void aRecreatedTabListsItsOrdersAgainAndAReturnTellsTheUnpaidListItWasEmptied() throws Exception {
		int[] rows = { 10, 1, 2, 2, 1 };
		for (int tab : new int[] { 1, 2, 5 }) {
			waitForRows(tab(tab), rows[tab - 1]);
			// Detaching and reattaching destroys and recreates the fragment's view, which must
			// then load its rows again.
			activity.getSupportFragmentManager().beginTransaction().detach(fragment(tab)).commitNow();
			activity.getSupportFragmentManager().beginTransaction().attach(fragment(tab)).commitNow();
			waitForRows(tab(tab), rows[tab - 1]);
		}
		// A fresh activity, so its unpaid list is untouched by the recreations above.
		ActivityController<OrderManagementActivity> controller = Robolectric.buildActivity(OrderManagementActivity.class).setup();
		activity = controller.get();
		PullToRefreshListView unpaid = (PullToRefreshListView) tab(1);
		waitForRows(unpaid, 10);
		// Stopping and restarting makes the unpaid list reload when the activity returns.
		controller.pause().stop().restart().start().resume();
		// The rows are emptied until the reload arrives; the list view must know it.
		ListView list = unpaid.getRefreshableView();
		assertEquals(list.getAdapter().getCount(), list.getCount());
		waitForRows(unpaid, 10);
	}

	@Test
	public void weChatAndUnionPayRequestATotalWithCentsInFull() throws Exception {
		View unpaid = tab(1);
		waitForRows(unpaid, 10);
		for (final int method : new int[] { R.id.tv2, R.id.tv3 }) {
			((OrderDetailBean) OrderTestSupport.adapter(unpaid).getItem(0)).totalPayMoney = "4.99";
			ShadowDialog.reset();
			tap(unpaid, 0, R.id.btn_order_pay_one);
			waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(method) != null);
			ShadowDialog.getLatestDialog().findViewById(method).performClick();
		}
		waitFor(() -> backendState("wxPrepays").contains("\"money\":\"499\"") && backendState("unionTns").contains("\"amount\":\"499\""));
	}

	/**
	 * Opens a tab and waits for its rows, then returns the list so rows can be tapped.
	 */
	private View waitRows(int tab, int rows) throws Exception {
		View list = tab(tab);
		waitForRows(list, rows);
		return list;
	}
}
