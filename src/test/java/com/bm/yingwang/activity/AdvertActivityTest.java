/*
 * Opens AdvertActivity with a page URL and checks that its WebView loads it. Links are fed
 * straight to the WebView's client: app:iid=… starts ProductDetailActivity with id, app:did=…
 * starts StylistActivity with stylist_id, and ordinary http links load in place. Sharing sends the
 * page link and a local image file with no image URL.
 */
package com.bm.yingwang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.bm.yingwang.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import cn.sharesdk.onekeyshare.OnekeyShare;

/** The advert page; its app:iid / app:did links open a product / a stylist; share. */
@RunWith(RobolectricTestRunner.class)
public class AdvertActivityTest {

	@Test
	public void showsThePageAndItsLinksOpenProductAndStylist() {
		String url = "http://backend.example/advert/1.htm";
		AdvertActivity activity = Robolectric.buildActivity(AdvertActivity.class,
				new Intent().putExtra("url", url)).setup().get();
		WebView web = activity.findViewById(R.id.advert_webview);
		// The URL from the intent's "url" extra is the first one loaded.
		assertEquals(url, shadowOf(web).getLastLoadedUrl());

		// The value after the equals sign becomes the id extra: app:iid=101 gives "101".
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "app:iid=101");
		Intent product = shadowOf(activity).getNextStartedActivity();
		assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
		assertEquals("101", product.getStringExtra("id"));

		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "app:did=2");
		Intent stylist = shadowOf(activity).getNextStartedActivity();
		assertEquals(StylistActivity.class.getName(), stylist.getComponent().getClassName());
		assertEquals("2", stylist.getStringExtra("stylist_id"));

		// An ordinary http link is not handed to another screen; it loads in the same WebView.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://backend.example/advert/2.htm");
		assertEquals("http://backend.example/advert/2.htm", shadowOf(web).getLastLoadedUrl());

		activity.findViewById(R.id.advert_share).performClick();
		assertEquals(url, OnekeyShare.lastShown.url); // the page goes as the link, the app icon as its image
		assertNull(OnekeyShare.lastShown.imageUrl);
		// The shared image is a file on disk and must not be empty.
		assertTrue(new File(OnekeyShare.lastShown.imagePath).length() > 0);
	}
}
