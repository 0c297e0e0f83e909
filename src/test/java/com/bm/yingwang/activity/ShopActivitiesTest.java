/*
 * Covers shopping screens. ProductDetailActivity and SceneActivity show what their intent names.
 * The cart lists the seeded lines grouped by studio, keeps its total in step with quantity changes
 * and choices, and refuses a quantity above stock. The custom tab's stylist list opens
 * StylistActivity. Requests still running are stopped after every test.
 */
package com.bm.yingwang.activity;

import static com.bm.yingwang.ShopTestSupport.count;
import static com.bm.yingwang.ShopTestSupport.row;
import static com.bm.yingwang.ShopTestSupport.started;
import static com.bm.yingwang.ShopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.yingwang.R;
import com.bm.yingwang.ShopTestSupport;
import com.bm.yingwang.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Product detail, the cart, a scene, the works tab's custom screen. */
@RunWith(RobolectricTestRunner.class)
public class ShopActivitiesTest {
	@After
	public void stop() throws Exception {
		ShopTestSupport.stopRequests();
	}


	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void productDetailShowsTheProductItIsGiven() throws Exception {
		Intent intent = new Intent().putExtra("id", "104").putExtra("stylist", "安娜");
		ProductDetailActivity activity = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
		// The name appears only after the asynchronous load of product 104, so the price is
		// checked after it.
		waitFor(() -> "碎花长裙".equals(text(activity, R.id.tv_product_name)));
		assertEquals("\u00a5 699", text(activity, R.id.tv_product_price));
	}

	/** The seeded cart of user 1: 101 (1, chosen) and 102 (2) of one studio, 104 (1, chosen) of another. */
	private ShoppingCarActivity cart() throws Exception {
		TestSupport.resetBackend();
		TestSupport.login("13800000001");
		ShoppingCarActivity activity = Robolectric.buildActivity(ShoppingCarActivity.class).setup().get();
		waitFor(() -> count((ListView) activity.findViewById(R.id.lv_shopping_car)) == 3);
		// Only the chosen lines, 101 and 104, count towards the total. With 104 at 699, the seeded
		// 3698.00 means 101 adds 2999.
		assertEquals("合计: \uffe53,698.00", text(activity, R.id.tv_total));
		return activity;
	}

	private View plus(ShoppingCarActivity activity, int position) {
		// In the quantity control, child 1 holds the count text and child 2 is the plus button, as
		// the stock test reads them.
		ViewGroup amount = (ViewGroup) row((ListView) activity.findViewById(R.id.lv_shopping_car), position)
				.findViewById(R.id.item_shopping_sptv);
		return amount.getChildAt(2);
	}

	@Test
	public void theCartShowsEachStudioAndKeepsAQuantityAndAChoice() throws Exception {
		ShoppingCarActivity activity = cart();
		ListView list = activity.findViewById(R.id.lv_shopping_car);
		// Only a studio's first line shows the studio header. The second line of the same studio
		// hides it, and the third line, from another studio, shows its own name.
		assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.item_shopping_layout_list_ll_1).getVisibility());
		assertEquals(View.GONE, row(list, 1).findViewById(R.id.item_shopping_layout_list_ll_1).getVisibility());
		assertEquals("安娜工作室", ((TextView) row(list, 2).findViewById(R.id.item_shopping_layout_list_tv_1)).getText());
		plus(activity, 2).performClick();
		// Raising 104 from 1 to 2 adds another 699, giving 3698 + 699 = 4397, and the new quantity
		// is stored in cart row 3.
		waitFor(() -> "合计: \uffe54,397.00".equals(text(activity, R.id.tv_total)));
		assertTrue(TestSupport.backendState("shopCarts").contains("\"id\":\"3\",\"memberId\":\"1\",\"itemId\":\"104\",\"quantity\":\"2\""));
		row(list, 1).findViewById(R.id.item_shopping_car_iv_1).performClick();
		// Choosing 102 adds its two units, giving 4397 + 2 × 899 = 6195. The total changes at
		// once, with no request to wait for.
		assertEquals("合计: \uffe56,195.00", text(activity, R.id.tv_total));
	}

	@Test
	public void aQuantityAboveTheStockIsRefused() throws Exception {
		ShoppingCarActivity activity = cart();
		// 102: two in the cart, five in stock
		for (int quantity = 3; quantity <= 5; quantity++) {
			plus(activity, 1).performClick();
			String expected = String.valueOf(quantity);
			// Each press is waited on before the next, so the count text reads 3, 4 and then 5.
			waitFor(() -> expected.equals(((TextView) ((ViewGroup) plus(activity, 1).getParent()).getChildAt(1)).getText()));
		}
		// A sixth press would exceed the stock of five. It is refused with a toast, and the stored
		// quantity stays 5.
		plus(activity, 1).performClick();
		waitFor(() -> "库存不足".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(TestSupport.backendState("shopCarts").contains("\"itemId\":\"102\",\"quantity\":\"5\""));
	}

	@Test
	public void aSceneShowsWhatItIsGiven() {
		Intent intent = new Intent().putExtra("title", "海边度假").putExtra("abs_content", "碎花长裙配草帽")
				.putExtra("url", "http://backend.example/scene/1.htm").putExtra("id", "1");
		// SceneActivity shows the title and abstract straight from its intent, so nothing needs
		// waiting for.
		SceneActivity activity = Robolectric.buildActivity(SceneActivity.class, intent).setup().get();
		assertEquals("海边度假", text(activity, R.id.tv_top_title));
		assertEquals("碎花长裙配草帽", text(activity, R.id.tv_scene_abs));
	}

	@Test
	public void theCustomScreenListsStylistsAndOpensOne() throws Exception {
		CustomizationD2CActivity activity = Robolectric.buildActivity(CustomizationD2CActivity.class).setup().get();
		ListView list = activity.findViewById(R.id.lv_d2c_stylist);
		// The stylist list has eleven rows once loaded. Tapping the first product image in row 1
		// must start StylistActivity.
		waitFor(() -> count(list) == 11);
		row(list, 1).findViewById(R.id.csniv_product1).performClick();
		assertEquals(StylistActivity.class.getName(), started(activity));
	}
}
