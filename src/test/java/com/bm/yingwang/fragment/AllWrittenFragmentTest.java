/*
 * Drives the notes tab of MainActivity under Robolectric against the test backend, which
 * resetBackend puts back in its seeded state before each test. openFeed builds the activity,
 * switches to the tab and waits for the first ten rows. Each test then works on those rows through
 * the list field and checks the toasts, started intents or backend state that follow. Liking and
 * following depend on the login made through TestSupport, either before or after the feed opens.
 */
package com.bm.yingwang.fragment;

import static com.bm.yingwang.Lists.count;
import static com.bm.yingwang.Lists.row;
import static com.bm.yingwang.Lists.text;
import static com.bm.yingwang.TestSupport.waitFor;
import static com.bm.yingwang.TestSupport.NO_LIST;
import static com.bm.yingwang.TestSupport.REFUSED;
import static com.bm.yingwang.TestSupport.pullEnds;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.bm.yingwang.R;
import com.bm.yingwang.TestSupport;
import com.bm.yingwang.activity.MainActivity;
import com.bm.yingwang.activity.StylistActivity;
import com.bm.yingwang.activity.UserLoginActivity;
import com.bm.yingwang.activity.WrittenDetailActivity;
import com.bm.yingwang.bean.WrittenBean;
import com.bm.yingwang.views.zoomimage.ImagesViewerActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The notes feed (tab 6 of MainActivity): paging, like, follow, and the screens a note opens. */
@RunWith(RobolectricTestRunner.class)
public class AllWrittenFragmentTest {
	private MainActivity activity;
	private PullToRefreshListView list;

	@Before
	public void setUp() throws Exception {
		// Each test starts from the same seeded notes, likes and follows, so counts such as ten
		// rows and a like count of 1 hold in any test order.
		TestSupport.resetBackend();
	}

	private void openFeed() throws Exception {
		// setup() takes the activity through create, start and resume, so the tab buttons exist
		// before the click.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.tv_tab_written).performClick();
		// The list view is created only after the tab switch, so the lookup waits for it instead
		// of reading null.
		waitFor(() -> activity.findViewById(R.id.lv_written) != null);
		list = activity.findViewById(R.id.lv_written);
		waitFor(() -> count(list) == 10);
	}

	@Test
	public void feedPagesNewestFirst() throws Exception {
		openFeed();
		// Row 0 holds the newest note, which is note 11, the one the like test checks in the
		// backend.
		assertEquals("年末定制排期已满, 感谢大家", text(row(list, 0), R.id.tv_content));
		// A pull up (true) asks for the next page. With eleven notes at ten a page, one row is
		// added and the oldest note lands at index 10. A pull down (false) starts again from page
		// one, so the list goes back to ten rows.
		TestSupport.pull(list, true);
		waitFor(() -> count(list) == 11);
		assertEquals("新到一批双面羊绒, 适合做大衣", text(row(list, 10), R.id.tv_content));
		TestSupport.pull(list, false);
		waitFor(() -> count(list) == 10);
	}

	@Test
	public void aPullEndsWithoutAListAndAFailedPageIsAskedAgain() throws Exception {
		openFeed();
		pullEnds(list, true, null);
		// The second pull-up still asks for page 2, so the page the first pull could not turn into
		// rows is requested again.
		assertTrue(pullEnds(list, true, NO_LIST).get(0).contains("pageNo=2"));
		pullEnds(list, false, REFUSED);
	}

	@Test
	public void likeNeedsALoginThenCountsOnceAMember() throws Exception {
		openFeed();
		// tv_state_customization is the like button; with no one logged in it starts the login
		// screen instead of sending a like.
		row(list, 0).findViewById(R.id.tv_state_customization).performClick();
		assertEquals(UserLoginActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		TestSupport.login("13800000001");
		row(list, 0).findViewById(R.id.tv_state_customization).performClick();
		waitFor(() -> "点赞成功！".equals(ShadowToast.getTextOfLatestToast()));
		// The backend record for note 11 now carries a like count of 1, from this member's single
		// like.
		assertTrue(TestSupport.backendState("notes").contains("\"id\":\"11\",\"memberId\":\"2\",\"content\":\"年末定制排期已满, 感谢大家\",\"createDate\":\"2026-11-21 12:00\",\"likeCount\":\"1\""));
		row(list, 0).findViewById(R.id.tv_state_customization).performClick();
		// A second like by the same member is refused by the backend with its own toast, and the
		// count stays as it was.
		waitFor(() -> "不能重复点赞！".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void followTheAuthorButNotOneself() throws Exception {
		// The login is the member who wrote note 11 in row 0. Following that row is refused on the
		// spot, so its toast is asserted without waiting.
		TestSupport.login("13800000002");
		openFeed();
		follow(0);
		assertEquals("自己无法关注自己！", ShadowToast.getTextOfLatestToast());
		follow(2); // note 9, by member 3
		waitFor(() -> "关注成功!".equals(ShadowToast.getTextOfLatestToast()));
		// The new attention record links follower member 2 to member 3, the author of the note in
		// row 2.
		assertTrue(TestSupport.backendState("attentions").contains("{\"memberId\":\"2\",\"studioId\":\"3\""));
		follow(2);
		waitFor(() -> "已经关注了!".equals(ShadowToast.getTextOfLatestToast()));
	}

	private void follow(int position) {
		// The row's more button opens a dialog whose tv_photograph entry is the follow action.
		row(list, position).findViewById(R.id.lv_written_more).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_photograph).performClick();
	}

	@Test
	public void aNoteOpensItsPicturesDetailAndAuthor() throws Exception {
		openFeed();
		View note = row(list, 1); // note 10, two pictures
		note.findViewById(R.id.csniv_written_image2).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(ImagesViewerActivity.class.getName(), intent.getComponent().getClassName());
		// The viewer gets the zero-based index of the tapped picture: the second image gives 1.
		// The URL list holds both pictures in order.
		assertEquals(1, intent.getIntExtra("current_position", -1));
		assertEquals("http://backend.example/img/note10b.png", intent.getStringArrayListExtra("selected_pic_view").get(1));
		note.findViewById(R.id.tv_content).performClick();
		intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(WrittenDetailActivity.class.getName(), intent.getComponent().getClassName());
		// The detail screen gets the whole note as a serialized WrittenBean, not only its id.
		assertEquals("工作室的新样衣", ((WrittenBean) intent.getSerializableExtra("written")).focus.content);
		note.findViewById(R.id.csniv_head).performClick();
		intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(StylistActivity.class.getName(), intent.getComponent().getClassName());
		// Tapping the head picture opens the author's page by member id, and note 10's author is
		// member 2.
		assertEquals("2", intent.getStringExtra("stylist_id"));
	}
}
