/*
 * Each test reseeds the backend, logs in user 1 and opens a fresh AdviseActivity. Valid feedback
 * is stored under member 1 and closes the screen with a success toast. Blank, over-long and emoji
 * text each raise their own toast, the screen stays open, and the feedback table stays empty.
 */
package com.bm.yingwang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.bm.yingwang.R;
import com.bm.yingwang.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Feedback, stored by the stand-in, with its checks. */
@RunWith(RobolectricTestRunner.class)
public class AdviseActivityTest {
	private AdviseActivity activity;

	@Before
	public void setUp() throws Exception {
		TestSupport.resetBackend();
		TestSupport.login("13800000001");
		// The screen is built after login, so it sends feedback as member 1.
		activity = Robolectric.buildActivity(AdviseActivity.class).setup().get();
	}

	private void submit(String text) {
		((EditText) activity.findViewById(R.id.et_advise)).setText(text);
		activity.findViewById(R.id.btn_advise_submit).performClick();
	}

	@Test
	public void feedbackIsStored() throws Exception {
		submit("希望增加更多尺码");
		TestSupport.waitFor(activity::isFinishing);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		assertTrue(TestSupport.backendState("feedback").contains("\"memberId\":\"1\",\"content\":\"希望增加更多尺码\""));
	}

	@Test
	public void emptyTooLongOrEmojiTextIsNotSent() throws Exception {
		// Whitespace alone counts as empty and gets advise_msg1.
		submit("   ");
		assertEquals(activity.getString(R.string.advise_msg1), ShadowToast.getTextOfLatestToast());
		// A run of 301 identical characters is rejected with advise_msg2.
		submit(new String(new char[301]).replace('\0', '长'));
		assertEquals(activity.getString(R.string.advise_msg2), ShadowToast.getTextOfLatestToast());
		// The surrogate pair encodes an emoji outside the Basic Multilingual Plane, which the
		// check rejects.
		submit("很好\uD83D\uDE00");
		assertEquals("含有非法字符", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		// The feedback table is still an empty array, so none of the three was sent.
		assertEquals("[]", TestSupport.backendState("feedback"));
	}
}
