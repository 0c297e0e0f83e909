/*
 * Tests MainActivity's times tab, with scenes in plv_product and offers in lv_product. start
 * builds the activity, switches to the tab and waits until each list shows four rows. rows unwraps
 * the HeaderViewListAdapter that ListView puts around an adapter when it has headers or footers.
 * count reads that unwrapped adapter, and row builds a fresh row view from it. answers counts
 * finished requests on RequestManager's shared queue by a piece of their URL, so paging can be
 * checked by request count. ShopTestSupport.stopRequests runs after each test.
 */
package com.bm.yingwang.fragment;

import static com.bm.yingwang.ShopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.bm.yingwang.R;
import com.bm.yingwang.ShopTestSupport;
import com.bm.yingwang.TestSupport;
import com.bm.yingwang.activity.MainActivity;
import com.bm.yingwang.activity.ProductDetailActivity;
import com.bm.yingwang.activity.SceneActivity;
import com.bm.yingwang.activity.UserLoginActivity;
import com.bm.yingwang.http.RequestManager;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

/** The times tab: scenes and offers that have not ended, a scene, a like, an offer, the search. */
@RunWith(RobolectricTestRunner.class)
public class TimesFragmentTest {
	@After
	public void stop() throws Exception {
		ShopTestSupport.stopRequests();
	}

	/**
	 * Set by start; calling start again replaces it with a new activity, as the tests do after
	 * logging in.
	 */
	private MainActivity activity;

	/** MainActivity on the times tab, with four of the five scenes and the four offers still running. */
	private void start() throws Exception {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.tv_tab_times).performClick();
		// The null check comes first because the tab's lists appear only once its fragment is
		// attached. && skips count until then, so count never casts a null view.
		waitFor(() -> activity.findViewById(R.id.plv_product) != null && count(R.id.plv_product) == 4
				&& count(R.id.lv_product) == 4);
	}

	private ListAdapter rows(int id) {
		ListAdapter adapter = ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView().getAdapter();
		// Unwrapping keeps header and footer views out of the row counts.
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	private int count(int id) {
		// Counts 0 while the list has no adapter yet, so waits can poll before the first load
		// finishes.
		return rows(id) == null ? 0 : rows(id).getCount();
	}

	private View row(int id, int position) {
		ListView list = ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
		// With a null convertView each call builds a newly bound row, so taps go to a view made
		// from the adapter's current data.
		return rows(id).getView(position, null, list);
	}

	@Test
	public void aSceneAndAnOfferOpen() throws Exception {
		start();
		// The first scene opens SceneActivity titled 海边度假, and the first offer opens product
		// "104".
		row(R.id.plv_product, 0).findViewById(R.id.scene_detailes_image).performClick();
		Intent scene = shadowOf(activity).getNextStartedActivity();
		assertEquals(SceneActivity.class.getName(), scene.getComponent().getClassName());
		assertEquals("海边度假", scene.getStringExtra("title"));
		row(R.id.lv_product, 0).findViewById(R.id.civ_product_image).performClick();
		Intent offer = shadowOf(activity).getNextStartedActivity();
		assertEquals(ProductDetailActivity.class.getName(), offer.getComponent().getClassName());
		assertEquals("104", offer.getStringExtra("id"));
	}

	@Test
	public void aLikeNeedsALoginAndCountsOncePerUser() throws Exception {
		TestSupport.resetBackend();
		start();
		// Without a login, liking a scene starts UserLoginActivity instead.
		row(R.id.plv_product, 0).findViewById(R.id.zan_rl).performClick();
		assertEquals(UserLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		TestSupport.login("13800000001");
		// After the login, start builds a new activity, whose tv_num badge shows 4 and is visible.
		start();
		TextView badge = activity.findViewById(R.id.tv_num);
		waitFor(() -> "4".equals(badge.getText().toString()) && badge.getVisibility() == View.VISIBLE);
		row(R.id.plv_product, 0).findViewById(R.id.zan_rl).performClick();
		waitFor(() -> "点赞成功！".equals(ShadowToast.getTextOfLatestToast()));
		// The first like raises the scene's likeCount in the backend to 13. A second like from the
		// same member shows 不能重复点赞！ and leaves it at 13.
		assertTrue(TestSupport.backendState("shopScenes").contains("\"likeCount\":\"13\""));
		row(R.id.plv_product, 0).findViewById(R.id.zan_rl).performClick();
		waitFor(() -> "不能重复点赞！".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(TestSupport.backendState("shopScenes").contains("\"likeCount\":\"13\""));
	}

	private PullToRefreshListView list(int id) {
		return activity.findViewById(id);
	}

	/** Counts the answers to requests whose url holds the given path. */
	private static AtomicInteger answers(String path) {
		AtomicInteger answers = new AtomicInteger();
		// The listener sees every finished request on the shared queue. contains matches the path
		// anywhere in the URL.
		RequestManager.getRequestQueue().addRequestFinishedListener(r -> {
			if (r.getUrl().contains(path)) answers.incrementAndGet();
		});
		return answers;
	}

	@Test
	public void aLikeAfterPagingTheScenesReloadsTheirFirstPage() throws Exception {
		TestSupport.resetBackend();
		TestSupport.login("13800000001");
		start();
		// A pull-up brings in the fifth scene.
		TestSupport.pull(list(R.id.plv_product), true);
		waitFor(() -> count(R.id.plv_product) == 5);
		// Liking that fifth row reloads the scenes from their first page, so the list drops back
		// to 4.
		row(R.id.plv_product, 4).findViewById(R.id.zan_rl).performClick();
		waitFor(() -> count(R.id.plv_product) == 4);
	}

	@Test
	public void theSearchPagesOnItsOwnAndTheOffersKeepAllOfThem() throws Exception {
		start();
		// Created after start, so the tab's own first loads are not counted; the pull-up on the
		// offers makes it 1.
		AtomicInteger offers = answers("getCountItemList");
		TestSupport.pull(list(R.id.lv_product), true);
		waitFor(() -> offers.get() == 1);
		activity.findViewById(R.id.iv_right_operate1).performClick();
		((EditText) activity.findViewById(R.id.et_search)).setText("");
		activity.findViewById(R.id.tv_search_color).performClick();
		waitFor(() -> count(R.id.lv_search_result) == 4);
		TestSupport.pull(list(R.id.lv_search_result), true);
		waitFor(() -> offers.get() == 3);
		// a new keyword starts again from its first page
		((EditText) activity.findViewById(R.id.et_search)).setText("裙");
		activity.findViewById(R.id.tv_search_color).performClick();
		waitFor(() -> count(R.id.lv_search_result) == 2);
		// Searching leaves the scenes list alone at four rows.
		assertEquals(4, count(R.id.plv_product));
		activity.findViewById(R.id.iv_back_operate).performClick();
		// Back on the tab, a pull-down on the offers takes the count to 5. The offers still hold
		// all four rows, not the search's two.
		TestSupport.pull(list(R.id.lv_product), false);
		waitFor(() -> offers.get() == 5);
		assertEquals(4, count(R.id.lv_product));
	}

	@Test
	public void aFailedRefreshStopsTheSpinnerOfTheListPulled() throws Exception {
		start();
		// HomePageFragmentTest.failRequests is called after start, so only the refreshes that
		// follow fail.
		HomePageFragmentTest.failRequests();
		// a pull released: refreshing, then the listener
		list(R.id.plv_product).setRefreshing(false);
		TestSupport.pull(list(R.id.plv_product), false);
		// Each list's own spinner must stop: first the scenes, then the search results after the
		// search is opened.
		waitFor(() -> !list(R.id.plv_product).isRefreshing());
		activity.findViewById(R.id.iv_right_operate1).performClick();
		list(R.id.lv_search_result).setRefreshing(false);
		TestSupport.pull(list(R.id.lv_search_result), false);
		waitFor(() -> !list(R.id.lv_search_result).isRefreshing());
	}

	@Test
	public void anOfferShownAgainLaterCountsOnFromWhereItWas() throws Exception {
		start();
		// The same row is rebuilt before and after ten minutes of main-looper time. A row bound
		// later must therefore count down from the time actually left. 10 or 11 allows a minute
		// boundary to be crossed between the two readings.
		int before = minutesLeft(row(R.id.lv_product, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
		int after = minutesLeft(row(R.id.lv_product, 0));
		assertTrue(before - after == 10 || before - after == 11);
	}

	/** The days (last two digits), hours and minutes a row's countdown shows, in minutes. */
	private int minutesLeft(View row) {
		// Idling runs the countdown updates already posted, so the digits are current before they
		// are read.
		shadowOf(Looper.getMainLooper()).idle();
		int[] ids = { R.id.tv_timer_day1, R.id.tv_timer_day2, R.id.tv_timer_hour1, R.id.tv_timer_hour2,
				R.id.tv_timer_minute1, R.id.tv_timer_minute2 };
		int[] digits = new int[6];
		for (int i = 0; i < 6; i++) {
			digits[i] = Integer.parseInt(((TextView) row.findViewById(ids[i])).getText().toString());
		}
		// Example: digits 0,1,0,2,3,5 give 1*1440 + 2*60 + 35 = 1595 minutes. Only two day digits
		// are read, so days above 99 are not covered.
		return (digits[0] * 10 + digits[1]) * 1440 + (digits[2] * 10 + digits[3]) * 60 + digits[4] * 10 + digits[5];
	}

	@Test
	public void theSearchShowsMatchingOffersAndBackClosesIt() throws Exception {
		start();
		activity.findViewById(R.id.iv_right_operate1).performClick();
		// timeSearchView is true while the search shows. Back clears it, returns the switcher to
		// child 0 and leaves the activity running.
		assertTrue(activity.timeSearchView);
		((EditText) activity.findViewById(R.id.et_search)).setText("裙");
		activity.findViewById(R.id.tv_search_color).performClick();
		waitFor(() -> count(R.id.lv_search_result) == 2);
		activity.onBackPressed();
		assertFalse(activity.timeSearchView);
		assertEquals(0, ((ViewSwitcher) activity.findViewById(R.id.vs_product)).getDisplayedChild());
		assertFalse(activity.isFinishing());
	}
}
