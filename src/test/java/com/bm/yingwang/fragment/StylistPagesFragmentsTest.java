/*
 * Tests the stylist pages, each fragment added to android.R.id.content of a plain
 * FragmentActivity: a star's products, the star's picture, the style museum, and the brands list
 * in BrankActivity. hosting returns the ActivityController so tests can recreate the activity, and
 * host returns just the activity. star builds the products fragment with fixed arguments whose
 * starId travels on into the product detail intent. Lists are checked by waiting on row counts
 * from asynchronous loads, then tapping rows and reading the intent that was started.
 */
package com.bm.yingwang.fragment;

import static com.bm.yingwang.Lists.count;
import static com.bm.yingwang.Lists.row;
import static com.bm.yingwang.Lists.text;
import static com.bm.yingwang.TestSupport.waitFor;
import static com.bm.yingwang.TestSupport.REFUSED;
import static com.bm.yingwang.TestSupport.pullEnds;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bm.yingwang.R;
import com.bm.yingwang.TestSupport;
import com.bm.yingwang.ShopTestSupport;
import com.bm.yingwang.activity.BrankActivity;
import com.bm.yingwang.activity.ProductDetailActivity;
import com.bm.yingwang.activity.StylistActivity;
import com.bm.yingwang.views.CustomNetworkImageView;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** A star's products, the star's picture, the style museum (each in a plain FragmentActivity) and the brands. */
@RunWith(RobolectricTestRunner.class)
public class StylistPagesFragmentsTest {

	private static FragmentActivity host(Fragment fragment) {
		// For tests that never recreate the activity; the controller is dropped.
		return hosting(fragment).get();
	}

	private static ActivityController<FragmentActivity> hosting(Fragment fragment) {
		// The activity is set up before the fragment is added. commitNow attaches the fragment
		// synchronously, so its views can be looked up as soon as hosting returns.
		ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
		host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		return host;
	}

	private static UsertarFragment star(String id) {
		// The constructor id picks whose products load: "2" has two and "1" has none. The
		// arguments give the header picture, the name and a starId of "7".
		UsertarFragment fragment = new UsertarFragment(id);
		Bundle args = new Bundle();
		args.putString("stylistImage", "http://backend.example/img/logo2.png");
		args.putString("stylist", "陈设计");
		args.putString("starId", "7");
		fragment.setArguments(args);
		return fragment;
	}

	@Test
	public void starProductsOpenTheirDetail() throws Exception {
		FragmentActivity host = host(star("2"));
		PullToRefreshGridView grid = host.findViewById(R.id.gv_focus);
		waitFor(() -> count(grid) == 2);
		View first = row(grid, 0);
		// Each product cell shows the stylist's name from the arguments above the product's name.
		assertEquals("陈设计", text(first, R.id.tv_des1));
		assertEquals("羊毛西装", text(first, R.id.tv_des2));
		// Tapping the picture starts ProductDetailActivity with the product id 101 and the
		// argument starId 7, not the constructor id 2.
		first.findViewById(R.id.civ_product_image).performClick();
		Intent intent = shadowOf(host).getNextStartedActivity();
		assertEquals(ProductDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("101", intent.getStringExtra("id"));
		assertEquals("7", intent.getStringExtra("starId"));
	}

	@Test
	public void aStarWithoutProductsSaysSo() throws Exception {
		host(star("1"));
		// With no products the fragment only shows a toast, so the test waits for that text.
		waitFor(() -> "暂时没有相关商品".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void starDataShowsTheStarsPicture() {
		// The picture URL is set without a request, so it can be read right after hosting with no
		// wait.
		FragmentActivity host = host(new StarDataFragment("http://backend.example/img/star.png"));
		assertEquals("http://backend.example/img/star.png",
				((CustomNetworkImageView) host.findViewById(R.id.csniv_star)).getImageURL());
	}

	@Test
	public void recreatedPagesShowWhatTheyShowedBefore() throws Exception { // as after a rotation
		// recreate rebuilds the activity and its fragment, and the picture URL must survive the
		// rebuild.
		FragmentActivity picture = hosting(new StarDataFragment("http://backend.example/img/star.png")).recreate().get();
		assertEquals("http://backend.example/img/star.png",
				((CustomNetworkImageView) picture.findViewById(R.id.csniv_star)).getImageURL());
		ActivityController<FragmentActivity> museum = hosting(new StyleMuseumFragment("0"));
		// Ten rows are awaited before recreating, so the rebuilt page has something to restore.
		waitFor(() -> count((PullToRefreshListView) museum.get().findViewById(R.id.sv_home)) == 10);
		museum.recreate(); // the page comes from the cache, 300 ms later
		ShopTestSupport.waitFor(() -> count((PullToRefreshListView) museum.get().findViewById(R.id.sv_home)) == 10);
		ActivityController<FragmentActivity> products = hosting(star("2"));
		// The products grid is checked the same way: two cells before recreation and two after.
		waitFor(() -> count((PullToRefreshGridView) products.get().findViewById(R.id.gv_focus)) == 2);
		products.recreate();
		ShopTestSupport.waitFor(() -> count((PullToRefreshGridView) products.get().findViewById(R.id.gv_focus)) == 2);
	}

	@Test
	public void pullsEndWhenTheNetworkFailsOrTheServerRefuses() throws Exception {
		FragmentActivity products = host(star("2"));
		FragmentActivity museum = host(new StyleMuseumFragment("0"));
		// Both lists must hold their first pages before any pull, so each pullEnds call starts
		// from a settled list.
		waitFor(() -> count((PullToRefreshGridView) products.findViewById(R.id.gv_focus)) == 2
				&& count((PullToRefreshListView) museum.findViewById(R.id.sv_home)) == 10);
		// pullEnds pulls up each list twice, once with null and once with REFUSED, covering the
		// failed network and the refusing server named in the test.
		pullEnds((PullToRefreshGridView) products.findViewById(R.id.gv_focus), true, null);
		pullEnds((PullToRefreshGridView) products.findViewById(R.id.gv_focus), true, REFUSED);
		pullEnds((PullToRefreshListView) museum.findViewById(R.id.sv_home), true, null);
		pullEnds((PullToRefreshListView) museum.findViewById(R.id.sv_home), true, REFUSED);
	}

	@Test
	public void styleMuseumListsStylistsWithTheirProducts() throws Exception {
		FragmentActivity host = host(new StyleMuseumFragment("0"));
		PullToRefreshListView list = host.findViewById(R.id.sv_home);
		// The museum built with "0" shows ten stylist rows.
		waitFor(() -> count(list) == 10);
		View first = row(list, 0);
		// The first row's RecyclerView holds two products. Tapping product1 starts StylistActivity
		// with stylist_id "2" and the name 陈设计.
		assertEquals(2, ((RecyclerView) first.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
		first.findViewById(R.id.csniv_product1).performClick();
		Intent intent = shadowOf(host).getNextStartedActivity();
		assertEquals(StylistActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("2", intent.getStringExtra("stylist_id"));
		assertEquals("陈设计", intent.getStringExtra("stylistName"));
	}

	@Test
	public void brandsOpenTheirStylist() throws Exception {
		// BrankActivity reads the address to load from the "url" extra.
		Intent start = new Intent().putExtra("url", "https://api.shop.example/app/getStyleMuseumList.htm");
		BrankActivity brands = Robolectric.buildActivity(BrankActivity.class, start).setup().get();
		PullToRefreshListView list = brands.findViewById(R.id.sv_home);
		waitFor(() -> count(list) == 10);
		View second = row(list, 1);
		// The second row's label joins the stylist's name and title with •. Its product opens
		// stylist "3" and passes the logo URL as stylistlogo.
		assertEquals("王裁缝•西装专家", text(second, R.id.classed_tv));
		second.findViewById(R.id.csniv_product1).performClick();
		Intent intent = shadowOf(brands).getNextStartedActivity();
		assertEquals(StylistActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("3", intent.getStringExtra("stylist_id"));
		assertEquals("http://backend.example/img/logo3.png", intent.getStringExtra("stylistlogo"));
	}

	@Test
	public void aFailedBrandsPageStopsSpinning() throws Exception {
		Intent start = new Intent().putExtra("url", "https://api.shop.example/app/getStyleMuseumList.htm");
		BrankActivity brands = Robolectric.buildActivity(BrankActivity.class, start).setup().get();
		PullToRefreshListView list = brands.findViewById(R.id.sv_home);
		waitFor(() -> count(list) == 10);
		// network(null) is set only after the first page has loaded, so only the following pull-up
		// is affected. The toast count is read next, so that only a new toast ends the wait.
		TestSupport.network(null);
		int toasts = ShadowToast.shownToastCount();
		list.setRefreshing(false); // the indicator spins as after a finger's pull, then the page is asked for
		TestSupport.pull(list, true);
		waitFor(() -> ShadowToast.shownToastCount() > toasts);
		// After the failure toast the indicator started by setRefreshing must have stopped.
		assertFalse(list.isRefreshing());
	}
}
