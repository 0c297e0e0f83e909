/*
 * Drives OtherUserHelper's WeChat and QQ sign-in through ShareSDK and checks what reaches its
 * Callback: the toast text for each outcome, which callbacks fire, and on which thread. Both tests
 * use a plain Activity as host and idle the main looper after each action, so posted work has run
 * before the checks.
 */
package com.bm.yingwang.utils.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.bm.yingwang.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cn.sharesdk.framework.PlatformActionListener;

/** Third-party sign-in through the ShareSDK stand-in reaches the Callback (here: it fails, no service). */
@RunWith(RobolectricTestRunner.class)
public class OtherUserHelperTest {
	private final StringBuilder calls = new StringBuilder();

	@Test
	public void aFailedSignInReachesErrWithThePlatformsMessage() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		OtherUserHelper helper = new OtherUserHelper(activity, new OtherUserHelper.Callback() {
			public void Success(OtherUser user) {
				calls.append("success ");
			}

			public void err() {
				calls.append("err ");
			}

			public void Cancel() {
				calls.append("cancel ");
			}
		});
		// WeChat and QQ fail with different toasts, the WeChat-missing string and the general
		// authorize-failed string, yet each ends in err, giving "err err ".
		helper.wechatAuth();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(activity.getString(R.string.sharesdk_wechat_not_exist), ShadowToast.getTextOfLatestToast());
		helper.tencentQQAuth();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(activity.getString(R.string.sharesdk_authorize_failed), ShadowToast.getTextOfLatestToast());
		assertEquals("err err ", calls.toString());
	}

	@Test
	public void aCancelReportedOnTheSdksThreadReachesCancelOnTheMainThread() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Thread[] cancelledOn = new Thread[1];
		OtherUserHelper helper = new OtherUserHelper(activity, new OtherUserHelper.Callback() {
			public void Success(OtherUser user) {
			}

			public void err() {
			}

			public void Cancel() {
				cancelledOn[0] = Thread.currentThread();
			}
		});
		// The helper's private listener is the one ShareSDK calls, so taking it by reflection lets
		// the test report a cancel itself.
		PlatformActionListener sdk = ReflectionHelpers.getField(helper, "platformActionListener");
		// The cancel comes from a separate thread, and join ensures it has arrived before the
		// looper is idled; the last check then shows Cancel ran on the main thread, not on the
		// worker.
		Thread worker = new Thread(() -> sdk.onCancel(null, 1));
		worker.start();
		worker.join();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(activity.getString(R.string.sharesdk_cancel_authorize), ShadowToast.getTextOfLatestToast());
		assertEquals(Looper.getMainLooper().getThread(), cancelledOn[0]);
	}
}
