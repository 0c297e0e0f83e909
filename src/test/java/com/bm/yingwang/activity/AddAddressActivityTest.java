/*
 * Each test reseeds the backend and logs in user 1, then drives AddAddressActivity. A save taps
 * the right-hand title button, waits for the screen to close and reads back the stored addresses.
 * The tests add an address whose region is chosen through a dialog and its popup list, edit an
 * address passed in the intent, and check that badly formed phone numbers are refused before
 * anything is sent.
 */
package com.bm.yingwang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.yingwang.R;
import com.bm.yingwang.TestSupport;
import com.bm.yingwang.bean.AddressBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Add or edit a delivery address, the region picked from the assets' city list. */
@RunWith(RobolectricTestRunner.class)
public class AddAddressActivityTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.resetBackend();
		TestSupport.login("13800000001");
	}

	/**
	 * A plain intent opens the screen for a new address; the edit test adds "address" and "type"
	 * extras.
	 */
	private static AddAddressActivity start(Intent intent) {
		return Robolectric.buildActivity(AddAddressActivity.class, intent).setup().get();
	}

	private static void fill(AddAddressActivity activity, String name, String phone, String street) {
		((EditText) activity.findViewById(R.id.et_input_name)).setText(name);
		((EditText) activity.findViewById(R.id.et_input_phone)).setText(phone);
		((EditText) activity.findViewById(R.id.et_input_street)).setText(street);
	}

	/** Saves, waits until the screen closes, and returns the stand-in's addresses. */
	private static String save(AddAddressActivity activity) throws Exception {
		activity.findViewById(R.id.iv_right_operate2).performClick();
		// The screen closes only once the save has finished, so the backend read that follows sees
		// the new record.
		TestSupport.waitFor(activity::isFinishing);
		return TestSupport.backendState("addresses");
	}

	@Test
	public void addsAnAddressWithThePickedRegion() throws Exception {
		AddAddressActivity activity = start(new Intent());
		fill(activity, "王五", "13900000009", "天河路1号");
		activity.findViewById(R.id.ll_select_area).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		// Tapping the province row opens a popup window whose content holds the menu list.
		picker.findViewById(R.id.ll_province).performClick();
		ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.lv_menu);
		assertEquals("广东", menu.getAdapter().getItem(2));
		// Position 2 of the assets' province list is 广东; the click passes 2 as both position and
		// id.
		menu.performItemClick(null, 2, 2);
		picker.findViewById(R.id.btn_determine).performClick();
		// Only the province is picked, yet the area text also carries city and district, as the
		// picker filled them in.
		assertEquals("广东 广州 越秀区", ((TextView) activity.findViewById(R.id.tv_input_area)).getText().toString());

		String addresses = save(activity);
		// The record belongs to member 1 and is not marked as the default address.
		assertTrue(addresses.contains("\"member_id\":\"1\",\"default_address\":\"0\",\"address\":\"广东 广州 越秀区\""));
		assertTrue(addresses.contains("\"street_address\":\"天河路1号\",\"receiver\":\"王五\",\"mobile\":\"13900000009\""));
	}

	@Test
	public void editsTheAddressItIsGiven() throws Exception {
		AddressBean seeded = new AddressBean("北京 北京 东城区", "1", "1", "1", "13800000001", "林晓", "东华门大街1号");
		// type "edit" together with the AddressBean extra fills the form from that address.
		AddAddressActivity activity = start(new Intent().putExtra("address", seeded).putExtra("type", "edit"));
		assertEquals("林晓", ((EditText) activity.findViewById(R.id.et_input_name)).getText().toString());
		((EditText) activity.findViewById(R.id.et_input_street)).setText("王府井大街2号");
		String addresses = save(activity);
		assertTrue(addresses.contains("\"address\":\"北京 北京 东城区\",\"street_address\":\"王府井大街2号\",\"receiver\":\"林晓\""));
		// The old street is gone, so the saved record replaced the old one rather than being added
		// beside it.
		assertFalse(addresses.contains("东华门"));
	}

	@Test
	public void aWrongPhoneIsNotSent() throws Exception {
		AddAddressActivity activity = start(new Intent());
		// Ten digits trip the length check.
		fill(activity, "王五", "1390000000", "天河路1号");
		activity.findViewById(R.id.iv_right_operate2).performClick();
		assertEquals("手机号码长度有误", ShadowToast.getTextOfLatestToast());
		// Eleven digits that start with 12 pass the length check but fail the number format.
		fill(activity, "王五", "12900000009", "天河路1号");
		activity.findViewById(R.id.iv_right_operate2).performClick();
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		// Neither refused save reached the backend.
		assertFalse(TestSupport.backendState("addresses").contains("王五"));
	}
}
