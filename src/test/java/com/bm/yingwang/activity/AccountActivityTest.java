/*
 * Before each test the backend is reseeded and user 13800000001 logged in, so every test starts
 * from the same wallet data. openWallet clicks create on AccountActivity, takes the intent it
 * starts, and builds AccountDetailActivity from it, waiting for the first page of transactions.
 * The tests cover the balance and address, paging from 10 to 12 rows, withdrawals stored as exact
 * integers, refused and failed pulls, and a pull made before the list is set up.
 */
package com.bm.yingwang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.yingwang.R;
import com.bm.yingwang.TestSupport;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** Create the wallet, then its details: balance, address, transactions paged, withdraw. */
@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {

	@Before
	public void setUp() throws Exception {
		// Reset comes before login so the login finds its seeded user.
		TestSupport.resetBackend();
		TestSupport.login("13800000001");
	}

	/** Creates the wallet from AccountActivity and opens the details screen it starts, loaded. */
	private AccountDetailActivity openWallet() throws Exception {
		AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
		account.findViewById(R.id.account_open).performClick();
		// peek waits without consuming; the get below then consumes the intent, so a later
		// openWallet sees only its own start.
		TestSupport.waitFor(() -> shadowOf(account).peekNextStartedActivity() != null);
		Intent intent = shadowOf(account).getNextStartedActivity();
		assertEquals(AccountDetailActivity.class.getName(), intent.getComponent().getClassName());
		AccountDetailActivity detail = Robolectric.buildActivity(AccountDetailActivity.class, intent).setup().get();
		TestSupport.waitFor(() -> rows(detail) > 0);
		return detail;
	}

	private static int rows(AccountDetailActivity detail) {
		ListView list = ((PullToRefreshListView) detail.findViewById(R.id.lv_account)).getRefreshableView();
		// Subtracts the header and footer views the pull-to-refresh list wraps around the adapter,
		// leaving only transaction rows.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private static String balance(AccountDetailActivity detail) {
		return ((TextView) detail.findViewById(R.id.account_count)).getText().toString();
	}

	private static void withdraw(AccountDetailActivity detail, String amount) {
		detail.findViewById(R.id.account_pay).performClick();
		// The dialog the withdraw button just opened.
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.user_register_et_3)).setText("0xabc");
		((EditText) dialog.findViewById(R.id.user_add)).setText(amount);
		dialog.findViewById(R.id.tv_ok).performClick();
	}

	@Test
	public void createdWalletShowsBalancePagesAndWithdrawLowersIt() throws Exception {
		AccountDetailActivity detail = openWallet();
		assertEquals("12.5", balance(detail));
		assertTrue(((TextView) detail.findViewById(R.id.account_add)).getText().toString().matches("0x[0-9a-f]{40}"));
		assertEquals(10, rows(detail));

		PullToRefreshListView list = detail.findViewById(R.id.lv_account);
		// The listener is private, so reflection reads it and the pull-up is fired directly; the
		// next page adds 2 rows, 10 to 12.
		PullToRefreshBase.OnRefreshListener2<ListView> refresh = ReflectionHelpers.getField(list, "mOnRefreshListener2");
		refresh.onPullUpToRefresh(list);
		TestSupport.waitFor(() -> rows(detail) == 12);

		withdraw(detail, "2.5");
		TestSupport.waitFor(() -> "提现成功".equals(ShadowToast.getTextOfLatestToast()));
		// 2.5 is stored scaled by 10^18 as an integer string: 2.5 × 10^18 = 2500000000000000000.
		assertTrue(TestSupport.backendState("walletTransactions").contains("\"amount\":\"2500000000000000000\""));
		// A fresh details screen reads the balance again: 12.5 − 2.5 = 10.
		assertEquals("10", balance(openWallet()));
	}

	@Test
	public void withdrawingMoreThanTheBalanceIsRefused() throws Exception {
		AccountDetailActivity detail = openWallet();
		// 13 exceeds the 12.5 balance, so no outgoing transaction may be stored.
		withdraw(detail, "13");
		TestSupport.waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(TestSupport.backendState("walletTransactions").contains("\"out\""));
	}

	/** Pulls the list as a finger does: the indicator spins, then the page is asked for. */
	private static void release(PullToRefreshListView list, boolean up) throws Exception {
		// Puts the list in its refreshing state first, so the later isRefreshing checks show the
		// screen itself ended the pull.
		list.setRefreshing(false);
		TestSupport.pull(list, up);
	}

	@Test
	public void aFailedOrRefusedPullStopsSpinningAndAFailedPullUpIsAskedForAgain() throws Exception {
		// Built without the wallet intent, the screen shows the create-a-wallet-first toast.
		AccountDetailActivity noWallet = Robolectric.buildActivity(AccountDetailActivity.class).setup().get();
		TestSupport.waitFor(() -> "请先创建钱包".equals(ShadowToast.getTextOfLatestToast()));
		PullToRefreshListView refused = noWallet.findViewById(R.id.lv_account);
		// The count taken before the pull lets the wait catch the new toast the refused pull
		// shows.
		int toasts = ShadowToast.shownToastCount();
		release(refused, false);
		TestSupport.waitFor(() -> ShadowToast.shownToastCount() > toasts);
		assertFalse(refused.isRefreshing());

		AccountDetailActivity detail = openWallet();
		PullToRefreshListView list = detail.findViewById(R.id.lv_account);
		String failed = detail.getString(R.string.system_access_error);
		// whileOffline restores the app's own queue in a finally block, even if the wait times
		// out.
		TestSupport.whileOffline(() -> {
			release(list, true);
			TestSupport.waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
		});
		assertFalse(list.isRefreshing());
		// With the network back, the same pull-up still loads page two, so the failed page is
		// asked for again, not skipped.
		release(list, true);
		TestSupport.waitFor(() -> rows(detail) == 12);
	}

	@Test
	public void aPullBeforeTheListIsSetUpIsShownOnceItIs() throws Exception {
		openWallet();
		List<Runnable> setUp = new ArrayList<>();
		// AsyncTask work is collected instead of run, holding back the list's set-up.
		ShadowPausedAsyncTask.overrideExecutor(setUp::add);
		AccountDetailActivity detail = Robolectric.buildActivity(AccountDetailActivity.class).setup().get();
		TestSupport.pull(detail.findViewById(R.id.lv_account), false);
		TestSupport.waitFor(() -> "12.5".equals(balance(detail)));
		// Runs the held set-up; only then does the first page of 10 rows appear.
		setUp.get(0).run();
		TestSupport.waitFor(() -> rows(detail) == 10);
	}

	@Test
	public void aMalformedAmountIsRefusedAndALongOneKeptExact() throws Exception {
		AccountDetailActivity detail = openWallet();
		withdraw(detail, ".");
		// A lone dot is rejected before any request, so the toast is checked without waiting.
		assertEquals("金额格式不正确", ShadowToast.getTextOfLatestToast());
		withdraw(detail, "1.000000000000000001");
		TestSupport.waitFor(() -> "提现成功".equals(ShadowToast.getTextOfLatestToast()));
		// Eighteen decimal places survive exactly: 1.000000000000000001 becomes
		// 1000000000000000001, with no floating rounding.
		assertTrue(TestSupport.backendState("walletTransactions").contains("\"amount\":\"1000000000000000001\""));
	}
}
