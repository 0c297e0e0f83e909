/*
 * Starts LogisticsActivity and ApplyForServiceActivity with an OrderDetailBean in the intent's
 * order extra. The logistics test checks that the courier code is shown by its display name and
 * that the tracking steps load into the list. The service test checks that an empty description is
 * refused and that a submitted one sets order O1015 to status 6 with the description stored.
 */
package com.bm.yingwang.activity;

import static com.bm.yingwang.OrderTestSupport.waitForRows;
import static com.bm.yingwang.TestSupport.backendState;
import static com.bm.yingwang.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.yingwang.R;
import com.bm.yingwang.TestSupport;
import com.bm.yingwang.bean.OrderDetailBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** An order's logistics, and an after-sale request for a done order. */
@RunWith(RobolectricTestRunner.class)
public class LogisticsAndServiceTest {

	/**
	 * Builds the extra both screens read. kuaidi and deliveryCode are passed through as given, and
	 * the after-sale test leaves both null.
	 */
	private Intent order(String code, String kuaidi, String deliveryCode) {
		OrderDetailBean order = new OrderDetailBean();
		order.orderCode = code;
		order.itemName = "羊毛西装";
		order.kuaidi = kuaidi;
		order.deliveryCode = deliveryCode;
		return new Intent().putExtra("order", order);
	}

	@Test
	public void logisticsListsTheOrdersTrackingSteps() throws Exception {
		LogisticsActivity activity = Robolectric.buildActivity(LogisticsActivity.class,
				order("O1013", "shunfeng", "SF1013")).setup().get();
		// The code shunfeng is shown as the courier's display name after a fixed label, not as the
		// raw code.
		assertEquals("快递公司：顺丰速运", ((TextView) activity.findViewById(R.id.tv_logistics_company)).getText().toString());
		ListView list = activity.findViewById(R.id.lv_logistics);
		waitForRows(list, 3);
		// Reads the third step through the adapter, so the check does not depend on which rows the
		// ListView has laid out.
		assertEquals("派件中, 快递员电话", ((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.tv_detail)).getText());
	}

	@Test
	public void anAfterSaleRequestNeedsADescriptionAndMovesTheOrderToRefunding() throws Exception {
		TestSupport.resetBackend();
		TestSupport.login("13800000001");
		ApplyForServiceActivity activity = Robolectric.buildActivity(ApplyForServiceActivity.class,
				order("O1015", null, null)).setup().get();
		// Submitting without a description is refused with service_msg1 and the screen stays open.
		activity.findViewById(R.id.tv_submit).performClick();
		assertEquals(activity.getString(R.string.service_msg1), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		((EditText) activity.findViewById(R.id.et_problem_desc)).setText("袖子开线");
		activity.findViewById(R.id.tv_submit).performClick();
		// The screen finishes only once the request has been answered, so the stored order can be
		// checked right after.
		waitFor(activity::isFinishing);
		assertTrue(backendState("orders").contains("\"orderCode\":\"O1015\",\"memberId\":\"1\",\"orderStatus\":\"6\""));
		assertTrue(backendState("orders").contains("袖子开线"));
	}
}
