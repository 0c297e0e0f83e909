/*
 * Exercises JZAuthManager from a plain host Activity. startAuth and startToPay check the host's
 * manifest meta-data, the input JSON and permissions, then start AuthWebViewActivity or
 * PermissionActivity with the page URL and data, and the page's result returns through the
 * callback they were given. Before each test the backend state and both SDK singletons are reset,
 * so a token or instance from an earlier test cannot leak in. Most tests only read the intent the
 * host started, and the auth screen is opened only where its page must actually load.
 */
package com.zenrevik.authsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest.permission;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.webkit.WebView;

import com.bm.yingwang.TestSupport;
import com.zenrevik.authsdk.auth.AuthWebViewActivity;
import com.zenrevik.authsdk.constant.Url;
import com.zenrevik.authsdk.permission.PermissionActivity;
import com.zenrevik.authsdk.utils.JzSdkUserInfoUtils;

import cn.tongdun.android.shell.FMAgent;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Scanner;

/** A plain host activity with the SDK's meta-data starts auth or pay; the page's result reaches its callback. */
@RunWith(RobolectricTestRunner.class)
public class JZAuthManagerTest {
	/**
	 * Granted to the host in hostMetaData so that startAuth goes straight to the page; one test
	 * denies CAMERA to reach PermissionActivity instead.
	 */
	static final String[] PERMISSIONS = { permission.READ_PHONE_STATE, permission.ACCESS_FINE_LOCATION,
			permission.CAMERA, permission.ACCESS_COARSE_LOCATION, permission.READ_CONTACTS,
			permission.WRITE_EXTERNAL_STORAGE, permission.READ_EXTERNAL_STORAGE };
	Activity host;
	/**
	 * Set by the callback given to startAuth or startToPay; null until a result arrives.
	 */
	String result;

	@Before
	public void setUp() throws Exception {
		TestSupport.resetBackend();
		// Clearing the static instance makes getInstance build a fresh manager.
		JZAuthManager.jzAuthManager = null;
		JzSdkUserInfoUtils.jzSdkUserInfoUtils = new JzSdkUserInfoUtils();
		host = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** The host's manifest meta-data, as the README's example writes it. */
	void hostMetaData() {
		Bundle metaData = new Bundle();
		metaData.putInt("JZSDK_CHANNEL", 1001);
		metaData.putString("JZSDK_LOGO_URL", "https://host.example/logo.png");
		metaData.putString("JZSDK_LOGO_NAME", "Yingwang");
		// The SDK reads the host's meta-data from the package manager, so it is written into
		// Robolectric's package info as the manifest would give it.
		shadowOf(host.getPackageManager()).getInternalMutablePackageInfo(host.getPackageName()).applicationInfo.metaData = metaData;
		shadowOf(host.getApplication()).grantPermissions(PERMISSIONS);
	}

	Intent startAuth(String customerId, String mobile) {
		JZAuthManager.getInstance().startAuth(host, "{\"customerId\":\"" + customerId + "\",\"mobile\":\"" + mobile + "\"}",
				JZAuthManager.ENVIRONMENT.TEST, r -> result = r);
		// Null when the SDK showed a toast and started nothing.
		return shadowOf(host).getNextStartedActivity();
	}

	/** Opens the auth screen and waits until it shows its page. */
	static WebView open(Intent intent) throws Exception {
		AuthWebViewActivity screen = Robolectric.buildActivity(AuthWebViewActivity.class, intent).setup().get();
		WebView web = screen.findViewById(R.id.jzsdk_web_view);
		// The page loads only after the screen has finished its own setup, so the test waits for
		// the WebView's first load.
		TestSupport.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
		return web;
	}

	@Test
	public void startAuthOpensThePageWithTheDataAndItsResultReachesTheHost() throws Exception {
		hostMetaData();
		Intent intent = startAuth("7", "13800000001");
		assertEquals(AuthWebViewActivity.class.getName(), intent.getComponent().getClassName());
		// The TEST environment selects the server's test folder; the pay test shows RELEASE
		// selecting the release folder.
		assertEquals("https://sdk.auth.example/test/jzsdk/auth.html", intent.getStringExtra("url"));
		assertEquals(Url.GET_AUTH_URL, intent.getStringExtra("urlAuthority"));
		assertFalse(intent.getBooleanExtra("isProduct", true));
		assertEquals(FMAgent.ENV_SANDBOX, FMAgent.env);

		WebView web = open(intent);
		// Opening the screen posts an authorisation to the server, which records its environment
		// and raw body in this table.
		JSONObject authorisation = new JSONArray(TestSupport.backendState("jzsdk_authorizations")).getJSONObject(0);
		assertEquals("test", authorisation.getString("env"));
		// RSA-encrypted with the SDK's 2048-bit public key: whole 256-byte blocks
		assertEquals(0, Base64.decode(authorisation.getString("body"), Base64.URL_SAFE).length % 256);
		String page = shadowOf(web).getLastLoadedUrl();
		JSONObject data = new JSONObject(Uri.parse(page).getQueryParameter("data"));
		assertEquals("7", data.getString("customerId"));
		// appid is not in the input JSON, so the SDK adds it to the page data.
		assertEquals("8019", data.getString("appid"));
		// The page (its script does not run here): the result its button hands to the SDK.
		String html = new Scanner(new URL(page).openStream(), "UTF-8").useDelimiter("\\A").next();
		// 13 is the length of "var result = ", so the substring is the JSON literal up to the
		// semicolon that ends it, handed to the bridge as the page's button would.
		String pageResult = html.substring(html.indexOf("var result = ") + 13, html.indexOf(";\nfunction"));
		((AuthWebViewActivity.PageBridge) shadowOf(web).getJavascriptInterface("jzsdk")).resultCallBack(pageResult);
		// The result may arrive off the test thread, so the test waits until the callback has set
		// it.
		TestSupport.waitFor(() -> result != null);
		JSONObject received = new JSONObject(result);
		assertEquals("1", received.getString("status"));
		assertEquals("7", received.getString("customerId"));
		// The page's data is kept as a JSON string inside the JSON table, hence the escaped
		// quotes.
		assertTrue(TestSupport.backendState("jzsdk_pages").contains("\\\"customerId\\\":\\\"7\\\""));
	}

	@Test
	public void payOpensTheBusinessPageOfItsEnvironment() {
		hostMetaData();
		JZAuthManager.getInstance().startToPay(host, "{\"mobile\":\"13800000001\",\"orderNo\":\"A1\"}",
				JZAuthManager.ENVIRONMENT.RELEASE, r -> result = r);
		Intent intent = shadowOf(host).getNextStartedActivity();
		assertEquals("https://sdk.auth.example/release/jzsdk/business.html", intent.getStringExtra("url"));
		assertTrue(intent.getStringExtra("data").contains("\"orderNo\":\"A1\""));
		assertTrue(intent.getBooleanExtra("isProduct", false));
		assertEquals(FMAgent.ENV_PRODUCTION, FMAgent.env);
	}

	@Test
	public void missingMetaDataOrBadInputShowsItsToastAndStartsNothing() {
		// Without meta-data the configuration error comes first, before the input is looked at.
		assertNull(startAuth("7", "13800000001"));
		assertEquals("配置信息错误", ShadowToast.getTextOfLatestToast());
		hostMetaData();
		// A ten-digit mobile, an empty customerId and text that is not JSON are each refused; with
		// the missing configuration that makes four toasts and no started activity.
		assertNull(startAuth("7", "1380000000"));
		assertEquals("参数错误", ShadowToast.getTextOfLatestToast());
		assertNull(startAuth("", "13800000001"));
		JZAuthManager.getInstance().startAuth(host, "not json", JZAuthManager.ENVIRONMENT.TEST, r -> result = r);
		assertNull(shadowOf(host).getNextStartedActivity());
		assertEquals(4, ShadowToast.shownToastCount());
	}

	@Test
	public void permissionsAreAskedAndADenialStartsNothing() {
		hostMetaData();
		shadowOf(host.getApplication()).denyPermissions(permission.CAMERA);
		Intent ask = startAuth("7", "13800000001");
		assertEquals(PermissionActivity.class.getName(), ask.getComponent().getClassName());
		PermissionActivity asking = Robolectric.buildActivity(PermissionActivity.class, ask).setup().get();
		String[] asked = shadowOf(asking).getLastRequestedPermission().requestedPermissions;
		// Taking the permission dialog off the queue leaves the later null check to see only what
		// the SDK starts.
		shadowOf(host).getNextStartedActivity(); // the platform's permission dialog
		assertEquals(permission.CAMERA, asked[0]);
		// A denial shows a toast, finishes the permission screen and starts nothing further.
		asking.onRequestPermissionsResult(1, asked, new int[] { PackageManager.PERMISSION_DENIED });
		assertEquals("请打开相关权限", ShadowToast.getTextOfLatestToast());
		assertTrue(asking.isFinishing());
		assertNull(shadowOf(host).getNextStartedActivity());

		// A fresh PermissionActivity answered with a grant goes on to start the auth page.
		asking = Robolectric.buildActivity(PermissionActivity.class, startAuth("7", "13800000001")).setup().get();
		asking.onRequestPermissionsResult(1, asked, new int[] { PackageManager.PERMISSION_GRANTED });
		assertEquals(AuthWebViewActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void anAuthorisedUserGetsNoAuthorisationUrl() throws Exception {
		hostMetaData();
		// Opening the page authorises customer 7 and stores its token, so a second start for 7
		// carries no authorisation URL, while customer 8 still gets one.
		open(startAuth("7", "13800000001"));
		assertNull(startAuth("7", "13800000001").getStringExtra("urlAuthority"));
		assertEquals(Url.GET_AUTH_URL, startAuth("8", "13800000002").getStringExtra("urlAuthority"));
	}

	@Test
	public void clearOnLogoutDropsTheTokenOfTheAuthorisation() throws Exception {
		hostMetaData();
		open(startAuth("7", "13800000001"));
		// The gainAuth answer gives the token as "jz-token-" followed by the recorded row's id.
		assertTrue(JzSdkUserInfoUtils.getInstance().getToken().startsWith("jz-token-"));
		JzSdkUserInfoUtils.getInstance().clear();
		assertNull(JzSdkUserInfoUtils.getInstance().getToken());
	}
}
