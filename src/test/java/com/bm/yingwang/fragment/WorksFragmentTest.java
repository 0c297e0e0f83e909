/*
 * Tests MainActivity's works tab, with products in the gv_product grid and search results in
 * lv_search_result. start builds the activity, opens the tab and waits for the first ten of
 * seventeen products. grid unwraps either pull-to-refresh view to its GridView, product reads a
 * ProductBean straight from the adapter, and click taps a view by id. Paging uses pull (true for a
 * pull-up, false for a pull-down), and started reports the class of the activity last started. One
 * test drives WordsAdapter directly, with no activity. ShopTestSupport.stopRequests runs after
 * each test.
 */
package com.bm.yingwang.fragment;

import static com.bm.yingwang.ShopTestSupport.count;
import static com.bm.yingwang.TestSupport.pull;
import static com.bm.yingwang.ShopTestSupport.row;
import static com.bm.yingwang.ShopTestSupport.started;
import static com.bm.yingwang.ShopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.bm.yingwang.R;
import com.bm.yingwang.ShopTestSupport;
import com.bm.yingwang.TestSupport;
import com.bm.yingwang.activity.CustomizationD2CActivity;
import com.bm.yingwang.activity.MainActivity;
import com.bm.yingwang.activity.ProductDetailActivity;
import com.bm.yingwang.activity.ShoppingCarActivity;
import com.bm.yingwang.activity.StylistActivity;
import com.bm.yingwang.activity.UserLoginActivity;
import com.bm.yingwang.adapter.WordsAdapter;
import com.bm.yingwang.bean.ProductBean;
import com.bm.yingwang.bean.SearchAutoData;
import com.bm.yingwang.bean.WordsBean;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

/** The works tab: products paged, sorted, filtered and searched (with history), the cart and custom buttons. */
@RunWith(RobolectricTestRunner.class)
public class WorksFragmentTest {
	@After
	public void stop() throws Exception {
		ShopTestSupport.stopRequests();
	}

	/**
	 * Set by start; replaced when start is called again after logging in.
	 */
	private MainActivity activity;

	/** MainActivity on the works tab, with the first page of ten of the seventeen products. */
	private void start() throws Exception {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.tv_tab_works).performClick();
		// The grid view is checked for null first because it exists only once the works tab is
		// attached.
		waitFor(() -> activity.findViewById(R.id.gv_product) != null && count(grid(R.id.gv_product)) == 10);
	}

	@SuppressWarnings("unchecked")
	private GridView grid(int id) {
		// The unchecked cast is used for gv_product and for lv_search_result alike, so both must
		// wrap a GridView for these tests to run.
		return ((PullToRefreshBase<GridView>) activity.findViewById(id)).getRefreshableView();
	}

	private ProductBean product(int position) {
		// Reading beans from the adapter checks the data order without building any views.
		return (ProductBean) grid(R.id.gv_product).getAdapter().getItem(position);
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
	}

	@Test
	public void productsPageOnAndOneOpens() throws Exception {
		start();
		// A pull-up brings in the remaining seven products, 10 to 17. The later pull-down goes
		// back to the first ten.
		pull((PullToRefreshBase<?>) activity.findViewById(R.id.gv_product), true);
		waitFor(() -> count(grid(R.id.gv_product)) == 17);
		row(grid(R.id.gv_product), 0).findViewById(R.id.civ_product_image).performClick();
		assertEquals(ProductDetailActivity.class.getName(), started(activity));
		pull((PullToRefreshBase<?>) activity.findViewById(R.id.gv_product), false);
		waitFor(() -> count(grid(R.id.gv_product)) == 10);
		click(R.id.tv_d2c);
		assertEquals(CustomizationD2CActivity.class.getName(), started(activity));
	}

	@Test
	public void aSecondTapOnASortTurnsItsOrderRound() throws Exception {
		start();
		click(R.id.tv_sort3);
		// The first tap on tv_sort3 puts the 4599 product first, and the second tap reverses the
		// order so the 299 product is first.
		waitFor(() -> "4599".equals(product(0).new_prc));
		click(R.id.tv_sort3);
		waitFor(() -> "299".equals(product(0).new_prc));
	}

	@Test
	public void theFilterKeepsTheChosenCategoryAndPriceRange() throws Exception {
		start();
		click(R.id.tv_class);
		// The filter menu is a popup, found through the application shadow once it has been shown.
		waitFor(() -> shadowOf(activity.getApplication()).getLatestPopupWindow() != null);
		View menu = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
		ListView firstLevels = menu.findViewById(R.id.lv_class);
		// 连衣裙's second chip: 短裙
		((ViewGroup) row(firstLevels, 0).findViewById(R.id.second_container)).getChildAt(1).performClick();
		assertEquals("短裙", ((TextView) ((ViewGroup) menu.findViewById(R.id.tag_container)).getChildAt(0)).getText());
		// a range given high to low is taken low to high
		((EditText) menu.findViewById(R.id.tv_right_operate2)).setText("500");
		((EditText) menu.findViewById(R.id.tv_right_operate3)).setText("300");
		// Applying the filter leaves two products, each a 短裙 priced from 300 to 500 inclusive. The
		// bounds were typed as 500 then 300.
		menu.findViewById(R.id.tv_select).performClick();
		waitFor(() -> count(grid(R.id.gv_product)) == 2);
		for (int i = 0; i < 2; i++) {
			assertTrue(product(i).item_name.endsWith("短裙"));
			double price = Double.parseDouble(product(i).new_prc);
			assertTrue(price >= 300 && price <= 500);
		}
	}

	@Test
	public void aFilterAfterPagingWithALargeTopPriceReplacesTheList() throws Exception {
		start();
		// The products are paged to 17 first, so the filter has to replace them rather than add to
		// them.
		pull((PullToRefreshBase<?>) activity.findViewById(R.id.gv_product), true);
		waitFor(() -> count(grid(R.id.gv_product)) == 17);
		click(R.id.tv_class);
		waitFor(() -> shadowOf(activity.getApplication()).getLatestPopupWindow() != null);
		View menu = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
		ListView firstLevels = menu.findViewById(R.id.lv_class);
		((ViewGroup) row(firstLevels, 0).findViewById(R.id.second_container)).getChildAt(1).performClick();
		((EditText) menu.findViewById(R.id.tv_right_operate2)).setText("300");
		((EditText) menu.findViewById(R.id.tv_right_operate3)).setText("10000000000");
		menu.findViewById(R.id.tv_select).performClick();
		waitFor(() -> count(grid(R.id.gv_product)) == 2);
	}

	@Test
	public void aPulledSearchLeavesTheProductsPagingWhereTheyWere() throws Exception {
		start();
		pull((PullToRefreshBase<?>) activity.findViewById(R.id.gv_product), true);
		waitFor(() -> count(grid(R.id.gv_product)) == 17);
		click(R.id.tv_right_operate1);
		((EditText) activity.findViewById(R.id.et_search)).setText("长裙");
		click(R.id.tv_search_color);
		// The search for 长裙 shows four results, and a pull-down on them follows before going back.
		waitFor(() -> count(grid(R.id.lv_search_result)) == 4);
		pull((PullToRefreshBase<?>) activity.findViewById(R.id.lv_search_result), false);
		click(R.id.iv_back_operates);
		// a pull released: refreshing, then the listener, until the next page is shown
		PullToRefreshBase<?> products = activity.findViewById(R.id.gv_product);
		products.setRefreshing(false);
		pull(products, true);
		waitFor(() -> !products.isRefreshing());
		// Back on the products, a pull-up must end with the same 17 rows. The search's own pull
		// did not restart the products at page one.
		assertEquals(17, count(grid(R.id.gv_product)));
	}

	@Test
	public void aFailedSearchPullStopsRefreshing() throws Exception {
		start();
		click(R.id.tv_right_operate1);
		// Requests start failing only after the search opens, so the search request is the one
		// that fails and shows 网络连接失败.
		HomePageFragmentTest.failRequests();
		((EditText) activity.findViewById(R.id.et_search)).setText("衬衫");
		click(R.id.tv_search_color);
		waitFor(() -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast()));
		PullToRefreshBase<?> results = activity.findViewById(R.id.lv_search_result);
		// a pull released: refreshing, then the listener
		results.setRefreshing(false);
		pull(results, false);
		waitFor(() -> !results.isRefreshing());
	}

	@Test
	public void aHotWordRowReusedForANullEntryIsBlankAndReportsNothing() {
		WordsBean word = new WordsBean("1", "长裙", "9", "0");
		// The list's second entry is null.
		WordsAdapter adapter = new WordsAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(word, null));
		Object[] tapped = { word };
		adapter.setOnItemClickListener((v, object) -> tapped[0] = object);
		// Row 0's view is passed back as convertView for position 1, so anything not reset still
		// shows 长裙.
		View label = adapter.getView(1, adapter.getView(0, null, null), null).findViewById(R.id.tv_words);
		assertEquals("", ((TextView) label).getText().toString());
		label.performClick();
		// tapped starts out holding word, so null here means the click reported the null entry and
		// not the word left from the reused row.
		assertNull(tapped[0]);
	}

	@Test
	public void aSearchIsKeptInTheHistoryOnceAndClearEmptiesIt() throws Exception {
		start();
		ListView history = activity.findViewById(R.id.auto_listview);
		// The same keyword is searched twice, going back to the tab after each search.
		for (int i = 0; i < 2; i++) {
			click(R.id.tv_right_operate1);
			assertTrue(activity.isSearchView);
			((EditText) activity.findViewById(R.id.et_search)).setText("长裙");
			click(R.id.tv_search_color);
			waitFor(() -> count(grid(R.id.lv_search_result)) == 4);
			click(R.id.iv_back_operates);
		}
		click(R.id.tv_right_operate1);
		// Reopening the search shows the history with a single 长裙 entry. delete_listview_tv then
		// empties it.
		waitFor(() -> count(history) == 1);
		assertEquals("长裙", ((SearchAutoData) history.getAdapter().getItem(0)).getContent());
		click(R.id.delete_listview_tv);
		waitFor(() -> count(history) == 0);
	}

	@Test
	public void aHotWordOfAStylistSearchesStylists() throws Exception {
		start();
		click(R.id.tv_right_operate1);
		AdapterView<?> words = activity.findViewById(R.id.hv_search_result);
		// The search page shows five hot words. The fourth, at index 3, is a stylist's name.
		waitFor(() -> count(words) == 5);
		row(words, 3).findViewById(R.id.tv_words).performClick();
		GridView results = grid(R.id.lv_search_result);
		// The result's type is compared by simple class name. Its ll_detail opens StylistActivity
		// rather than a product.
		waitFor(() -> count(results) == 1 && results.getAdapter().getItem(0).getClass().getSimpleName().equals("StylistProBean"));
		row(results, 0).findViewById(R.id.ll_detail).performClick();
		assertEquals(StylistActivity.class.getName(), started(activity));
	}

	@Test
	public void backClosesTheSearchFirst() throws Exception {
		start();
		click(R.id.tv_right_operate1);
		// The first back only closes the search and shows switcher child 0. The second back
		// finishes the activity.
		activity.onBackPressed();
		assertFalse(activity.isSearchView);
		assertEquals(0, ((ViewSwitcher) activity.findViewById(R.id.vs_product)).getDisplayedChild());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void theCartAsksForALoginFirstAndThenShowsItsCount() throws Exception {
		start();
		// Without a login the cart button starts UserLoginActivity.
		click(R.id.iv_right_operate2);
		assertEquals(UserLoginActivity.class.getName(), started(activity));
		TestSupport.login("13800000001");
		// After the login a new activity shows the badge as 4 once it is visible, and the cart
		// button then opens ShoppingCarActivity.
		start();
		TextView badge = activity.findViewById(R.id.tv_num);
		waitFor(() -> badge.getVisibility() == View.VISIBLE);
		assertEquals("4", badge.getText().toString());
		click(R.id.iv_right_operate2);
		assertEquals(ShoppingCarActivity.class.getName(), started(activity));
	}
}
