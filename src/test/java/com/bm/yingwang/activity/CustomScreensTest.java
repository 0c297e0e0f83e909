/*
 * Covers the bespoke-clothing screens and their adapters. Each category row binds a grid of its
 * own items, and a reused item cell still shows its picture. Reused category and delivery rows
 * report their position's bean to a click listener. CustomActivity and
 * CustomizationDetailsActivity show what the server returns for the id or order number in their
 * intent. The last test checks that a custom request is refused without a title and, once filled
 * in, is stored before the screen closes.
 */
package com.bm.yingwang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.bm.yingwang.R;
import com.bm.yingwang.TestSupport;
import com.bm.yingwang.adapter.CustomAdapter;
import com.bm.yingwang.adapter.CustomSecondAdapter;
import com.bm.yingwang.adapter.CustomizationClassAdapter;
import com.bm.yingwang.adapter.DeliveryClassAdapter;
import com.bm.yingwang.bean.CustomDetailBean;
import com.bm.yingwang.bean.CustomizationClassBean;
import com.bm.yingwang.bean.StudioOrderBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The custom item, a new custom request and a custom order's details. */
@RunWith(RobolectricTestRunner.class)
public class CustomScreensTest {

	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Builds a category whose list holds one SecondBean per given name. SecondBean is an inner
	 * class, so each one is created through bean.new and is tied to its parent.
	 */
	private static CustomDetailBean category(String name, String... items) {
		CustomDetailBean bean = new CustomDetailBean();
		bean.category = name;
		bean.list = new ArrayList<>();
		for (String item : items) {
			CustomDetailBean.SecondBean second = bean.new SecondBean();
			second.name = item;
			bean.list.add(second);
		}
		return bean;
	}

	@Test
	public void categoryRowsKeepTheirOwnItemsAndARecycledCellShowsItsPicture() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		CustomAdapter rows = new CustomAdapter(activity, Arrays.asList(category("西装", "单排扣"), category("衬衫", "法式袖", "立领")));
		View first = rows.getView(0, null, null);
		// Inflating the second row after the first checks that the first row's grid keeps its own
		// single item rather than taking the second category's two.
		rows.getView(1, null, null);
		ListAdapter grid = ((GridView) first.findViewById(R.id.gv_second_class)).getAdapter();
		assertEquals(1, grid.getCount());
		assertEquals("单排扣", ((CustomDetailBean.SecondBean) grid.getItem(0)).name);

		List<CustomDetailBean.SecondBean> items = category("衬衫", "法式袖", "立领").list;
		// Only the second item has a url. Its cell is built by reusing the first item's cell, so a
		// visibility set for the picture-less item must not carry over.
		items.get(1).url = "http://backend.example/img/custom_title1.png";
		CustomSecondAdapter cells = new CustomSecondAdapter(activity, items);
		View cell = cells.getView(1, cells.getView(0, null, null), null);
		assertEquals(View.VISIBLE, cell.findViewById(R.id.civ_class_image).getVisibility());
	}

	@Test
	public void tappingARecycledCategoryOrDeliveryRowReportsItsItem() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		CustomizationClassBean category = new CustomizationClassBean();
		category.class_name = "西装";
		StudioOrderBean delivery = new StudioOrderBean();
		delivery.deliveryName = "快递";
		List<Object> tapped = new ArrayList<>();
		CustomizationClassAdapter categories = new CustomizationClassAdapter(activity, Arrays.asList(category), "");
		categories.setOnItemClickListener((view, item) -> tapped.add(item));
		// getView is called twice so that the second call binds a reused view. The click on
		// tv_class must report the item of the current binding.
		categories.getView(0, categories.getView(0, null, null), null).findViewById(R.id.tv_class).performClick();
		DeliveryClassAdapter deliveries = new DeliveryClassAdapter(activity, Arrays.asList(delivery), "");
		deliveries.setOnItemClickListener((view, item) -> tapped.add(item));
		deliveries.getView(0, deliveries.getView(0, null, null), null).findViewById(R.id.tv_class).performClick();
		assertEquals(Arrays.asList(category, delivery), tapped);
	}

	@Test
	public void customActivityShowsTheItemItIsGiven() throws Exception {
		CustomActivity activity = Robolectric.buildActivity(CustomActivity.class, new Intent().putExtra("id", "212")).setup().get();
		// Item 212 loads asynchronously, so the test waits for the title before checking the price
		// and description.
		TestSupport.waitFor(() -> "定制衬衫".equals(text(activity, R.id.tv_top_title)));
		// The price is the yen sign, a space, then the amount.
		assertEquals("\u00a5 599", text(activity, R.id.tv_current_price));
		assertEquals("纯棉", text(activity, R.id.tv_des2));
	}

	@Test
	public void customizationDetailsShowsTheOrderItIsGiven() throws Exception {
		CustomizationDetailsActivity activity = Robolectric.buildActivity(CustomizationDetailsActivity.class,
				new Intent().putExtra("order_num", "C2D0007")).setup().get();
		TestSupport.waitFor(() -> "待发货西装".equals(text(activity, R.id.tv_title_customization)));
		// A budget range is shown as its minimum and maximum joined by " - ", after the yen sign
		// and a space.
		assertEquals("\u00a5 1000 - 3000", text(activity, R.id.tv_price_customization));
	}

	@Test
	public void customizationRequestNeedsATitleAndIsAddedAwaitingAudit() throws Exception {
		// Resetting restores the seeded rows, so the next request gets the predictable number
		// C2D0011 and is stored under member 1.
		TestSupport.resetBackend();
		TestSupport.login("13800000001");
		final CustomizationActivity activity = Robolectric.buildActivity(CustomizationActivity.class).setup().get();
		// With no title, the submit is refused with custom_order_title_empty and the screen stays
		// open.
		activity.findViewById(R.id.btn_submit_customization).performClick();
		assertEquals(activity.getString(R.string.custom_order_title_empty), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());

		((EditText) activity.findViewById(R.id.et_title_customization)).setText("真丝旗袍");
		((EditText) activity.findViewById(R.id.et_budget_min)).setText("800");
		((EditText) activity.findViewById(R.id.et_budget_max)).setText("1500");
		activity.findViewById(R.id.btn_submit_customization).performClick();
		// The screen finishes only after the server has taken the request, so the stored row can
		// be read right after.
		TestSupport.waitFor(activity::isFinishing);
		assertTrue(TestSupport.backendState("c2d_orders").contains("\"order_num\":\"C2D0011\",\"member_id\":\"1\",\"order_title\":\"真丝旗袍\""));
		// The creation date is matched only as digits and dashes because it is set at submit time.
		// The budget values are stored as the text typed, and status is 0.
		assertTrue(TestSupport.backendState("c2d_orders").matches(".*\"budget_min\":\"800\",\"budget_max\":\"1500\",\"create_date\":\"[-0-9]+\",\"status\":\"0\".*"));
	}
}
