/*
 * Drives the categories tab of MainActivity under Robolectric. start opens the tab and waits until
 * the women entry has loaded its two categories and first ten recommendations. The left list
 * switches among women, men and brands. A second-level category cell hands its name to the works
 * tab as a search, which the test reads back from that tab's product grid. stopRequests runs after
 * every test.
 */
package com.bm.yingwang.fragment;

import static com.bm.yingwang.ShopTestSupport.count;
import static com.bm.yingwang.TestSupport.pull;
import static com.bm.yingwang.ShopTestSupport.row;
import static com.bm.yingwang.ShopTestSupport.started;
import static com.bm.yingwang.ShopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.bm.yingwang.R;
import com.bm.yingwang.ShopTestSupport;
import com.bm.yingwang.activity.MainActivity;
import com.bm.yingwang.activity.ProductDetailActivity;
import com.bm.yingwang.activity.StylistActivity;
import com.bm.yingwang.bean.ProductBean;
import com.bm.yingwang.views.sidebar.HintSideBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The categories tab: women, men and brands, recommendations paged, a product and a stylist. */
@RunWith(RobolectricTestRunner.class)
public class ClassesFragmentTest {
	@After
	public void stop() throws Exception {
		// Requests are stopped once each test ends, so none from the previous activity is still
		// pending when the next test builds a new one.
		ShopTestSupport.stopRequests();
	}

	private MainActivity activity;
	private ListView left, categories;
	private GridView recommended;

	@Before
	public void start() throws Exception {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.tv_tab_classes).performClick();
		// The left list exists only once the tab's fragment is in place, so the lookup waits for
		// it before any field is read.
		waitFor(() -> activity.findViewById(R.id.classed_left) != null);
		left = activity.findViewById(R.id.classed_left);
		categories = activity.findViewById(R.id.lv_class);
		recommended = activity.findViewById(R.id.gv_new);
		// women: two categories and the first ten of eleven recommended products
		waitFor(() -> count(left) == 3 && count(categories) == 2 && count(recommended) == 10);
	}

	private String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void womenCategoriesShowAndAProductAndItsStylistOpen() {
		// The left list's three rows are women, men and brands, in that order, which the later
		// performItemClick positions 1 and 2 rely on.
		assertEquals("女装", text(row(left, 0), R.id.classed_tv));
		assertEquals("连衣裙", text(row(categories, 0), R.id.tv_girl_class));
		View product = row(recommended, 0);
		// On a recommended product, the picture opens the product and the logo opens its stylist,
		// two different targets within one cell.
		product.findViewById(R.id.civ_product_image).performClick();
		assertEquals(ProductDetailActivity.class.getName(), started(activity));
		product.findViewById(R.id.civ_product_logo).performClick();
		assertEquals(StylistActivity.class.getName(), started(activity));
		activity.findViewById(R.id.app_service).performClick();
		// The service button starts the chat login screen named in the assertion.
		assertEquals(com.example.kefu.ui.LoginActivity.class.getName(), started(activity));
		activity.findViewById(R.id.app_search_input).performClick();
		// Tapping the search input flags the activity as searching and switches vs_product to its
		// second child, index 1.
		assertTrue(activity.isSearchView);
		assertEquals(1, ((ViewSwitcher) activity.findViewById(R.id.vs_product)).getDisplayedChild());
	}

	@Test
	public void aSecondLevelCategorySearchesItInTheWorksTab() throws Exception {
		// The works tab is opened first, so its product grid exists with its own ten products. The
		// category cell must then replace them with its search results.
		activity.findViewById(R.id.tv_tab_works).performClick();
		waitFor(() -> activity.findViewById(R.id.gv_product) != null && count(works()) == 10);
		activity.findViewById(R.id.tv_tab_classes).performClick();
		// Each category row holds its own grid of second-level categories, and cell 0 of the first
		// row is tapped.
		View cell = row((GridView) row(categories, 0).findViewById(R.id.gv_second_class), 0);
		cell.findViewById(R.id.ll_class).performClick();
		waitFor(() -> activity.findViewById(R.id.gv_product) != null && count(works()) == 4);
		for (int i = 0; i < 4; i++) {
			// For each of the four products, the name after its first two characters is the tapped
			// category's name, which shows the works grid was filtered by it.
			assertEquals("长裙", ((ProductBean) works().getAdapter().getItem(i)).item_name.substring(2));
		}
	}

	@SuppressWarnings("unchecked")
	private GridView works() {
		return ((PullToRefreshBase<GridView>) activity.findViewById(R.id.gv_product)).getRefreshableView();
	}

	@Test
	public void pullUpAddsRecommendationsAndAnotherCategoryStartsFromItsFirstPage() throws Exception {
		// A pull up on the scroll view loads the second page of recommendations: the eleventh
		// product joins the ten.
		pull((PullToRefreshBase<?>) activity.findViewById(R.id.scrollView), true);
		waitFor(() -> count(recommended) == 11);
		// Selecting left position 1 reloads the categories, the banner text and the
		// recommendations. The recommendations restart at page one and hold six rows, not the
		// eleven the women entry had reached.
		left.performItemClick(null, 1, 1);
		waitFor(() -> "西装".equals(text(row(categories, 0), R.id.tv_girl_class)));
		assertEquals("男装专场", ((TextView) activity.findViewById(R.id.classes_logetv)).getText().toString());
		waitFor(() -> count(recommended) == 6);
	}

	@Test
	public void brandsShowAToZAndALetterJumpsToItsFirstBrand() throws Exception {
		left.performItemClick(null, 2, 2);
		RecyclerView brands = activity.findViewById(R.id.rv_userList);
		// The brands entry fills a RecyclerView of eleven brands and shows the classed_rl
		// container, which is not part of the women or men layout.
		waitFor(() -> brands.getAdapter().getItemCount() == 11);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.classed_rl).getVisibility());
		HintSideBar sideBar = activity.findViewById(R.id.hintSideBar);
		// Choosing D scrolls the list so the first brand filed under that letter, at index 4, is
		// the first one visible.
		sideBar.onChooseLetter("D");
		waitFor(() -> ((LinearLayoutManager) brands.getLayoutManager()).findFirstVisibleItemPosition() == 4);
		sideBar.onChooseLetter("Q");
		waitFor(() -> true);
		// Choosing Q must leave the first visible position at 4, where D put it.
		assertEquals(4, ((LinearLayoutManager) brands.getLayoutManager()).findFirstVisibleItemPosition());
	}
}
