/*
 * Drives the custom-made tab of MainActivity under Robolectric: the paged catalogue, and the
 * booking button that switches between booking and cancelling a measuring visit. The button's
 * state is read from its drawable resource: yuyue when a booking can be made, yiyue when one
 * exists. A booking fills a form dialog, with a code sent to the phone and a region picked through
 * a second dialog and a popup menu. Each test checks the toasts, the form's state and the backend
 * records that follow, and some delay or fail the requests around a pull.
 */
package com.bm.yingwang.fragment;

import static com.bm.yingwang.CustomTestSupport.count;
import static com.bm.yingwang.TestSupport.pull;
import static com.bm.yingwang.CustomTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.bm.yingwang.R;
import com.bm.yingwang.TestSupport;
import com.bm.yingwang.activity.CustomListActivity;
import com.bm.yingwang.activity.MainActivity;
import com.bm.yingwang.activity.UserLoginActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The bespoke catalogue and the reservation of a measuring visit, in MainActivity's custom-made tab. */
@RunWith(RobolectricTestRunner.class)
public class CustomMadeFragmentTest {
	/**
	 * The controller is kept so a test can pause and resume the activity, standing for a return
	 * from another screen.
	 */
	private ActivityController<MainActivity> main;
	private MainActivity activity;

	@Before
	public void reset() throws Exception {
		TestSupport.resetBackend();
	}

	private ImageView openTab() throws Exception {
		main = Robolectric.buildActivity(MainActivity.class).setup();
		activity = main.get();
		activity.findViewById(R.id.tv_tab_custom_made).performClick();
		TestSupport.waitFor(() -> activity.findViewById(R.id.iv_to_custom) != null);
		// The booking button exists only after the tab's fragment is shown, so it is looked up
		// after the wait.
		return activity.findViewById(R.id.iv_to_custom);
	}

	private static boolean shows(ImageView view, int drawable) {
		// The check compares the resource the drawable was created from; with no drawable yet it
		// is false rather than failing.
		return view.getDrawable() != null && shadowOf(view.getDrawable()).getCreatedFromResId() == drawable;
	}

	private static void type(Dialog dialog, int id, String text) {
		((EditText) dialog.findViewById(id)).setText(text);
	}

	/** Picks a province in the region dialog (the first city and area follow) and confirms it. */
	private static void pickRegion(Dialog form, int province) {
		form.findViewById(R.id.ll_select_area).performClick();
		Dialog region = ShadowDialog.getLatestDialog();
		region.findViewById(R.id.ll_province).performClick();
		// The province menu is a PopupWindow, not a dialog, so it is found through the
		// application's shadow.
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView provinces = menu.getContentView().findViewById(R.id.lv_menu);
		provinces.performItemClick(null, province, province);
		region.findViewById(R.id.btn_determine).performClick();
	}

	private static void submitAndExpect(Dialog form, String message) throws Exception {
		form.findViewById(R.id.tv_ok).performClick();
		// The form's answer arrives as a toast, sometimes after a request, so the helper waits for
		// that exact message.
		TestSupport.waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void catalogueIsPagedAndOpensACategoryAndBookingAsksForALoginFirst() throws Exception {
		ImageView book = openTab();
		PullToRefreshListView list = activity.findViewById(R.id.lv_custom);
		ListView rows = list.getRefreshableView();
		// The catalogue's first page holds ten categories, and a pull up (true) adds the eleventh.
		TestSupport.waitFor(() -> count(rows) == 10);
		assertEquals("http://backend.example/img/custom_title1.png",
				((NetworkImageView) activity.findViewById(R.id.iv_custom)).getImageURL());
		pull(list, true);
		TestSupport.waitFor(() -> count(rows) == 11);

		// The first product picture in row 0 opens the category list with that category's id and
		// name as extras.
		row(rows, 0).findViewById(R.id.csniv_product1).performClick();
		Intent category = shadowOf(activity).getNextStartedActivity();
		assertEquals(CustomListActivity.class.getName(), category.getComponent().getClassName());
		assertEquals("1", category.getStringExtra("id"));
		assertEquals("西装", category.getStringExtra("name"));

		assertTrue(shows(book, R.drawable.yuyue));
		// Without a login, the booking button starts the login screen instead of opening the form.
		book.performClick();
		assertEquals(UserLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		TestSupport.login("13800000001");
		// The pause and resume stand for coming back from the login screen. The test then waits
		// until the latest dialog has closed before tapping again.
		main.pause().resume();
		TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		book.performClick();
		// Once logged in, the same tap opens the booking form, recognised by its user_name field.
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.user_name) != null);
	}

	@Test
	public void aPullAnsweredEarlyOrFailingEndsItsRefresh() throws Exception {
		List<Runnable> delayed = new ArrayList<>();
		// AsyncTasks are queued in delayed instead of run, so the list gets the pull's answer
		// before those tasks can run.
		ShadowPausedAsyncTask.overrideExecutor(delayed::add);
		openTab();
		PullToRefreshListView list = activity.findViewById(R.id.lv_custom);
		// setRefreshing(false) puts the list into its refreshing state without scrolling, as a
		// released pull would.
		list.setRefreshing(false);
		pull(list, false);
		TestSupport.waitFor(() -> !list.isRefreshing());
		// The held tasks run only after the refresh has ended, and the list must still end with
		// its ten rows.
		delayed.forEach(Runnable::run);
		TestSupport.waitFor(() -> count(list.getRefreshableView()) == 10);

		int toasts = ShadowToast.shownToastCount();
		list.setRefreshing(false);
		TestSupport.whileOffline(() -> {
			pull(list, false);
			// Offline, the pull fails. The failure shows up only as a new toast, so the wait is on
			// the toast count rising from its earlier value.
			TestSupport.waitFor(() -> ShadowToast.shownToastCount() > toasts);
		});
		// A failed request must still end the refresh, or the list would stay stuck refreshing.
		assertFalse(list.isRefreshing());
	}

	@Test
	public void bookingWithACheckedCodeSucceedsAndTheButtonTurnsToCancel() throws Exception {
		TestSupport.login("13800000001");
		ImageView book = openTab();
		TestSupport.waitFor(() -> shows(book, R.drawable.yuyue));
		book.performClick();
		Dialog form = ShadowDialog.getLatestDialog();
		type(form, R.id.user_name, "林晓");
		form.findViewById(R.id.radioButton).performClick();
		type(form, R.id.user_phone, "13800000001");
		TextView getCode = form.findViewById(R.id.user_register);
		getCode.performClick();
		// Asking for a code starts a countdown on the same button, shown as 120 seconds. The
		// button is not clickable while it runs, so no second code can be asked for.
		assertEquals("120 秒", getCode.getText().toString());
		assertFalse(getCode.isClickable());
		TestSupport.waitFor(() -> TestSupport.backendState("reservation_codes").contains("13800000001"));
		// The code is read back from the backend's record for this phone by taking the digits
		// after the code key.
		String code = TestSupport.backendState("reservation_codes").replaceAll(".*\"code\":\"(\\d+)\".*", "$1");
		type(form, R.id.user_register_et_3, code);
		pickRegion(form, 2);
		// Province index 2 brings its first city and area with it, and the three are joined with
		// spaces into one address line.
		assertEquals("广东 广州 天河区", ((TextView) form.findViewById(R.id.user_add)).getText().toString());
		type(form, R.id.user_adds, "天河路1号");

		submitAndExpect(form, activity.getString(R.string.advise_msg3));
		assertTrue(TestSupport.backendState("reservations").contains("{\"id\":\"11\",\"member_id\":\"1\",\"order_code\":\"R0011\","
				+ "\"name\":\"林晓\",\"mobile\":\"13800000001\",\"address\":\"广东 广州 天河区天河路1号\",\"sex\":\"女\",\"status\":\"8\"}"));
		// After a booking, the button turns to yiyue and the form closes. The next tap cancels
		// instead of booking again.
		TestSupport.waitFor(() -> shows(book, R.drawable.yiyue) && !ShadowDialog.getLatestDialog().isShowing());
		book.performClick();
		TestSupport.waitFor(() -> "已取消预约！".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void bookingFormRefusesBadInputWithItsMessage() throws Exception {
		TestSupport.login("13800000001");
		ImageView book = openTab();
		TestSupport.waitFor(() -> shows(book, R.drawable.yuyue));
		book.performClick();
		Dialog form = ShadowDialog.getLatestDialog();
		// Each submit fixes one field and expects the next message, so the order of messages
		// follows the order in which the form checks its fields.
		submitAndExpect(form, activity.getString(R.string.check1));
		type(form, R.id.user_name, "林晓\uD83D\uDE00");
		// The phone is ten digits where the valid one used later has eleven, and the name carries
		// a surrogate pair.
		type(form, R.id.user_phone, "1380000000");
		submitAndExpect(form, activity.getString(R.string.check3));
		form.findViewById(R.id.user_register).performClick();
		// Asking for a code with a bad phone is refused at once, so the toast is asserted without
		// waiting.
		assertEquals(activity.getString(R.string.check4), ShadowToast.getTextOfLatestToast());
		type(form, R.id.user_phone, "13800000001");
		type(form, R.id.user_register_et_3, "123456");
		submitAndExpect(form, activity.getString(R.string.check5));
		pickRegion(form, 0);
		type(form, R.id.user_adds, "王府井1号");
		submitAndExpect(form, activity.getString(R.string.check7));
		// A refused submit leaves the form open with what was typed, so the later fixes build on
		// the same entries.
		assertTrue(form.isShowing());

		type(form, R.id.user_name, "林晓");
		// The code 123456 was never sent to this phone, so the last check refuses it and no
		// reservation with this address is stored.
		submitAndExpect(form, activity.getString(R.string.user_register_text_12));
		assertFalse(TestSupport.backendState("reservations").contains("王府井1号"));
	}

	@Test
	public void cancellingABookingFreesTheButtonForANewOne() throws Exception {
		TestSupport.login("13800000002");
		ImageView book = openTab();
		// Member 13800000002 is seeded with a booking, so the button starts as yiyue.
		TestSupport.waitFor(() -> shows(book, R.drawable.yiyue));
		book.performClick();
		TestSupport.waitFor(() -> "已取消预约！".equals(ShadowToast.getTextOfLatestToast()));
		// Cancelling keeps the reservation record and changes only its status, from the booked
		// value to 9.
		assertTrue(TestSupport.backendState("reservations").contains("\"order_code\":\"R0010\",\"name\":\"陈设计\",\"mobile\":\"13800000002\",\"address\":\"北京 北京 东城区长安街1号\",\"sex\":\"男\",\"status\":\"9\""));
		TestSupport.waitFor(() -> shows(book, R.drawable.yuyue) && !ShadowDialog.getLatestDialog().isShowing());
		book.performClick();
		// After the cancel, the button shows yuyue again and a tap opens a fresh booking form.
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.user_name) != null);
	}
}
