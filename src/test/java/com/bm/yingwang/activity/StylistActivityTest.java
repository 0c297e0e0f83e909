/*
 * Robolectric tests of StylistActivity, opened through open with stylist_id and stylistName
 * extras. They cover its cover flow of works and its pull-to-refresh list of notes, which load
 * from the backend. Each test builds a fresh activity and polls with waitFor until the
 * asynchronous answers land, then asserts on views, started intents, toasts or the request queue.
 * The last test logs in first. It then counts finished queryMyFocus requests on the shared
 * RequestManager queue, which tells a reload of page one apart from a page appended to the list.
 */
package com.bm.yingwang.activity;

import static com.bm.yingwang.Lists.count;
import static com.bm.yingwang.Lists.row;
import static com.bm.yingwang.Lists.text;
import static com.bm.yingwang.TestSupport.waitFor;
import static com.bm.yingwang.TestSupport.NO_LIST;
import static com.bm.yingwang.TestSupport.REFUSED;
import static com.bm.yingwang.TestSupport.pullEnds;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;

import com.bm.yingwang.R;
import com.bm.yingwang.TestSupport;
import com.bm.yingwang.bean.StylistProBean;
import com.bm.yingwang.http.RequestManager;
import com.bm.yingwang.views.FancyCoverFlow;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A stylist's page with the stylist's works (cover flow) and notes. */
@RunWith(RobolectricTestRunner.class)
public class StylistActivityTest {

	/**
	 * Builds and fully sets up the activity. stylistName is passed along so that the product
	 * intent can carry it back as the stylist extra, which the first test checks.
	 */
	private StylistActivity open(String id) {
		Intent intent = new Intent().putExtra("stylist_id", id).putExtra("stylistName", "陈设计");
		return Robolectric.buildActivity(StylistActivity.class, intent).setup().get();
	}

	@Test
	public void showsWorksAndNotesAndAWorkOpensItsProduct() throws Exception {
		StylistActivity activity = open("2");
		FancyCoverFlow gallery = activity.findViewById(R.id.gallery);
		PullToRefreshListView notes = activity.findViewById(R.id.lv_written);
		// Both lists fill asynchronously, so the test waits for two works and six notes before
		// reading any row; row index 1 is the second note.
		waitFor(() -> gallery.getCount() == 2 && count(notes) == 6);
		assertEquals("工作室的新样衣", text(row(notes, 1), R.id.tv_content));
		// Position 1 picks the second work, and the started intent must carry that work's product
		// id, 102.
		gallery.performItemClick(null, 1, 1);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(ProductDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("102", intent.getStringExtra("id"));
		assertEquals("陈设计", intent.getStringExtra("stylist"));
	}

	@Test
	public void aRecycledWorkShowsOnlyItsOwnPrices() throws Exception {
		StylistActivity activity = open("2");
		FancyCoverFlow gallery = activity.findViewById(R.id.gallery);
		waitFor(() -> gallery.getCount() == 2);
		Adapter works = gallery.getAdapter();
		// Asking for position 1 with the view made for position 0 as convertView exercises the
		// recycled-row path: no old-price text from row 0 may survive into work 102.
		View shown = works.getView(1, works.getView(0, null, gallery), gallery); // work 102 has no old price
		assertEquals("", text(shown, R.id.tv_recom_oldprc));
		((StylistProBean) works.getItem(0)).new_prc = ""; // a work with only its old price
		// The reverse case: with work 0's new price cleared, row 0 drawn into the view first built
		// for work 102 must show an empty new price rather than work 102's.
		shown = works.getView(0, works.getView(1, null, gallery), gallery);
		assertEquals("", text(shown, R.id.tv_recom_newprc));
	}

	@Test
	public void aPullOfNotesEndsWithoutAListAndAFailedPageIsAskedAgain() throws Exception {
		StylistActivity activity = open("2");
		PullToRefreshListView notes = activity.findViewById(R.id.lv_written);
		waitFor(() -> count(notes) == 6);
		pullEnds(notes, true, null);
		// The first pull gets a normal answer. The second is answered with NO_LIST and must again
		// ask for pageNo=2, so a page whose answer held no list is requested again. A pull down
		// answered REFUSED must also end.
		assertTrue(pullEnds(notes, true, NO_LIST).get(0).contains("pageNo=2"));
		pullEnds(notes, false, REFUSED);
	}

	@Test
	public void noWorksHidesTheWorksAndNoNotesSaysSo() throws Exception {
		// The test expects id 99 to have neither works nor notes, so it awaits both empty states:
		// the works block gone and the no-notes text shown.
		StylistActivity activity = open("99");
		waitFor(() -> activity.findViewById(R.id.fl_stylist_works).getVisibility() == View.GONE);
		waitFor(() -> activity.findViewById(R.id.tv_no_write).getVisibility() == View.VISIBLE);
	}

	@Test
	public void likeAndFollowFromTheStylistPageReloadPageOne() throws Exception {
		// The backend is reset and a user logged in because the like and the follow below act for
		// that user.
		TestSupport.resetBackend();
		TestSupport.login("13800000001");
		StylistActivity activity = open("3");
		PullToRefreshListView notes = activity.findViewById(R.id.lv_written);
		waitFor(() -> count(notes) == 4);
		// Counts the pages of notes answered; after a pull-up, a like or a follow reloads page 1, not page 1 appended.
		AtomicInteger loads = new AtomicInteger();
		// The listener is added only after the first four notes have arrived, so the initial load
		// is not counted and the counter starts at zero.
		RequestManager.getRequestQueue().addRequestFinishedListener(r -> {
			if (r.getUrl().contains("queryMyFocus")) loads.incrementAndGet();
		});
		TestSupport.pull(notes, true);
		waitFor(() -> loads.get() == 1);
		row(notes, 0).findViewById(R.id.tv_state_customization).performClick();
		waitFor(() -> "点赞成功！".equals(ShadowToast.getTextOfLatestToast()) && loads.get() == 2);
		// Still four rows after load 2. Had page 1 been appended to the pulled-up list, the count
		// would have grown past four.
		assertEquals(4, count(notes));
		TestSupport.pull(notes, true);
		waitFor(() -> loads.get() == 3);
		row(notes, 0).findViewById(R.id.lv_written_more).performClick();
		// The row's more button opens a dialog whose tv_photograph entry is the follow action
		// here. The expected toast means the author is already followed, and the notes must still
		// reload as page 1.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_photograph).performClick();
		waitFor(() -> "已经关注了!".equals(ShadowToast.getTextOfLatestToast()) && loads.get() == 4);
		assertEquals(4, count(notes));
	}
}
