/*
 * Checks that a GPS location fix whose city cannot be found reaches the listener's error and never
 * its success. Each callback appends its own word to one string, so the single assertion checks
 * both which calls happened and how many.
 */
package com.bm.yingwang.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.location.BDLocation;
import com.bm.yingwang.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The city from a location fix; the geocoder stand-in answers "not found". */
@RunWith(RobolectricTestRunner.class)
public class LocationUtilsTest {

	@Test
	public void aGpsFixWhoseCityIsNotFoundReportsError() {
		App app = (App) RuntimeEnvironment.getApplication();
		StringBuilder calls = new StringBuilder();
		LocationUtils.getInstance().startLocationCity(app, new LocationUtils.LocationCityListener() {
			public void success(String city, String address, double lat, double lng) {
				calls.append("success ");
			}

			public void error() {
				calls.append("error ");
			}
		});
		BDLocation fix = new BDLocation();
		// The fix is marked as a GPS fix by writing its locType field through reflection.
		ReflectionHelpers.setField(fix, "locType", BDLocation.TypeGpsLocation);
		app.bdLocation = fix;
		LocationUtils.getInstance().notifyLocOK();
		// Idling the main looper runs any work posted to it, so a result delivered there has
		// reached the listener before the string is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("error ", calls.toString());
	}
}
