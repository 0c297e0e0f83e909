/*
 * Overlays a content area with one of three inflated child panels (loading, empty or error),
 * chosen by setState, and hides itself entirely in the done state, which it starts in. The panels
 * come from widget_loading_view. When ErrorImageConfig supplies a nonzero image resource, the
 * error panel shows that image and hides its two text lines. A click anywhere on the view reaches
 * onClick, which calls the registered OnRetryListener only while the state is error.
 */
package ai.talbevan.ttcloud.sdk.widget;

import ai.talbevan.ttcloud.sdk.R;
import ai.talbevan.ttcloud.sdk.config.ErrorImageConfig;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class LoadingView extends FrameLayout implements View.OnClickListener{

    private View loadingView;
    private View emptyView;
    private View errorView;
    private ImageView errorImage;
    private TextView titleText;
    private TextView messageText;

    private LoadingState state;
    private OnRetryListener retryListener;

    public LoadingView(Context context) {
        super(context);
        initView(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){

        // Inflating with this as root attaches the layout's children directly to this view, so the
        // findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.widget_loading_view , this);

        emptyView = findViewById(R.id.empty); //无内容视图

        loadingView = findViewById(R.id.loading); //加载中视图

        errorView = findViewById(R.id.error); //出错视图
        errorImage = findViewById(R.id.iv_error);
        titleText = findViewById(R.id.tv_1);
        messageText = findViewById(R.id.tv_2);

        // Zero means no custom image is configured, so the layout's own image and both texts stay
        // as inflated.
        if(ErrorImageConfig.getErrorImageRes() != 0){
            errorImage.setImageResource(ErrorImageConfig.getErrorImageRes());
            titleText.setVisibility(GONE);
            messageText.setVisibility(GONE);
        }

        // Registering a listener on the whole view makes it clickable, so taps are consumed in
        // every visible state, though only the error state acts on them.
        setOnClickListener(this);
        setState(LoadingState.done);
    }

    /**
     * Stores the state first so that onClick sees it. Each visible state then sets all three
     * panels so exactly one shows. Done only hides the outer view and leaves the panels as they
     * were, and the next visible state sets all three again.
     */
    public void setState(LoadingState loadingState){

        this.state = loadingState;

        switch (loadingState){

            case ing:
                this.setVisibility(View.VISIBLE);
                this.loadingView.setVisibility(View.VISIBLE);
                this.emptyView.setVisibility(View.GONE);
                this.errorView.setVisibility(View.GONE);
                break;
            case empty:
                this.setVisibility(View.VISIBLE);
                this.loadingView.setVisibility(View.GONE);
                this.emptyView.setVisibility(View.VISIBLE);
                this.errorView.setVisibility(View.GONE);
                break;
            case error:
                this.setVisibility(View.VISIBLE);
                this.loadingView.setVisibility(View.GONE);
                this.emptyView.setVisibility(View.GONE);
                this.errorView.setVisibility(View.VISIBLE);
                break;
            case done:
                this.setVisibility(GONE);
                break;
        }
    }

    @Override
    public void onClick(View view){
        if(retryListener != null && state == LoadingState.error){
            retryListener.onRetry();
        }
    }

    public void setOnRetryListener(OnRetryListener retryListener){
        this.retryListener = retryListener;
    }

    public static enum LoadingState{
        ing, error, done, empty
    }

    public static interface OnRetryListener{
        public void onRetry();
    }
}
