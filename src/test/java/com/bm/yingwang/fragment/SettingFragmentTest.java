/*
 * Tests the settings rows by hosting SettingFragment in a plain FragmentActivity whose only view
 * is a FrameLayout with id setting_framelayout, the container the rows open their pages into. open
 * taps a row, runs the pending transaction, takes the fragment now in the container, checks that
 * its first child is a TextView with text, and pops back to the settings so the next row can be
 * tapped. The other checks cover the update dialog and its download request, the stylist
 * application row for a member who already is one, and the application stored by
 * ApplyForStylistActivity.
 */
package com.bm.yingwang.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bm.yingwang.R;
import com.bm.yingwang.TestSupport;
import com.bm.yingwang.activity.ApplyForStylistActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings rows, hosted in a plain FragmentActivity with the container setting_framelayout. */
@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

	@Before
	public void setUp() throws Exception {
		// Only the backend is reset here. Each test logs in itself, because the member chosen
		// decides how the application row behaves.
		TestSupport.resetBackend();
	}

	private static FragmentActivity host() {
		// setup() takes the activity to resumed before the content view is replaced. commitNow
		// adds the fragment synchronously, so its rows exist when host returns.
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		FrameLayout container = new FrameLayout(host);
		container.setId(R.id.setting_framelayout);
		host.setContentView(container);
		host.getSupportFragmentManager().beginTransaction().add(R.id.setting_framelayout, new SettingFragment()).commitNow();
		return host;
	}

	/** Taps a row and returns the page then shown in the container, with its text. */
	private static Fragment open(FragmentActivity host, int row) {
		host.findViewById(row).performClick();
		// The transaction started by the click is only scheduled. Running it here makes the new
		// page current before findFragmentById looks it up.
		host.getSupportFragmentManager().executePendingTransactions();
		Fragment page = host.getSupportFragmentManager().findFragmentById(R.id.setting_framelayout);
		assertTrue(((TextView) ((android.view.ViewGroup) page.getView()).getChildAt(0)).getText().length() > 0);
		// Popping puts SettingFragment back in the container, so the next open call finds its rows
		// again.
		host.getSupportFragmentManager().popBackStackImmediate();
		return page;
	}

	@Test
	public void eachRowOpensItsPage() throws Exception {
		TestSupport.login("13800000001");
		FragmentActivity host = host();
		assertTrue(open(host, R.id.fragment_setting_rl_1) instanceof AboutAppFragment);
		assertTrue(open(host, R.id.fragment_setting_rl_3) instanceof AboutUsFragment);
		assertTrue(open(host, R.id.fragment_setting_rl_4) instanceof HelpFragment);

		// The update row waits on a request to the backend, so the test waits until a dialog with
		// a tv_dialog_content view exists.
		host.findViewById(R.id.fragment_setting_rl_2).performClick();
		TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_content) != null);
		assertEquals("发现新的版本,确认要更新吗?",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_content)).getText().toString());
		// Confirming the update enqueues exactly one DownloadManager request, which the shadow
		// counts.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
		DownloadManager downloads = (DownloadManager) host.getSystemService(Context.DOWNLOAD_SERVICE);
		assertEquals(1, shadowOf(downloads).getRequestCount());

		// For member 13800000001 the fifth row starts ApplyForStylistActivity.
		host.findViewById(R.id.fragment_setting_rl_5).performClick();
		Intent apply = shadowOf(host).getNextStartedActivity();
		assertEquals(ApplyForStylistActivity.class.getName(), apply.getComponent().getClassName());
	}

	@Test
	public void aStylistCannotApplyAgain() throws Exception {
		TestSupport.login("13800000002");
		FragmentActivity host = host();
		// For member 13800000002 the same row is disabled and its label turns general_text_color4.
		assertFalse(host.findViewById(R.id.fragment_setting_rl_5).isEnabled());
		assertEquals(host.getResources().getColor(R.color.general_text_color4),
				((TextView) host.findViewById(R.id.setting_apply_sty_tv)).getCurrentTextColor());
	}

	@Test
	public void theApplicationToBecomeAStylistIsStored() throws Exception {
		TestSupport.login("13800000001");
		ApplyForStylistActivity activity = Robolectric.buildActivity(ApplyForStylistActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.et_apply_name)).setText("林晓");
		((EditText) activity.findViewById(R.id.et_apply_phone)).setText("1380000000");
		((EditText) activity.findViewById(R.id.et_apply_intro)).setText("擅长旗袍定制");
		// 1380000000 has ten digits and is rejected with a toast. The eleven-digit number on the
		// next attempt is accepted and the activity finishes.
		activity.findViewById(R.id.btn_apply_submit).performClick();
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		((EditText) activity.findViewById(R.id.et_apply_phone)).setText("13800000001");
		activity.findViewById(R.id.btn_apply_submit).performClick();
		TestSupport.waitFor(activity::isFinishing);
		// The stored record carries memberId "1" for the logged-in member and status "0". contains
		// matches the exact field order of the serialized JSON.
		assertTrue(TestSupport.backendState("stylistApplications")
				.contains("\"memberId\":\"1\",\"name\":\"林晓\",\"mobile\":\"13800000001\",\"intro\":\"擅长旗袍定制\",\"status\":\"0\""));
	}
}
