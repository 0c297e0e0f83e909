/*
 * Robolectric tests of UserLoginActivity. login fills the phone and password fields and clicks the
 * submit view. The tests then check the user_info SharedPreferences, the latest toast and whether
 * the activity finishes. A good login stores id, name, phone and memberType and closes. A wrong
 * password stores no id, and empty or malformed input is rejected with a toast while the activity
 * stays open.
 */
package com.bm.yingwang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.bm.yingwang.R;
import com.bm.yingwang.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Log in with phone and password against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserLoginActivityTest {

	/**
	 * Builds a fresh activity on each call and returns right after the click, so callers poll for
	 * answers that arrive later.
	 */
	private UserLoginActivity login(String phone, String password) {
		UserLoginActivity activity = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.user_login_et_1)).setText(phone);
		((EditText) activity.findViewById(R.id.user_login_et_2)).setText(password);
		activity.findViewById(R.id.user_login_tv_1).performClick();
		return activity;
	}

	private SharedPreferences userInfo(UserLoginActivity activity) {
		return activity.getSharedPreferences("user_info", Context.MODE_PRIVATE);
	}

	@Test
	public void goodLoginStoresTheUserAndCloses() throws Exception {
		final UserLoginActivity activity = login("13800000002", "123456");
		TestSupport.waitFor(activity::isFinishing);
		// Each stored key is read with an empty default, so a missing key fails the comparison
		// instead of throwing.
		assertEquals("2", userInfo(activity).getString("user_info_id", ""));
		assertEquals("陈设计", userInfo(activity).getString("user_info_name", ""));
		assertEquals("13800000002", userInfo(activity).getString("user_info_phone", ""));
		assertEquals("1", userInfo(activity).getString("user_info_memberType", ""));
	}

	@Test
	public void wrongPasswordStoresNothingAndShowsTheMessage() throws Exception {
		final UserLoginActivity activity = login("13800000001", "wrong");
		TestSupport.waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(activity.isFinishing());
		assertFalse(userInfo(activity).contains("user_info_id"));
	}

	@Test
	public void emptyOrBadFieldsSendNothing() {
		UserLoginActivity activity = login("", "123456");
		// Validation toasts appear at once, without waitFor. The cases are an empty phone, then a
		// seven-digit phone, then an empty password, each in a new activity.
		assertEquals(activity.getString(R.string.user_login_text_16), ShadowToast.getTextOfLatestToast());
		activity = login("1380000", "123456");
		assertEquals(activity.getString(R.string.check4), ShadowToast.getTextOfLatestToast());
		activity = login("13800000001", "");
		assertEquals(activity.getString(R.string.user_login_password_empty), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		// The submit view stays enabled after rejected input.
		assertTrue(activity.findViewById(R.id.user_login_tv_1).isEnabled());
	}
}
