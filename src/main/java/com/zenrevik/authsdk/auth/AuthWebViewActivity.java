/*
 * Shows an SDK page in a WebView with JavaScript enabled and a bridge object exposed to the page.
 * initData keeps the data and URL in fields because loadPage may run later, from a request
 * callback. Without an authority URL the page loads at once. Otherwise the host data is first
 * sent, encrypted, to the authority endpoint, and only on success are the token and auth flag
 * stored and the page loaded. loadPage needs mWebView from initView.
 */
package com.zenrevik.authsdk.auth;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenrevik.authsdk.JZAuthManager;
import com.zenrevik.authsdk.R;
import com.zenrevik.authsdk.constant.NetworkKey;
import com.zenrevik.authsdk.okhttp.TRequestCallBack;
import com.zenrevik.authsdk.utils.AnimUtils;
import com.zenrevik.authsdk.utils.JzSdkUserInfoUtils;

import org.json.JSONObject;

/**
 * The SDK's page screen. Extras: data (the host's JSON), url (the auth or business page),
 * urlAuthority (given to users not yet authorised: asked first for their authorisation) and
 * isProduct. Loads the page with the data; the page hands its result to window.jzsdk.resultCallBack,
 * which goes to JZAuthManager.refreshResult.
 */
public class AuthWebViewActivity extends AuthBaseActivity {
    private WebView mWebView;
    private String mData;
    private String mUrl;

    @Override
    protected int getLayoutID() {
        return R.layout.jzsdk_activity_auth_web_view;
    }

    @Override
    protected boolean isOpenTitleBar() {
        return true;
    }

    @Override
    protected void initView() {
        backWithTitle(null);
        mWebView = $(R.id.jzsdk_web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView rather than handing URLs
        // to another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The title bar follows the document title of the loaded page.
                setTitleStr(title);
            }
        });
        // Page script reaches this object as window.jzsdk. Only PageBridge methods marked
        // @JavascriptInterface are callable from the page.
        mWebView.addJavascriptInterface(new PageBridge(), "jzsdk");
    }

    @Override
    protected void initData() {
        mData = intent.getStringExtra("data");
        mUrl = intent.getStringExtra("url");
        String urlAuthority = intent.getStringExtra("urlAuthority");
        // This switch is process-wide and affects every WebView. A missing isProduct extra
        // defaults to false, which leaves debugging on.
        WebView.setWebContentsDebuggingEnabled(!intent.getBooleanExtra("isProduct", false));
        // An empty or missing authority URL skips the token exchange entirely.
        if (TextUtils.isEmpty(urlAuthority)) {
            loadPage();
            return;
        }
        // params is a shared field, so it is cleared first to keep earlier entries out of this
        // request body.
        clearParams();
        params.put("appid", NetworkKey.ALL_REQUEST_APPID);
        params.put("data", mData);
        // The body is the params map as JSON text, RSA-encrypted because the second argument is
        // true.
        okhttpRequestDatasJson(urlAuthority, getJsonObjectString(params, true), new TRequestCallBack() {
            @Override
            public void callback(final JSONObject json, final String msg, final boolean isSuccess) {
                // The answer arrives on an OkHttp thread, so toast and WebView work is moved to
                // the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure the page is never loaded; the user sees only the message.
                        if (!isSuccess) {
                            showToast(msg);
                            return;
                        }
                        // optString gives an empty token when the field is absent, and the auth
                        // flag is still set to true.
                        JzSdkUserInfoUtils.getInstance().setToken(json.optString("token"));
                        JzSdkUserInfoUtils.getInstance().setAuth(true);
                        loadPage();
                    }
                });
            }
        });
    }

    private void loadPage() {
        // Uri.Builder percent-encodes the data and keeps any existing query. For example,
        // "…/auth.html?x=1" with data {"a":1} becomes "…/auth.html?x=1&data=%7B%22a%22%3A1%7D".
        mWebView.loadUrl(Uri.parse(mUrl).buildUpon().appendQueryParameter("data", mData).build().toString());
    }

    /**
     * What the page calls (on the WebView's thread) when it is done.
     */
    public class PageBridge {
        @JavascriptInterface
        public void resultCallBack(final String result) {
            // The result string is passed on unchanged, and the screen closes afterwards on the UI
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JZAuthManager.getInstance().refreshResult(result);
                    AnimUtils.toRightAnim(AuthWebViewActivity.this);
                }
            });
        }
    }
}
