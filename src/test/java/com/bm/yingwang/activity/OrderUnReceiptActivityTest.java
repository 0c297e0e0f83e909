/*
 * Runs OrderUnReceiptActivity for member 1 on freshly reset data, which starts with two orders
 * awaiting receipt. Confirming the first one through the dialog removes it from the list, shows
 * the gold gained and stores status 4 for O1013. The logistics and service buttons on the
 * remaining row then start screens carrying that row's order.
 */
package com.bm.yingwang.activity;

import static com.bm.yingwang.OrderTestSupport.tap;
import static com.bm.yingwang.OrderTestSupport.waitForRows;
import static com.bm.yingwang.TestSupport.backendState;
import static com.bm.yingwang.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bm.yingwang.R;
import com.bm.yingwang.TestSupport;
import com.bm.yingwang.bean.OrderDetailBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The awaiting-receipt screen: confirming receipt moves the order to done and shows its gold; logistics; chat. */
@RunWith(RobolectricTestRunner.class)
public class OrderUnReceiptActivityTest {

	@Test
	public void confirmingReceiptMovesTheOrderAndShowsItsGold() throws Exception {
		TestSupport.resetBackend();
		TestSupport.login("13800000001");
		OrderUnReceiptActivity activity = Robolectric.buildActivity(OrderUnReceiptActivity.class).setup().get();
		View list = activity.findViewById(R.id.lv_listview);
		waitForRows(list, 2);
		tap(list, 0, R.id.btn_order_confirm);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
		// The same gold figure appears in the toast and, as the next check shows, in tv_gold_plus.
		waitFor(() -> "确认收货成功,金币+29".equals(ShadowToast.getTextOfLatestToast()));
		waitForRows(list, 1);
		assertEquals("金币+29", ((TextView) activity.findViewById(R.id.tv_gold_plus)).getText().toString());
		assertTrue(backendState("orders").contains("\"orderCode\":\"O1013\",\"memberId\":\"1\",\"orderStatus\":\"4\""));
		// Once the first row is removed, row 0 holds O1014, so the logistics intent must carry
		// that order.
		tap(list, 0, R.id.btn_order_logistics);
		Intent logistics = shadowOf(activity).getNextStartedActivity();
		assertEquals("O1014", ((OrderDetailBean) logistics.getSerializableExtra("order")).orderCode);
		tap(list, 0, R.id.btn_order_service);
		// The service button passes the screen's status text in the productPrice extra.
		assertEquals("待收货", shadowOf(activity).getNextStartedActivity().getStringExtra("productPrice"));
	}
}
