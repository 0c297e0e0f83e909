package com.bm.yingwang;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;

import com.bm.yingwang.http.RequestManager;

import java.time.Duration;
import java.util.concurrent.Callable;

/** What the shop tabs' tests share: waiting with the clock running, pulling a list, a row's views. */
public class ShopTestSupport {

	/** Cancels what this test's screens still wait for and stops the queue, so no late answer reaches the next test. */
	public static void stopRequests() throws Exception {
		// the tabs start their lists from a task that waits 300 ms first
		Thread.sleep(400);
		shadowOf(Looper.getMainLooper()).idle();
		RequestManager.getRequestQueue().cancelAll(request -> true);
		RequestManager.getRequestQueue().stop();
	}

	/** Runs the main looper, letting its clock go on (cached answers and timers are delayed), until the condition holds. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			Thread.sleep(20);
		}
	}

	/** The view the list's adapter makes for a row, as the list shows it. */
	public static View row(AdapterView<?> list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/** The count of the list's adapter, 0 while it has none. */
	public static int count(AdapterView<?> list) {
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
	}

	/** The activity the given one started last, by class name, or null. */
	public static String started(Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		return intent == null ? null : intent.getComponent().getClassName();
	}
}
