/*
 * Opens AuthWebViewActivity directly with the extras JZAuthManager passes and checks its title
 * bar, back button, the handling of a failed authorisation call and its multipart image upload.
 * The urlAuthority extra decides whether the screen first calls that URL: null loads the page at
 * once, while any other URL must answer with JSON, or the screen shows a toast and loads no page.
 */
package com.zenrevik.authsdk.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.bm.yingwang.TestSupport;
import com.zenrevik.authsdk.R;
import com.zenrevik.authsdk.utils.RSAUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;

/** The SDK's screen on its base: title bar, back, and the OkHttp helpers against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AuthWebViewActivityTest {
	static final String PAGE = "https://sdk.auth.example/test/jzsdk/auth.html";
	JSONObject answer;

	@Before
	public void setUp() throws Exception {
		TestSupport.resetBackend();
		RSAUtil.updateDatas(); // as JZAuthManager does before it opens the screen
	}

	AuthWebViewActivity open(String urlAuthority) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthWebViewActivity.class)
				.putExtra("data", "{\"customerId\":\"7\",\"mobile\":\"13800000001\"}").putExtra("url", PAGE)
				.putExtra("urlAuthority", urlAuthority);
		return Robolectric.buildActivity(AuthWebViewActivity.class, intent).setup().get();
	}

	@Test
	public void showsThePageUnderItsTitleBarAndBackCloses() throws Exception {
		AuthWebViewActivity screen = open(null);
		WebView web = screen.findViewById(R.id.jzsdk_web_view);
		// The data extra is URL-encoded into the page's data query parameter.
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(PAGE + "?data=%7B%22customerId%22"));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.abs_base_title_bar).getVisibility());
		screen.findViewById(R.id.iv_base_left).performClick();
		assertTrue(screen.isFinishing());
		// With urlAuthority null nothing is posted for authorisation, so that table stays empty.
		assertEquals("[]", TestSupport.backendState("jzsdk_authorizations"));
	}

	@Test
	public void aFailedAuthorisationShowsItsMessageAndNoPage() throws Exception {
		AuthWebViewActivity screen = open("https://sdk.auth.example/test/jzsdk/missing");
		TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		// A 404 is shown with its status code; no page is loaded and the screen stays open.
		assertEquals("无法访问服务器 404 ", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf((WebView) screen.findViewById(R.id.jzsdk_web_view)).getLastLoadedUrl());
		assertFalse(screen.isFinishing());
		// a 200 answer that is not JSON (the page itself) fails too
		screen = open(PAGE);
		// The first toast is still counted, so the second failure shows as the count reaching two.
		TestSupport.waitFor(() -> ShadowToast.shownToastCount() == 2);
		assertEquals("服务器异常", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf((WebView) screen.findViewById(R.id.jzsdk_web_view)).getLastLoadedUrl());
	}

	@Test
	public void uploadSendsTheImageAndTheParams() throws Exception {
		AuthWebViewActivity screen = open(null);
		File image = new File(screen.getCacheDir(), "front.png");
		try (FileOutputStream out = new FileOutputStream(image)) {
			out.write(new byte[] { 1, 2, 3, 4, 5 });
		}
		// Entries of the screen's params go along with the upload as form fields.
		screen.params.put("side", "front");
		screen.okhttpUpLoadImg(true, "https://sdk.auth.example/test/jzsdk/uploadImg",
				Collections.singletonList(image.getPath()), (json, msg, isSuccess) -> answer = json);
		// The answer comes through the callback, so the test waits until it is set.
		TestSupport.waitFor(() -> answer != null);
		assertEquals(1, answer.getInt("count"));
		String uploads = TestSupport.backendState("jzsdk_uploads");
		assertTrue(uploads, uploads.contains("\"files\":{\"imgFile\":[5]}") && uploads.contains("\"side\":\"front\""));
		// several images go as parts of one name, and every one arrives
		answer = null;
		screen.okhttpUpLoadImg(false, "https://sdk.auth.example/test/jzsdk/uploadImg",
				Arrays.asList(image.getPath(), image.getPath()), (json, msg, isSuccess) -> answer = json);
		TestSupport.waitFor(() -> answer != null);
		assertEquals(2, answer.getInt("count"));
		assertTrue(TestSupport.backendState("jzsdk_uploads").contains("\"files\":{\"imgFileList\":[5,5]}"));
	}
}
