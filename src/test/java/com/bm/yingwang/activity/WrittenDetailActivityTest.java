/*
 * Robolectric tests of WrittenDetailActivity, built from a WrittenBean that Gson parses from JSON
 * and passes as the written extra. The first test checks the bound texts, then taps the third
 * picture. That must open ImagesViewerActivity at index 2 of three, with an index label that
 * follows the pager and a page tap that closes the viewer. The second test first runs without a
 * login: like and follow must start UserLoginActivity, and the head must open the author's
 * StylistActivity. After logging in, both actions must be recorded in backendState.
 */
package com.bm.yingwang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.bm.yingwang.R;
import com.bm.yingwang.TestSupport;
import com.bm.yingwang.bean.WrittenBean;
import com.bm.yingwang.views.zoomimage.ImagesViewerActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A note's detail and its pictures, from the extras they are given. */
@RunWith(RobolectricTestRunner.class)
public class WrittenDetailActivityTest {

	/**
	 * A static helper taking the activity, since this class reads from two kinds of activity.
	 */
	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void detailShowsTheNoteAndOpensItsPictures() {
		// likeCount and commentCount are shown in tv_state_customization and tv_time_customization
		// respectively, as asserted below.
		WrittenBean note = new Gson().fromJson("{\"name\":\"陈设计\",\"focus\":{\"id\":\"10\",\"content\":\"工作室的新样衣\","
				+ "\"createDate\":\"2026-11-19 10:15\",\"likeCount\":\"6\",\"commentCount\":\"3\"},\"focusImg\":"
				+ "[{\"img\":\"http://backend.example/a.png\"},{\"img\":\"http://backend.example/b.png\"},"
				+ "{\"img\":\"http://backend.example/c.png\"}]}", WrittenBean.class);
		WrittenDetailActivity detail = Robolectric
				.buildActivity(WrittenDetailActivity.class, new Intent().putExtra("written", note)).setup().get();
		assertEquals("陈设计", text(detail, R.id.tv_written_name));
		assertEquals("工作室的新样衣", text(detail, R.id.tv_content));
		assertEquals("6", text(detail, R.id.tv_state_customization));
		assertEquals("3", text(detail, R.id.tv_time_customization));

		detail.findViewById(R.id.csniv_written_image3).performClick();
		Intent intent = shadowOf(detail).getNextStartedActivity();
		assertEquals(ImagesViewerActivity.class.getName(), intent.getComponent().getClassName());
		ImagesViewerActivity viewer = Robolectric.buildActivity(ImagesViewerActivity.class, intent).setup().get();
		ViewPager pager = viewer.findViewById(R.id.vp_images);
		assertEquals(3, pager.getAdapter().getCount());
		// The third picture was tapped, so the pager opens at index 2. The label is one-based,
		// 3/3, and reads 1/3 after moving to index 0.
		assertEquals(2, pager.getCurrentItem());
		assertEquals("3/3", text(viewer, R.id.tv_image_index));
		pager.setCurrentItem(0);
		assertEquals("1/3", text(viewer, R.id.tv_image_index));
		// Tapping the shown page finishes the viewer.
		pager.getChildAt(0).performClick();
		assertTrue(viewer.isFinishing());
	}

	@Test
	public void likeAndFollowAskForALoginThenReachTheServerAndTheHeadOpensTheAuthor() throws Exception {
		TestSupport.resetBackend();
		// Only focus id 4, memberId 3 and a zero likeCount are given. That is enough for the like
		// record, the follow record and the author link checked below.
		WrittenBean note = new Gson().fromJson("{\"focus\":{\"id\":\"4\",\"memberId\":\"3\",\"likeCount\":\"0\"}}", WrittenBean.class);
		WrittenDetailActivity detail = Robolectric
				.buildActivity(WrittenDetailActivity.class, new Intent().putExtra("written", note)).setup().get();
		// With no user logged in, each of the two actions starts UserLoginActivity.
		for (int id : new int[] { R.id.tv_state_customization, R.id.lv_written_more }) {
			detail.findViewById(id).performClick();
			assertEquals(UserLoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		}
		detail.findViewById(R.id.csniv_head).performClick();
		Intent author = shadowOf(detail).getNextStartedActivity();
		assertEquals(StylistActivity.class.getName(), author.getComponent().getClassName());
		assertEquals("3", author.getStringExtra("stylist_id"));

		// After logging in as member 2, the same clicks must reach the server. The wait needs both
		// the like of note 4 and the follow of studio 3.
		TestSupport.login("13800000002");
		detail.findViewById(R.id.tv_state_customization).performClick();
		detail.findViewById(R.id.lv_written_more).performClick();
		TestSupport.waitFor(() -> TestSupport.backendState("likes").contains("\"member_id\":\"2\",\"like_id\":\"4\"")
				&& TestSupport.backendState("attentions").contains("{\"memberId\":\"2\",\"studioId\":\"3\""));
	}
}
