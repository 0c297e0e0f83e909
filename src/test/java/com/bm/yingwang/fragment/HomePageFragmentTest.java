/*
 * Drives the home tab of MainActivity under Robolectric: a label cloud, stylist cards paged ten at
 * a time below two fixed views, and a version check on start. start builds the activity and waits
 * until the cards and the top label are filled. A version name set before calling it is first
 * written into the package info the activity reads. Tests tap labels and cards, pull the scroll
 * view, make every request fail, or answer the update dialog. Then they check the intents, the
 * card count, the works tab's products or the download request.
 */
package com.bm.yingwang.fragment;

import static com.bm.yingwang.ShopTestSupport.count;
import static com.bm.yingwang.TestSupport.pull;
import static com.bm.yingwang.ShopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.yingwang.R;
import com.bm.yingwang.ShopTestSupport;
import com.bm.yingwang.TestSupport;
import com.bm.yingwang.activity.MainActivity;
import com.bm.yingwang.activity.StylistActivity;
import com.bm.yingwang.bean.ProductBean;
import com.bm.yingwang.bean.RandomBean;
import com.bm.yingwang.http.RequestManager;
import com.bm.yingwang.views.HomeLabelViewGroup;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** The home tab's label cloud, stylist cards paged, a card to the stylist, the version check. */
@RunWith(RobolectricTestRunner.class)
public class HomePageFragmentTest {
	@After
	public void stop() throws Exception {
		// Requests are stopped once each test ends, so none is still pending when the next test
		// builds its activity.
		ShopTestSupport.stopRequests();
	}

	private MainActivity activity;
	private HomeLabelViewGroup labels;
	private LinearLayout cards;
	/**
	 * JUnit makes a new instance for each test, so versionName is null in the first start(). Only
	 * a test that sets it and calls start() again patches the version.
	 */
	private String versionName;

	@Before
	public void start() throws Exception {
		if (versionName != null) {
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
					.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = versionName;
		}
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		labels = activity.findViewById(R.id.home_label_viewgroup);
		cards = activity.findViewById(R.id.ll_content);
		// two fixed views, then the first page of ten stylists
		waitFor(() -> cards.getChildCount() == 12 && labels.tv_top.getText().length() > 0);
	}

	@Test
	public void labelsAndStylistCardsShowAndACardOpensItsStylist() throws Exception {
		// The label's tag object is kept so the check can be for a new object rather than new
		// text.
		Object before = labels.tv_top.getTag();
		labels.iv_center.performClick();
		// The centre image reloads the cloud, and the wait compares tags by identity until a
		// different label object sits on top.
		waitFor(() -> labels.tv_top.getTag() != before);
		// Child 2 is the first stylist card, after the two fixed views, and it opens that
		// stylist's page with both id and name.
		cards.getChildAt(2).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(StylistActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("2", intent.getStringExtra("stylist_id"));
		assertEquals("陈设计", intent.getStringExtra("stylistName"));
	}

	@Test
	public void pullUpAddsTheNextPageAndPullDownStartsAgain() throws Exception {
		PullToRefreshBase<?> scroll = activity.findViewById(R.id.sv_home);
		// A pull up adds the next page, which holds one stylist; a pull down starts again from
		// page one, so the count falls back to 12.
		pull(scroll, true);
		waitFor(() -> cards.getChildCount() == 13);
		pull(scroll, false);
		waitFor(() -> cards.getChildCount() == 12);
	}

	@Test
	public void aPullWhoseRequestFailsStopsRefreshing() throws Exception {
		PullToRefreshBase<?> scroll = activity.findViewById(R.id.sv_home);
		// Requests are made to fail before the pull, so its answer can only be an error.
		failRequests();
		// a pull released: refreshing, then the listener
		scroll.setRefreshing(false);
		pull(scroll, false);
		// The refresh is on right after the pull, so ending it afterwards shows that the failure
		// stopped it.
		assertTrue(scroll.isRefreshing());
		waitFor(() -> !scroll.isRefreshing());
		// The failed reload leaves the twelve views that were shown before.
		assertEquals(12, cards.getChildCount());
	}

	/** From now on every request fails, as with no network. */
	static void failRequests() throws Exception {
		// The Volley queue is stopped as well, so requests already queued are not sent either.
		RequestManager.getRequestQueue().stop();
		TestSupport.network(null);
	}

	@Test
	public void aLabelOpensTheWorksTabOnItsProducts() throws Exception {
		// The top label's tag is its RandomBean, whose id the products must carry.
		RandomBean label = (RandomBean) labels.tv_top.getTag();
		labels.tv_top.performClick();
		waitFor(() -> activity.findViewById(R.id.gv_product) != null && count(grid()) > 0
				&& ((WorksFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_main_content)).currentProType == 0);
		GridView grid = grid();
		String products = TestSupport.backendState("products");
		for (int i = 0; i < count(grid); i++) {
			String id = ((ProductBean) grid.getAdapter().getItem(i)).id;
			// Each product's id is found in the backend's products record. The search for the
			// labels key starts from there, and the labels run up to the next closing bracket.
			int row = products.indexOf("\"id\":\"" + id + "\"");
			String labelsOfRow = products.substring(products.indexOf("\"labels\"", row), products.indexOf("]", products.indexOf("\"labels\"", row)));
			assertTrue(labelsOfRow.contains("\"" + label.id + "\""));
		}
	}

	@SuppressWarnings("unchecked")
	private GridView grid() {
		return ((PullToRefreshBase<GridView>) activity.findViewById(R.id.gv_product)).getRefreshableView();
	}

	@Test
	public void aNewerVersionOffersTheUpdateAndOkDownloadsIt() throws Exception {
		// The version check runs as the activity starts, and the update dialog appears once its
		// answer is in.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_content);
		assertEquals("发现新的版本,确认要更新吗?", content.getText().toString());
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
		// OK enqueues the download and stores its id in the version preferences, so the request
		// can be looked up in the download manager.
		long id = activity.getSharedPreferences("version", 0).getLong("downloadId", -1);
		DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
		assertEquals("http://backend.example/download/yingwang-1.1.apk",
				shadowOf(shadowOf(manager).getRequest(id)).getUri().toString());
	}

	@Test
	public void aVersionTheServerCannotReadIsReported() throws Exception {
		versionName = "";
		// start() is called again with the version set, so the new activity sends it to the
		// server, and the server's error answer is shown as a toast.
		start();
		waitFor(() -> "参数错误".equals(ShadowToast.getTextOfLatestToast()));
	}
}
