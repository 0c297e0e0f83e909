/*
 * Robolectric tests of UserActivity for a plain user and for a stylist, plus some of its fragments
 * and adapters on their own. They cover the card-wallet or notes tab, the circle of follows and
 * followers, private messages and the products grid. setUp resets the backend before every test.
 * open logs in with a phone, then waits until the username view shows the expected name, which
 * marks the profile as loaded. Tests switch tabs by clicking nav views and poll with waitFor for
 * lists that fill from asynchronous answers. They then check toasts, dialogs, started intents and
 * backendState, and some keep RequestManager's queue to count or hand back requests.
 */
package com.bm.yingwang.activity;

import static com.bm.yingwang.Lists.count;
import static com.bm.yingwang.Lists.row;
import static com.bm.yingwang.Lists.text;
import static com.bm.yingwang.TestSupport.EMPTY;
import static com.bm.yingwang.TestSupport.REFUSED;
import static com.bm.yingwang.TestSupport.pullEnds;
import static com.bm.yingwang.TestSupport.use;
import static com.bm.yingwang.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.bm.yingwang.Lists;
import com.bm.yingwang.R;
import com.bm.yingwang.TestSupport;
import com.bm.yingwang.adapter.UserFocusAdapter;
import com.bm.yingwang.bean.MessageBean;
import com.bm.yingwang.fragment.UserCardWalletFragment;
import com.bm.yingwang.bean.UserFocusBean;
import com.bm.yingwang.bean.WrittenBean;
import com.bm.yingwang.fragment.UserFocusFragment;
import com.bm.yingwang.fragment.UserFragment;
import com.bm.yingwang.http.RequestManager;
import com.bm.yingwang.views.FancyCoverFlow;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The logged-in user's page, its three tabs, private messages and the circle. */
@RunWith(RobolectricTestRunner.class)
public class UserActivityTest {
	/**
	 * The activity under test. open and the tests that build it themselves assign it, and the text
	 * and list helpers read from it.
	 */
	private UserActivity activity;

	@Before
	public void setUp() throws Exception {
		TestSupport.resetBackend();
	}

	/**
	 * Logging in must come before the activity is built so that it starts as that user. Waiting on
	 * the name keeps later assertions from racing the first load.
	 */
	private void open(String phone, String name) throws Exception {
		TestSupport.login(phone);
		activity = Robolectric.buildActivity(UserActivity.class).setup().get();
		waitFor(() -> name.equals(text(R.id.tv_username)));
	}

	/**
	 * Reads a TextView of the current activity. It throws ClassCastException if the id is not a
	 * TextView, and NullPointerException if the view is absent from the current layout.
	 */
	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * The generic findViewById infers PullToRefreshListView, so a view of another type fails with
	 * ClassCastException where the result is used.
	 */
	private PullToRefreshListView list(int id) {
		return activity.findViewById(id);
	}

	@Test
	public void aPlainUserSeesCardsProductsAndCircle() throws Exception {
		open("13800000001", "林晓");
		assertEquals("卡包", text(R.id.tv_nav_card_wallet));
		// For a plain user the nav tab is the card wallet and the write button is hidden. The
		// products request then ends in the no-products toast and the centre block is hidden.
		assertEquals(View.GONE, activity.findViewById(R.id.tv_writte).getVisibility());
		waitFor(() -> "没有相应的商品".equals(ShadowToast.getTextOfLatestToast()));
		waitFor(() -> activity.findViewById(R.id.ll_center).getVisibility() == View.GONE);

		activity.findViewById(R.id.tv_nav_card_wallet).performClick();
		// The fragment container exists only after the tab switch, so the null check guards the
		// early polls. Its single child holds the two cards, and the second of them is named as
		// asserted.
		waitFor(() -> activity.findViewById(R.id.rl_card_fragment) != null
				&& ((ViewGroup) activity.findViewById(R.id.rl_card_fragment)).getChildCount() == 1);
		ViewGroup cards = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.rl_card_fragment)).getChildAt(0);
		assertEquals(2, cards.getChildCount());
		assertEquals("王裁缝西装店", ((TextView) cards.getChildAt(1).findViewById(R.id.tv_card_name)).getText().toString());

		activity.findViewById(R.id.tv_nav_circle).performClick();
		waitFor(() -> activity.findViewById(R.id.lv_follow) != null && count(list(R.id.lv_follow)) == 2);
		// The follow count label is awaited on its own, after the rows; the followers label still
		// reads without a number.
		waitFor(() -> "关注2".equals(text(R.id.tv_follow)));
		assertEquals("粉丝", text(R.id.tv_follower));
	}

	@Test
	public void pullsOfTheUserPageEndWhenTheNetworkFailsAndRetryTheSamePage() throws Exception {
		open("13800000001", "林晓");
		waitFor(() -> "没有相应的商品".equals(ShadowToast.getTextOfLatestToast()));
		// The queue is kept so that use can hand it back before each later section, after pulls
		// answered with REFUSED or EMPTY.
		RequestQueue backend = RequestManager.getRequestQueue();
		// Products grid: a normal pull up, then a refused one; both must end.
		pullEnds((PullToRefreshGridView) activity.findViewById(R.id.gv_focus), true, null);
		pullEnds((PullToRefreshGridView) activity.findViewById(R.id.gv_focus), true, REFUSED);

		use(backend);
		activity.findViewById(R.id.tv_private_letter).performClick();
		waitFor(() -> count(list(R.id.lv_private_message)) == 2);
		pullEnds(list(R.id.lv_private_message), true, null);
		// The second pull up of letters, answered EMPTY, must ask for pageNo=2 again. That is the
		// same-page retry the test name describes.
		assertTrue(pullEnds(list(R.id.lv_private_message), true, EMPTY).get(0).contains("pageNo=2"));

		use(backend);
		activity.findViewById(R.id.tv_nav_circle).performClick();
		waitFor(() -> activity.findViewById(R.id.lv_follow) != null && count(list(R.id.lv_follow)) == 2);
		pullEnds(list(R.id.lv_follow), true, null);
		assertTrue(pullEnds(list(R.id.lv_follow), true, EMPTY).get(0).contains("pageNo=2"));
		// A refused pull down of follows must also end. The same three steps then run on the
		// followers tab after switching to it.
		pullEnds(list(R.id.lv_follow), false, REFUSED);
		activity.findViewById(R.id.tv_follower).performClick();
		pullEnds(list(R.id.lv_follower), true, null);
		assertTrue(pullEnds(list(R.id.lv_follower), true, EMPTY).get(0).contains("pageNo=2"));
		pullEnds(list(R.id.lv_follower), false, REFUSED);
	}

	@Test
	public void productsAnsweredAfterTheirPageClosedStillSayNone() throws Exception {
		// The products fragment is hosted in a bare FragmentActivity and removed at once, so its
		// answer arrives after the fragment is gone. The no-products toast must still appear.
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		UserFocusFragment products = new UserFocusFragment("1");
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, products).commitNow();
		host.getSupportFragmentManager().beginTransaction().remove(products).commitNow();
		waitFor(() -> "没有相应的商品".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void answersThatComeAfterTheUserPageClosedAreStillShown() throws Exception {
		TestSupport.login("13800000001");
		// The controller is kept so that the page can be destroyed while requests are still in
		// flight.
		ActivityController<UserActivity> page = Robolectric.buildActivity(UserActivity.class).setup();
		activity = page.get();
		waitFor(() -> "林晓".equals(text(R.id.tv_username)));
		activity.findViewById(R.id.tv_nav_circle).performClick();
		waitFor(() -> activity.findViewById(R.id.lv_follow) != null && count(list(R.id.lv_follow)) == 2);
		AtomicInteger letters = new AtomicInteger();
		// Counts finished queryLetterList requests, which the letters tab click below starts.
		RequestManager.getRequestQueue().addRequestFinishedListener(r -> {
			if (r.getUrl().contains("queryLetterList")) letters.incrementAndGet();
		});
		activity.findViewById(R.id.tv_private_letter).performClick();
		row(list(R.id.lv_follow), 0).findViewById(R.id.tv_follow_cancel).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
		// The page is destroyed after the letters click and the confirmed cancel but before their
		// answers arrive. The wait then needs both: the cancel toast and exactly one finished
		// letters request.
		page.pause().stop().destroy();
		waitFor(() -> "取消成功!".equals(ShadowToast.getTextOfLatestToast()) && letters.get() == 1);
		// Runs what is left on the main looper, so callbacks that the late answers posted execute
		// inside this test.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aNotesAvatarReachesTheAvatarListener() {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		WrittenBean note = new WrittenBean();
		note.studioId = "2";
		// Focus is an inner class, so it is created through the note instance. The note carries
		// studioId 2 and an empty focus.
		note.focus = note.new Focus();
		UserFocusAdapter notes = new UserFocusAdapter(host, Collections.singletonList(note));
		List<UserFocusBean> tapped = new ArrayList<>();
		// tapped::add receives the UserFocusBean that the adapter passes on. The assertion expects
		// it to carry the note's studioId.
		notes.setOnUserAvatarClickListener(tapped::add);
		notes.getView(0, null, new ListView(host)).findViewById(R.id.csniv_head).performClick();
		assertEquals("2", tapped.get(0).studioId);
	}

	@Test
	public void cancelAFollowAfterConfirming() throws Exception {
		open("13800000001", "林晓");
		activity.findViewById(R.id.tv_nav_circle).performClick();
		waitFor(() -> activity.findViewById(R.id.lv_follow) != null && count(list(R.id.lv_follow)) == 2);
		// Row 0 is the followed studio that the cancel removes. backendState later must lack the
		// record for member 1 and studio 3.
		assertEquals("王裁缝", Lists.text(row(list(R.id.lv_follow), 0), R.id.tv_follow_name));
		row(list(R.id.lv_follow), 0).findViewById(R.id.tv_follow_cancel).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("不再关注此用户?", ((TextView) confirm.findViewById(R.id.tv_dialog_content)).getText().toString());
		confirm.findViewById(R.id.tv_ok).performClick();
		waitFor(() -> "取消成功!".equals(ShadowToast.getTextOfLatestToast()));
		// One row is left out of two after the confirmed cancel.
		assertEquals(1, count(list(R.id.lv_follow)));
		assertFalse(TestSupport.backendState("attentions").contains("{\"memberId\":\"1\",\"studioId\":\"3\""));
	}

	@Test
	@Config(qualifiers = "h150dp") // the letters' list has room for about one letter
	public void privateMessagesAreListedAndAnswered() throws Exception {
		open("13800000001", "林晓");
		activity.findViewById(R.id.tv_private_letter).performClick();
		waitFor(() -> count(list(R.id.lv_private_message)) == 2);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_private_message).getVisibility());
		assertEquals("新款西装到了", Lists.text(row(list(R.id.lv_private_message), 0), R.id.tv_message_content));

		row(list(R.id.lv_private_message), 0).findViewById(R.id.tv_message_reply).performClick();
		Dialog reply = ShadowDialog.getLatestDialog();
		((EditText) reply.findViewById(R.id.et_message)).setText("好的\uD83D\uDE00");
		reply.findViewById(R.id.btn_message_submit).performClick();
		assertEquals("请勿输入非法内容", ShadowToast.getTextOfLatestToast());
		((EditText) reply.findViewById(R.id.et_message)).setText("好的, 周末去看");
		reply.findViewById(R.id.btn_message_submit).performClick();
		waitFor(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));
		// A successful reply closes the dialog.
		assertFalse(reply.isShowing());

		activity.findViewById(R.id.tv_attention).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(MessageListActivity.class.getName(), intent.getComponent().getClassName());
		MessageListActivity letters = Robolectric.buildActivity(MessageListActivity.class, intent).setup().get();
		ListView lettersList = letters.findViewById(R.id.lv_letters);
		// The thread holds four letters once loaded; the last, at index 3, is the reply just sent.
		waitFor(() -> lettersList.getAdapter().getCount() == 4);
		View answer = lettersList.getAdapter().getView(3, null, lettersList);
		assertEquals("好的, 周末去看", Lists.text(answer, R.id.tv_letter));
		// Scrolls in 50-pixel steps, at most 20 times, until index 3 is on screen. In a list about
		// one row high, this pushes rows through the recycler.
		for (int i = 0; i < 20 && lettersList.getLastVisiblePosition() < 3; i++) {
			lettersList.scrollListBy(50); // rows that leave the top go to the recycler and come back lower down
		}
		assertEquals(3, lettersList.getLastVisiblePosition());
		for (int i = 0; i < lettersList.getChildCount(); i++) { // received (receive_id 1) left, head first; sent right
			ViewGroup shown = (ViewGroup) lettersList.getChildAt(i);
			MessageBean letter = (MessageBean) lettersList.getAdapter().getItem(lettersList.getFirstVisiblePosition() + i);
			// For each visible row, the first child is the head view exactly when user 1 received
			// the letter. A recycled row must therefore be rebuilt for the side of the letter it
			// now shows.
			assertEquals(letter.receive_id.equals("1"), shown.getChildAt(0).getId() == R.id.csniv_head);
		}
		// The stored reply goes from user 1 to user 3 and points at letter 2.
		assertTrue(TestSupport.backendState("letters").contains("\"send_id\":\"1\",\"receive_id\":\"3\",\"reply_id\":\"2\""));
	}

	@Test
	public void aStylistSeesNotesDeletesOneAndAPostedNoteShows() throws Exception {
		open("13800000002", "陈设计");
		// For a stylist the same nav view reads as notes. The products grid and the works gallery,
		// two items each, are awaited before the menu is opened.
		assertEquals("手记", text(R.id.tv_nav_card_wallet));
		waitFor(() -> activity.findViewById(R.id.gv_focus) != null
				&& count((PullToRefreshGridView) activity.findViewById(R.id.gv_focus)) == 2
				&& ((FancyCoverFlow) activity.findViewById(R.id.gallery)).getCount() == 2);
		activity.findViewById(R.id.iv_right_operate2).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_user_menu).getVisibility());
		activity.findViewById(R.id.tv_nav_card_wallet).performClick();
		waitFor(() -> activity.findViewById(R.id.lv_written) != null && count(list(R.id.lv_written)) == 6);

		// A long click on the first note's title offers delete as tv1. The note's text must
		// disappear from the backend and the list must lose one row, from six to five.
		row(list(R.id.lv_written), 0).findViewById(R.id.rl_title).performLongClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv1).performClick();
		waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(5, count(list(R.id.lv_written)));
		assertFalse(TestSupport.backendState("notes").contains("年末定制排期已满"));
		row(list(R.id.lv_written), 2).findViewById(R.id.ll_written_images2).performLongClick(); // note 6, four pictures
		ShadowDialog.getLatestDialog().findViewById(R.id.tv1).performClick();
		waitFor(() -> count(list(R.id.lv_written)) == 4);

		activity.findViewById(R.id.tv_writte).performClick();
		// The write button starts WrittenActivity for a result with SEND_SOMETHING. The test runs
		// that activity itself, posts a note and then hands RESULT_OK back.
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(UserFragment.SEND_SOMETHING, request.requestCode);
		WrittenActivity written = Robolectric.buildActivity(WrittenActivity.class, request.intent).setup().get();
		((EditText) written.findViewById(R.id.et_write)).setText("新的手记");
		written.findViewById(R.id.tv_submit).performClick();
		waitFor(() -> "发表成功".equals(ShadowToast.getTextOfLatestToast()));
		// Only after the result is delivered does the list grow from four to five, with the new
		// note first.
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
		waitFor(() -> count(list(R.id.lv_written)) == 5);
		assertEquals("新的手记", Lists.text(row(list(R.id.lv_written), 0), R.id.tv_content));
	}

	@Test
	public void theCardWalletTabSurvivesRecreation() throws Exception {
		TestSupport.login("13800000001");
		ActivityController<UserActivity> controller = Robolectric.buildActivity(UserActivity.class).setup();
		activity = controller.get();
		// Switching to the wallet tab adds its fragment. recreate then rebuilds the activity, and
		// the profile must load again without failing.
		activity.findViewById(R.id.tv_nav_card_wallet).performClick();
		waitFor(() -> activity.findViewById(R.id.rl_card_fragment) != null);
		activity = controller.recreate().get();
		waitFor(() -> "林晓".equals(text(R.id.tv_username)));
	}

	@Test
	public void aFailedPullUpOfNotesAsksForTheSamePageNext() throws Exception {
		open("13800000002", "陈设计");
		activity.findViewById(R.id.tv_nav_card_wallet).performClick();
		waitFor(() -> activity.findViewById(R.id.lv_written) != null && count(list(R.id.lv_written)) == 6);
		// The wallet tab's fragment is found under the tag UserFragment1 and, for this stylist, is
		// a UserCardWalletFragment showing notes.
		Object wallet = activity.getSupportFragmentManager().findFragmentByTag("UserFragment1");
		assertTrue(wallet instanceof UserCardWalletFragment);
		// With network(null) set, the pull up fails. pageIndex, read by reflection, must then
		// settle at 1 so that the next pull asks for the same page.
		TestSupport.network(null);
		TestSupport.pull(list(R.id.lv_written), true);
		waitFor(() -> (int) ReflectionHelpers.getField(wallet, "pageIndex") == 1);
	}
}
