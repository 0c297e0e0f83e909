/*
 * Starts MainActivity under Robolectric and checks that App's start-up has wired its shared
 * pieces: the help-desk helper's context, the request queue, image loader, cache, push and map SDK
 * initialisation and its location listener. It also checks that the home fragment fills the main
 * content frame and is visible. After each test, pending requests are cancelled and the queue
 * stopped.
 */
package com.bm.yingwang;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.baidu.mapapi.SDKInitializer;
import com.bm.yingwang.activity.MainActivity;
import com.bm.yingwang.fragment.HomePageFragment;
import com.bm.yingwang.http.RequestManager;
import com.example.kefu.DemoHelper;

import cn.jpush.android.api.JPushInterface;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** App's set-up runs and the launcher MainActivity shows the home tab. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@After
	public void stop() throws Exception {
		// Sleeps 400 ms first so lists started from delayed tasks have queued their requests
		// before all are cancelled.
		ShopTestSupport.stopRequests();
	}

	@Test
	public void appSetsUpAndMainActivityShowsHome() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		App app = App.getInstance();
		assertSame(app, DemoHelper.getInstance().appContext);
		assertNotNull(RequestManager.getRequestQueue());
		assertNotNull(app.mImageLoader);
		assertNotNull(app.getCache());
		// Both SDK entry points keep the context they were initialised with in a static field; it
		// must be this same App.
		assertSame(app, JPushInterface.initialized);
		assertSame(app, SDKInitializer.initialized);
		assertTrue(app.mLocationClient.listeners.contains(app.mAppLocationListener));
		assertNotNull(activity.findViewById(R.id.fl_main_content));
		Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fl_main_content);
		// The fragment found in the content frame must be the home tab, and it must be visible.
		assertTrue(shown instanceof HomePageFragment);
		assertTrue(shown.isVisible());
	}
}
