/*
 * Fetches one article through DataLoader by the iid in the intent, shows its title in the themed
 * bar and its content URL in the WebView, and keeps the parsed article for the buttons. Before
 * that load succeeds, or after it fails, article is null and only back does anything. The other
 * buttons need both a loaded article and a host listener. A like reaches the host only after the
 * server accepted the "like" event, and a share is reported only when the host's callback says it
 * succeeded.
 */
package ai.talbevan.ttcloud.sdk.activity;

import ai.talbevan.ttcloud.api.TtCloudListener;
import ai.talbevan.ttcloud.sdk.R;
import ai.talbevan.ttcloud.sdk.config.ErrorImageConfig;
import ai.talbevan.ttcloud.sdk.d.AppInitializer;
import ai.talbevan.ttcloud.sdk.data.DataLoader;
import ai.talbevan.ttcloud.sdk.data.DataSource;
import ai.talbevan.ttcloud.sdk.model.ArticleEntity;
import ai.talbevan.ttcloud.sdk.util.JsonParser;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Shows the article whose iid it gets (extra "extra_iid") as its web page. The back, comment, like and share
 * buttons call the host's TtCloudListener (a like once the server recorded it).
 */
public class H5ReaderActivity extends Activity implements View.OnClickListener {

    private final DataSource dataLoader = new DataLoader();
    private TtCloudListener.Article article;
    private ImageView backView;
    private TextView titleView;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ttc_activity_h5_reader);
        findViewById(R.id.ttc_rl_title).setBackgroundColor(AppInitializer.getThemeColor());
        backView = findViewById(R.id.ttc_iv_back);
        titleView = findViewById(R.id.ttc_tv_article_title);
        webView = findViewById(R.id.ttc_web_view);
        backView.setOnClickListener(this);
        findViewById(R.id.ttc_comment).setOnClickListener(this);
        findViewById(R.id.ttc_like).setOnClickListener(this);
        findViewById(R.id.ttc_share).setOnClickListener(this);
        dataLoader.loadArticle(new StringCallback() {
            @Override
            public void onResponse(String json, int id) {
                // A body that does not parse, or whose data is null (getContentTitle then throws),
                // goes to onError as well, so the failure toast shows and article stays null.
                try {
                    article = JsonParser.parse(json, ArticleEntity.class).data;
                    titleView.setText(article.getContentTitle());
                    webView.loadUrl(article.getContentUrl());
                } catch (Exception e) {
                    onError(null, e, id);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                article = null;
                Toast.makeText(H5ReaderActivity.this, R.string.ttc_load_failed, Toast.LENGTH_SHORT).show();
            }
        }, getIntent().getStringExtra("extra_iid"));
    }

    @Override
    public void onClick(View v) {
        // The listener is read on every tap, so one set or replaced after the page opened is the
        // one called.
        final TtCloudListener listener = ErrorImageConfig.getListener();
        if (v == backView) {
            // Back finishes the page even when no host listener is set.
            if (listener != null) listener.onBack(backView);
            finish();
            return;
        }
        if (listener == null || article == null) return;
        final TtCloudListener.User user = ErrorImageConfig.getUser();
        if (v.getId() == R.id.ttc_comment) {
            listener.onComment(v, article, user);
        } else if (v.getId() == R.id.ttc_like) {
            // The like goes with no alg, params or num, which are sent as empty strings.
            dataLoader.reportEvent(article.getContentId(), null, "like", null, null, new StringCallback() {
                @Override
                public void onResponse(String json, int id) {
                    listener.onLiked(article, user);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    Toast.makeText(H5ReaderActivity.this, R.string.ttc_load_failed, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // Any other registered view is the share button.
            listener.onShare(v, article, user, new TtCloudListener.ResultCallBack() {
                @Override
                public void setUserInfo(TtCloudListener.User userInfo) {
                    // A user the host hands back while sharing becomes the SDK's logged-in user
                    // for later taps.
                    ErrorImageConfig.login(userInfo);
                }

                @Override
                public void success() {
                    // The share report passes no callback, so its answer and any error are
                    // ignored.
                    dataLoader.reportEvent(article.getContentId(), null, "share", null, null, null);
                }

                @Override
                public void failed() {
                    Toast.makeText(H5ReaderActivity.this, R.string.ttc_share_failed, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
