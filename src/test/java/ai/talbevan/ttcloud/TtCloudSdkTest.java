/*
 * Robolectric tests that drive the feed SDK through HostActivity, the way a host app does. Each
 * test starts from TestSupport.resetBackend and a fresh init. Each started activity is recorded so
 * teardown can drain open HTTP calls, destroy the activities and undo the SDK-wide settings
 * changed by static calls. Helpers walk the view tree to read tab names and the visible page's row
 * titles, and fake swipes, scrolls and pulls. settle runs the main looper with a moving clock
 * until a condition holds. Some tests swap OkHttpUtils' client for one that blocks or fails.
 */
package ai.talbevan.ttcloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.talbevan.ttcloud.api.TtCloudListener;
import ai.talbevan.ttcloud.api.TtCloudManager;
import ai.talbevan.ttcloud.sdk.R;
import ai.talbevan.ttcloud.sdk.activity.H5ReaderActivity;
import ai.talbevan.ttcloud.sdk.config.ErrorImageConfig;
import ai.talbevan.ttcloud.sdk.model.RecommendEntity;
import ai.talbevan.ttcloud.sdk.util.PrefUtil;
import ai.talbevan.ttcloud.sdk.widget.MyViewPager;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.yingwang.TestSupport;
import com.zhy.http.okhttp.OkHttpUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import okhttp3.OkHttpClient;

/** The feed SDK used the way a host uses it (init in its application, IndexFragment in HostActivity). */
@RunWith(RobolectricTestRunner.class)
public class TtCloudSdkTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Every controller started through startHost or directly is added here so the teardown can
	 * destroy it.
	 */
	private final List<ActivityController<?>> started = new ArrayList<>();

	@Before
	public void hostInitialisesTheSdk() throws Exception {
		TestSupport.resetBackend();
		// This is the three-argument init a host calls. initKeepsTheDeviceIdWhichTheIndexReports
		// calls the five-argument form on top of it.
		TtCloudManager.init(app, "host-apt", "#ff6600");
	}

	@After
	public void closeAndResetTheSdk() throws Exception {
		// Answers still on their way reach their screens before these close, not the next test.
		do {
			// The loop repeats because idling the looper can deliver an answer that starts a new
			// call, so it ends only when nothing is running after an idle.
			TestSupport.waitFor(() -> OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0);
			shadowOf(Looper.getMainLooper()).idle();
		} while (OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() > 0);
		for (ActivityController<?> controller : started) {
			// The controllers are wound down through the normal lifecycle order.
			controller.pause().stop().destroy();
		}
		// Each line undoes a setting that some test changes; ErrorImageConfig.setScrollable(true)
		// is the counterpart of the setNotScroll test.
		TtCloudManager.hideActionBar(false);
		TtCloudManager.setLoadingErrorView(0);
		TtCloudManager.setCallBack(null);
		TtCloudManager.logout();
		ErrorImageConfig.setScrollable(true);
	}

	private HostActivity startHost() {
		// setup drives the activity to resumed and visible, so the index fragment and its views
		// exist when this returns.
		ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup();
		started.add(controller);
		return controller.get();
	}

	/** Runs the main looper, its clock moving on, until the condition holds. */
	private static void settle(Callable<Boolean> condition) throws Exception {
		TestSupport.waitFor(() -> {
			// Each poll advances the clock by 50 ms, so tasks posted with a delay also run before
			// the condition is checked again.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			return condition.call();
		});
	}

	/**
	 * This is a pre-order, depth-first walk, so texts come out in layout order. A view with the id
	 * that is not a TextView throws ClassCastException.
	 */
	private static List<String> texts(View view, int id) {
		List<String> texts = new ArrayList<>();
		if (view.getId() == id) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) view).getChildAt(i), id));
			}
		}
		return texts;
	}

	private static List<String> tabs(HostActivity host) {
		return texts(host.findViewById(R.id.indicator), R.id.tv_ht_bimai_cat_item_title);
	}

	/**
	 * The indicator's first child holds the tab views, and index counts from 0.
	 */
	private static void tapTab(HostActivity host, int index) {
		((ViewGroup) ((ViewGroup) host.findViewById(R.id.indicator)).getChildAt(0)).getChildAt(index).performClick();
	}

	/** The list of the column page shown now, null while there is none. */
	private static ListView list(HostActivity host) {
		// The index fragment sits in the content frame, and its column pages are its child
		// fragments.
		Fragment index = host.getSupportFragmentManager().findFragmentById(android.R.id.content);
		for (Fragment page : index.getChildFragmentManager().getFragments()) {
			// The visible hint marks the page the pager shows; a page whose view is not built yet
			// is skipped.
			if (page.getUserVisibleHint() && page.getView() != null) {
				return page.getView().findViewById(R.id.listview);
			}
		}
		return null;
	}

	private static List<String> titles(ListView list) {
		List<String> titles = new ArrayList<>();
		// A null list or adapter gives an empty result, and items of other types are skipped, so
		// only feed rows are counted.
		ListAdapter adapter = list == null ? null : list.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			if (adapter.getItem(i) instanceof RecommendEntity.Data) {
				titles.add(((RecommendEntity.Data) adapter.getItem(i)).data.title);
			}
		}
		return titles;
	}

	/**
	 * For example, numbered("科技快讯", 3) gives "科技快讯 1", "科技快讯 2" and "科技快讯 3".
	 */
	private static List<String> numbered(String prefix, int count) {
		List<String> titles = new ArrayList<>();
		for (int i = 1; i <= count; i++) {
			titles.add(prefix + " " + i);
		}
		return titles;
	}

	/** The user scrolls to the end of the list and lets go. */
	private static void scrollToEnd(ListView list) {
		// idle lays out the new selection; the listener is then called by hand with
		// SCROLL_STATE_IDLE, as when a finger lifts at the end.
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** A moment later (the last refresh has closed), the user pulls the list down. */
	private static void pullDown(ListView list) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		((PtrFrameLayout) ((View) list.getParent()).getParent()).autoRefresh(true);
	}

	// ---- TtCloudManager ----

	@Test
	public void initKeepsTheDeviceIdWhichTheIndexReports() throws Exception {
		String sid = TtCloudManager.getSid();
		// A second init with more arguments must leave the existing sid unchanged.
		TtCloudManager.init(app, "host-apt", "#ff6600", true, true);
		assertEquals(sid, TtCloudManager.getSid());
		startHost();
		// The backend's device record shows the same id once the index has started.
		settle(() -> TestSupport.backendState("ttcloud_devices").contains("\"deviceId\":\"" + sid + "\""));
	}

	@Test
	public void hiddenActionBarAndTheHostsErrorImageShowInTheIndex() {
		// Both settings are made before the host starts, so the index is built with them.
		TtCloudManager.hideActionBar(true);
		TtCloudManager.setLoadingErrorView(com.bm.yingwang.R.drawable.app_icon);
		HostActivity host = startHost();
		assertEquals(View.GONE, host.findViewById(R.id.rl_title).getVisibility());
		View loading = host.findViewById(R.id.loading_view);
		assertEquals(com.bm.yingwang.R.drawable.app_icon,
				shadowOf(((ImageView) loading.findViewById(R.id.iv_error)).getDrawable()).getCreatedFromResId());
		// With a host error image, the SDK's own text below it is hidden.
		assertEquals(View.GONE, loading.findViewById(R.id.tv_1).getVisibility());
	}

	@Test
	public void setNotScrollStopsSwipesButTabsStillSwitch() throws Exception {
		HostActivity host = startHost();
		// Three tabs mean the columns have arrived and the pager has pages to swipe to.
		settle(() -> tabs(host).size() == 3);
		MyViewPager pager = host.findViewById(R.id.bot_news_pager);
		swipeLeft(pager);
		assertEquals(1, pager.getCurrentItem());
		TtCloudManager.setNotScroll();
		swipeLeft(pager);
		// After setNotScroll the same swipe leaves the pager on page 1.
		assertEquals(1, pager.getCurrentItem());
		tapTab(host, 2);
		assertEquals(2, pager.getCurrentItem());
	}

	private static void swipeLeft(View pager) {
		// All events share one down time. With a width of 1000, x starts at 900, moves 90 per step
		// down to 180, and lifts at 90 after 90 ms; the second of idling lets the page settle.
		long start = SystemClock.uptimeMillis();
		float y = pager.getHeight() / 2f, from = pager.getWidth() * 0.9f;
		pager.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, from, y, 0));
		for (int i = 1; i <= 8; i++) {
			pager.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 10, MotionEvent.ACTION_MOVE, from - i * from / 10, y, 0));
		}
		pager.dispatchTouchEvent(MotionEvent.obtain(start, start + 90, MotionEvent.ACTION_UP, from / 10, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	// ---- IndexFragment ----

	@Test
	public void indexShowsTheServersColumnsAndSwitchesBetweenThem() throws Exception {
		HostActivity host = startHost();
		// The tabs must be the server's column names in the server's order.
		settle(() -> tabs(host).equals(Arrays.asList("要闻", "科技", "图片")));
		tapTab(host, 1);
		settle(() -> titles(list(host)).equals(numbered("科技快讯", 3)));
	}

	@Test
	public void cachedColumnsShowBeforeTheServerAnswers() throws Exception {
		// This waits until the column cache under pref_channel has been written, before any host
		// starts.
		settle(() -> !PrefUtil.get(app, "pref_channel", "").equals(""));
		// One cached name is changed so that tabs built from the cache can be told apart from the
		// server's.
		PrefUtil.put(app, "pref_channel", ((String) PrefUtil.get(app, "pref_channel", "")).replace("要闻", "旧要闻"));
		// The network is held before startHost, so the tabs checked next can only come from the
		// cache.
		CompletableFuture<Void> network = holdNetwork();
		HostActivity host = startHost();
		assertEquals(Arrays.asList("旧要闻", "科技", "图片"), tabs(host));
		network.complete(null);
		settle(() -> tabs(host).equals(Arrays.asList("要闻", "科技", "图片")));
	}

	/** Holds the SDK's requests until the returned future completes. */
	private static CompletableFuture<Void> holdNetwork() {
		CompletableFuture<Void> network = new CompletableFuture<>();
		// The interceptor blocks an OkHttp worker until the future completes. The swapped client
		// stays in place afterwards and passes every request straight through once the future is
		// complete.
		OkHttpUtils.initClient(OkHttpUtils.getOkHttpClient().newBuilder().addInterceptor(chain -> {
			network.join();
			return chain.proceed(chain.request());
		}).build());
		return network;
	}

	@Test
	public void theServersColumnsReplaceCachedOnesThatDiffer() throws Exception {
		settle(() -> !PrefUtil.get(app, "pref_channel", "").equals(""));
		// more columns than the server's three; the last one (8) is gone from the server
		PrefUtil.put(app, "pref_channel", "{\"data\":{\"columns\":[{\"id\":\"1\",\"name\":\"要闻\"},{\"id\":\"9\",\"name\":\"旧栏目\"},{\"id\":\"2\",\"name\":\"科技\"},{\"id\":\"8\",\"name\":\"停办栏目\"}]}}");
		CompletableFuture<Void> network = holdNetwork();
		HostActivity host = startHost();
		settle(() -> list(host) != null); // the cached columns' pages are built before the server answers
		network.complete(null);
		settle(() -> tabs(host).equals(Arrays.asList("要闻", "科技", "图片")));
		// The server's columns must show their own rows in tabs 1 and 2, even though pages were
		// first built for the four cached columns.
		tapTab(host, 1);
		settle(() -> titles(list(host)).equals(numbered("科技快讯", 3)));
		tapTab(host, 2);
		settle(() -> titles(list(host)).equals(numbered("图片新闻", 6)));
	}

	// ---- RecommendHomeFragment ----

	@Test
	public void feedShowsTheFirstSubColumnAndAChipSwitchesIt() throws Exception {
		HostActivity host = startHost();
		settle(() -> titles(list(host)).equals(numbered("国内要闻", 6)));
		ListView list = list(host);
		// Scrolling back to the top lays out the chip row so the chip can be found.
		list.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		ArrayList<View> found = new ArrayList<>();
		list.findViewsWithText(found, "国际", View.FIND_VIEWS_WITH_TEXT);
		// FIND_VIEWS_WITH_TEXT matches any view whose text contains "国际", and the first match is
		// tapped.
		found.get(0).performClick();
		settle(() -> titles(list(host)).equals(numbered("国际要闻", 2)));
		// a tap reports the sub-column of its page: none in the pictures, the chosen chip back in the feed
		tapTab(host, 2);
		settle(() -> titles(list(host)).equals(numbered("图片新闻", 6)));
		list(host).performItemClick(list(host).getChildAt(0), 0, 0);
		// The expected params are column id, underscore, sub-column: "3_" for the pictures column,
		// "1_102" for column 1 with the chip chosen above.
		settle(() -> TestSupport.backendState("ttcloud_events").contains("\"action\":\"click\",\"params\":\"3_\""));
		tapTab(host, 0);
		list(host).getChildAt(1).performClick();
		settle(() -> TestSupport.backendState("ttcloud_events").contains("\"action\":\"click\",\"params\":\"1_102\""));
	}

	@Test
	public void feedPagesByOffsetAndARefreshStartsAgainAtOffsetZero() throws Exception {
		HostActivity host = startHost();
		settle(() -> titles(list(host)).size() == 6);
		pagesThenRefreshesThenPagesAgain(host, "国内要闻");
	}

	/** Scrolling to the end adds the next page (8 of 8 rows); a pull-down shows the first 6, and the next page again. */
	private static void pagesThenRefreshesThenPagesAgain(HostActivity host, String titles) throws Exception {
		// A second round shows that after a refresh the next page is the second page again, not a
		// later one.
		for (int round = 0; round < 2; round++) {
			scrollToEnd(list(host));
			settle(() -> titles(list(host)).equals(numbered(titles, 8)));
			pullDown(list(host));
			settle(() -> titles(list(host)).equals(numbered(titles, 6)));
		}
	}

	@Test
	public void anOfflineStartShowsEachTabsFirstPageNotTheLastPageLoaded() throws Exception {
		HostActivity host = startHost();
		settle(() -> titles(list(host)).size() == 6);
		scrollToEnd(list(host));
		settle(() -> titles(list(host)).equals(numbered("国内要闻", 8)));
		tapTab(host, 2);
		settle(() -> titles(list(host)).equals(numbered("图片新闻", 6)));
		scrollToEnd(list(host));
		settle(() -> titles(list(host)).equals(numbered("图片新闻", 8)));
		// From here every request fails with IOException, so the second host can show only what
		// the first host stored.
		OkHttpClient online = OkHttpUtils.getOkHttpClient();
		OkHttpUtils.initClient(online.newBuilder().addInterceptor(chain -> {
			throw new IOException("offline");
		}).build());
		try {
			HostActivity offline = startHost();
			settle(() -> titles(list(offline)).equals(numbered("国内要闻", 6)));
			tapTab(offline, 2);
			settle(() -> titles(list(offline)).equals(numbered("图片新闻", 6)));
		} finally {
			// The online client is restored even if a check fails, so the teardown's drain and
			// later tests use it.
			OkHttpUtils.initClient(online);
		}
	}

	@Test
	public void aLoadMoreThatFailsOfflineLoadsThatPageOnTheNextScroll() throws Exception {
		HostActivity host = startHost();
		settle(() -> titles(list(host)).size() == 6);
		// The same failure and retry is checked on the feed and on the pictures tab.
		failsThenLoadsMore(host, "国内要闻");
		tapTab(host, 2);
		settle(() -> titles(list(host)).equals(numbered("图片新闻", 6)));
		failsThenLoadsMore(host, "图片新闻");
	}

	/** Offline, scrolling to the end loads nothing; back online, the next scroll adds the next page (8 of 8 rows). */
	private static void failsThenLoadsMore(HostActivity host, String titles) throws Exception {
		OkHttpClient online = OkHttpUtils.getOkHttpClient();
		OkHttpUtils.initClient(online.newBuilder().addInterceptor(chain -> {
			throw new IOException("offline");
		}).build());
		try {
			scrollToEnd(list(host));
			// A client built with newBuilder shares the original dispatcher, so this wait covers
			// the failing client's calls too.
			TestSupport.waitFor(() -> online.dispatcher().runningCallsCount() == 0);
			// idle delivers the failure callbacks on the main thread before the rows are checked.
			shadowOf(Looper.getMainLooper()).idle();
		} finally {
			OkHttpUtils.initClient(online);
		}
		// The failed load must add no rows.
		assertEquals(numbered(titles, 6), titles(list(host)));
		scrollToEnd(list(host));
		// The next scroll must load the page that failed, ending at 8 rows, rather than skipping
		// past it.
		settle(() -> titles(list(host)).equals(numbered(titles, 8)));
	}

	// ---- GraphicFragment and H5ReaderActivity ----

	private HostActivity pictures() throws Exception {
		HostActivity host = startHost();
		settle(() -> tabs(host).size() == 3);
		tapTab(host, 2);
		settle(() -> titles(list(host)).equals(numbered("图片新闻", 6)));
		return host;
	}

	@Test
	public void pictureListPagesAndARefreshStartsAgainAtPageZero() throws Exception {
		pagesThenRefreshesThenPagesAgain(pictures(), "图片新闻");
	}

	@Test
	public void dislikeRemovesTheRow() throws Exception {
		HostActivity host = pictures();
		ListView list = list(host);
		list.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < list.getChildCount(); i++) {
			if (texts(list.getChildAt(i), R.id.ttc_tv_title).contains("图片新闻 2")) {
				// Only the row whose title reads "图片新闻 2" has its dislike button tapped.
				list.getChildAt(i).findViewById(R.id.ttc_tv_dislike).performClick();
			}
		}
		List<String> expected = numbered("图片新闻", 6);
		expected.remove("图片新闻 2");
		// No looper run comes between the tap and this check, so the row has to leave the adapter
		// at once.
		assertEquals(expected, titles(list));
	}

	@Test
	public void aTapReportsTheClickAndOpensTheArticle() throws Exception {
		HostActivity host = pictures();
		ListView list = list(host);
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent reader = shadowOf(host).getNextStartedActivity();
		assertEquals(H5ReaderActivity.class.getName(), reader.getComponent().getClassName());
		// The reader is opened with the tapped row's item id.
		assertEquals("p1", reader.getStringExtra("extra_iid"));
		settle(() -> TestSupport.backendState("ttcloud_events").contains("\"iid\":\"p1\",\"alg\":\"new\",\"action\":\"click\",\"params\":\"3_\""));
	}

	@Test
	public void readerShowsTheArticleAndItsButtonsReachTheHostsListener() throws Exception {
		List<String> calls = new ArrayList<>();
		TtCloudListener.User user = new TtCloudListener.User();
		TtCloudManager.login(user);
		TtCloudManager.setCallBack(new TtCloudListener() {
			public void onBack(ImageView imageBack) {
				calls.add("back");
			}

			public void onComment(View layoutBottom, Article article, User userInfo) {
				// The suffix is "true" only when the same logged-in User object is passed back.
				calls.add("comment " + article.getContentId() + (userInfo == user));
			}

			public void onLiked(Article article, User userInfo) {
				calls.add("liked " + article.getContentId());
			}

			public void onShare(View layoutShare, Article article, User userInfo, ResultCallBack callback) {
				calls.add("share " + article.getContentTitle());
				// The host reports success straight away, as it would after a share.
				callback.success();
			}
		});
		// The reader is opened directly with an item id, without going through the list.
		ActivityController<H5ReaderActivity> controller = Robolectric.buildActivity(H5ReaderActivity.class,
				new Intent(app, H5ReaderActivity.class).putExtra("extra_iid", "a1")).setup();
		started.add(controller);
		H5ReaderActivity reader = controller.get();
		settle(() -> "国内要闻 1".equals(((TextView) reader.findViewById(R.id.ttc_tv_article_title)).getText().toString()));
		// The WebView's URL must end with the item id as a query parameter.
		assertTrue(shadowOf((android.webkit.WebView) reader.findViewById(R.id.ttc_web_view)).getLastLoadedUrl().endsWith("iid=a1"));

		reader.findViewById(R.id.ttc_comment).performClick();
		reader.findViewById(R.id.ttc_like).performClick();
		// The like reaches the host only after some work on the looper, so it is awaited; the
		// comment call is synchronous.
		settle(() -> calls.contains("liked a1"));
		reader.findViewById(R.id.ttc_share).performClick();
		// alg is empty for a reader opened directly, while the list tap above reported "new".
		settle(() -> TestSupport.backendState("ttcloud_events").contains("\"iid\":\"a1\",\"alg\":\"\",\"action\":\"share\""));
		reader.findViewById(R.id.ttc_iv_back).performClick();
		// The host saw the calls in tap order, and the back tap also finishes the reader.
		assertEquals(Arrays.asList("comment a1true", "liked a1", "share 国内要闻 1", "back"), calls);
		assertTrue(reader.isFinishing());
	}
}
