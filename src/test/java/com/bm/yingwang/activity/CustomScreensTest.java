package com.bm.yingwang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.bm.yingwang.R;
import com.bm.yingwang.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** C4: the custom item, a new custom request and a custom order's details. */
@RunWith(RobolectricTestRunner.class)
public class CustomScreensTest {

	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void customActivityShowsTheItemItIsGiven() throws Exception {
		CustomActivity activity = Robolectric.buildActivity(CustomActivity.class, new Intent().putExtra("id", "212")).setup().get();
		TestSupport.waitFor(() -> "定制衬衫".equals(text(activity, R.id.tv_top_title)));
		assertEquals("\u00a5 599", text(activity, R.id.tv_current_price));
		assertEquals("纯棉", text(activity, R.id.tv_des2));
	}

	@Test
	public void customizationDetailsShowsTheOrderItIsGiven() throws Exception {
		CustomizationDetailsActivity activity = Robolectric.buildActivity(CustomizationDetailsActivity.class,
				new Intent().putExtra("order_num", "C2D0007")).setup().get();
		TestSupport.waitFor(() -> "待发货西装".equals(text(activity, R.id.tv_title_customization)));
		assertEquals("\u00a5 1000 - 3000", text(activity, R.id.tv_price_customization));
	}

	@Test
	public void customizationRequestNeedsATitleAndIsAddedAwaitingAudit() throws Exception {
		TestSupport.resetBackend();
		TestSupport.login("13800000001");
		final CustomizationActivity activity = Robolectric.buildActivity(CustomizationActivity.class).setup().get();
		activity.findViewById(R.id.btn_submit_customization).performClick();
		assertEquals(activity.getString(R.string.custom_order_title_empty), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());

		((EditText) activity.findViewById(R.id.et_title_customization)).setText("真丝旗袍");
		((EditText) activity.findViewById(R.id.et_budget_min)).setText("800");
		((EditText) activity.findViewById(R.id.et_budget_max)).setText("1500");
		activity.findViewById(R.id.btn_submit_customization).performClick();
		TestSupport.waitFor(activity::isFinishing);
		assertTrue(TestSupport.backendState("c2d_orders").contains("\"order_num\":\"C2D0011\",\"member_id\":\"1\",\"order_title\":\"真丝旗袍\""));
		assertTrue(TestSupport.backendState("c2d_orders").matches(".*\"budget_min\":\"800\",\"budget_max\":\"1500\",\"create_date\":\"[-0-9]+\",\"status\":\"0\".*"));
	}
}
