/*
 * Starts PayOrderListActivity with two unpaid orders of 899 each, a payment method and an amount
 * already saved, then presses pay. A remainder at or below zero marks both orders paid and
 * finishes with RESULT_OK. Otherwise Alipay finishes with RESULT_CANCELED, WeChat asks for a
 * prepay, and UnionPay starts PayActivity with a transaction number, each for the remainder in
 * cents, and the orders stay unpaid. setUp resets the server data so order and stock rows start
 * from the seed.
 */
package com.bm.yingwang.activity;

import static com.bm.yingwang.TestSupport.backendState;
import static com.bm.yingwang.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.bm.yingwang.R;
import com.bm.yingwang.TestSupport;
import com.bm.yingwang.bean.PayOrderBean;
import com.unionpay.uppay.PayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Paying several orders at once with the chosen method. */
@RunWith(RobolectricTestRunner.class)
public class PayOrderListActivityTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.resetBackend();
	}

	/** The screen for unpaid orders O1003 and O1004 (899 each), paid by the method less the saved money. */
	private PayOrderListActivity start(int payWay, float saveMoney) {
		// The total to pay is 899 + 899 = 1798, before the saved money is taken off.
		ArrayList<PayOrderBean> orders = new ArrayList<PayOrderBean>();
		for (String code : new String[] { "O1003", "O1004" }) {
			PayOrderBean bean = new PayOrderBean();
			bean.studioName = "陈设计工作室";
			bean.itemOrder = bean.new ItemOrderBean();
			bean.itemOrder.order_code = code;
			bean.itemOrder.total_pay_money = "899";
			orders.add(bean);
		}
		Intent intent = new Intent().putExtra("payorderlist", orders).putExtra("currentPayWay", payWay)
				.putExtra("saveMoney", saveMoney);
		PayOrderListActivity activity = Robolectric.buildActivity(PayOrderListActivity.class, intent).setup().get();
		// The list shows three rows for the two orders. Pay is pressed before returning, so
		// callers only wait for the outcome.
		assertEquals(3, ((ListView) activity.findViewById(R.id.lv_pay_order)).getCount());
		activity.findViewById(R.id.tv_pay).performClick();
		return activity;
	}

	@Test
	public void aTotalAtOrUnderZeroMarksTheOrdersPaid() throws Exception {
		// Saving 1798 leaves a remainder of 1798 - 1798 = 0, so no payment service is asked and
		// both orders go straight to status 2.
		PayOrderListActivity activity = start(1, 1798);
		waitFor(activity::isFinishing);
		assertEquals("确认成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		String orders = backendState("orders");
		assertTrue(orders.contains("\"orderCode\":\"O1003\",\"memberId\":\"1\",\"orderStatus\":\"2\""));
		assertTrue(orders.contains("\"orderCode\":\"O1004\",\"memberId\":\"1\",\"orderStatus\":\"2\""));
		// Marking the orders paid also updates a product row's item_quantity to 3.
		assertTrue(backendState("products").contains("\"item_quantity\":\"3\""));
	}

	@Test
	public void alipayAnswersUnpaidAndTheOrdersStayUnpaid() throws Exception {
		// payWay 1 answers with the cancel toast and RESULT_CANCELED, and order O1003 keeps status
		// 1.
		PayOrderListActivity activity = start(1, 0);
		waitFor(activity::isFinishing);
		assertEquals("用户中途取消", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
		assertTrue(backendState("orders").contains("\"orderCode\":\"O1003\",\"memberId\":\"1\",\"orderStatus\":\"1\""));
	}

	@Test
	public void weChatAndUnionPayRequestTheWholeTotalAndAreAnsweredUnpaid() throws Exception {
		start(2, 0);
		// With nothing saved, WeChat (payWay 2) is asked for the whole 1798 as 179800 cents.
		waitFor(() -> backendState("wxPrepays").contains("\"money\":\"179800\""));
		// A second screen on the same data, paid with payWay 3, must start PayActivity with a tn
		// the server issued for the same 179800.
		final PayOrderListActivity activity = start(3, 0);
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent pay = shadowOf(activity).getNextStartedActivity();
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		assertTrue(backendState("unionTns").contains("\"tn\":\"" + pay.getStringExtra("tn") + "\""));
		assertTrue(backendState("unionTns").contains("\"amount\":\"179800\""));
		assertTrue(backendState("orders").contains("\"orderCode\":\"O1004\",\"memberId\":\"1\",\"orderStatus\":\"1\""));
	}

	@Test
	public void aRemainderWithCentsIsRequestedInFull() throws Exception {
		// The remainder is 1798 - 1793.01 = 4.99, which both services must receive as 499. The
		// float 1793.01f is not exact, so the cents figure depends on how the remainder is
		// rounded.
		start(2, 1793.01f);
		start(3, 1793.01f);
		waitFor(() -> backendState("wxPrepays").contains("\"money\":\"499\"") && backendState("unionTns").contains("\"amount\":\"499\""));
	}

}
