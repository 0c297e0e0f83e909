/*
 * A base activity that places each subclass layout inside a shared frame with an optional title
 * bar, then runs setup in a fixed order: status bar colour, title bar visibility, initView, then
 * initData. On API 26 it clears a fixed orientation by reflection for translucent or floating
 * activities and ignores later orientation requests. Helpers cover toasts, a loading dialog, JSON
 * conversion and OkhttpUtils requests, which check the network first. onDestroy asks OkhttpUtils
 * to cancel all requests.
 */
package com.zenrevik.authsdk.auth;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrevik.authsdk.R;
import com.zenrevik.authsdk.component.statusbar.StatusBarCompat;
import com.zenrevik.authsdk.okhttp.OkhttpUtils;
import com.zenrevik.authsdk.okhttp.TRequestCallBack;
import com.zenrevik.authsdk.utils.AnimUtils;
import com.zenrevik.authsdk.utils.JzSdkJsonUtils;
import com.zenrevik.authsdk.utils.StatusBarUtil;
import com.zenrevik.authsdk.utils.Utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * SDK 内 Activity 的基类
 */
public abstract class AuthBaseActivity extends FragmentActivity implements OnClickListener {

    /**
     * Set to this in onCreate, and used for the network checks.
     */
    protected Context jzContext;
    protected ProgressDialog mLoadingDialog;
    /**
     * A getLayoutID of 0 means the subclass adds no view to the frame.
     */
    private static final int NO_LAYOUT = 0;
    private FrameLayout mRootFrameLayout;
    /**
     * SonActivity的layout
     */
    protected View mSonView;
    /**
     * SonActivity绑定的layout的id  ，
     *
     * @return 设置 SonActivity 绑定的 layoutId
     */
    protected abstract @LayoutRes
    int getLayoutID();

    /**
     * SonActivity的标题栏的LinearLayout
     */
    protected LinearLayout mTitleBarLayout;
    /**
     * True only when the reflective orientation reset succeeded.
     */
    protected boolean isResetScreenOrientation = false;

    protected Intent intent;
    protected String className;
    /**
     * Extra fields sent with every image upload. Subclasses fill it and clearParams empties it.
     */
    protected LinkedHashMap<String, Object> params = new LinkedHashMap<>();
    protected abstract void initView();

    protected abstract void initData();

    public void onClick(View view) {
    }

    @SuppressLint("ObsoleteSdkInt")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // On API 26, Activity.onCreate throws when a translucent or floating activity requests a
        // fixed orientation, so the orientation is cleared before super.onCreate runs.
        if (Build.VERSION.SDK_INT == 26 && isTranslucentOrFloating()) {
            isResetScreenOrientation = fixOrientation();
        }
        super.onCreate(savedInstanceState);
        jzContext = this;
        int layoutId = getLayoutID();
        View baseView = getLayoutInflater().inflate(R.layout.jzsdk_abs_base_activity, null);
        mTitleBarLayout = baseView.findViewById(R.id.abs_base_title_bar);
        mRootFrameLayout = baseView.findViewById(R.id.abs_base_frame_layout);
        setContentView(baseView);
        // 有子 activity 的 layout 时新建并绑定
        if (layoutId != NO_LAYOUT) {
            mSonView = getLayoutInflater().inflate(layoutId, null);
            mRootFrameLayout.addView(mSonView);
        }
        // 获取当前 Activity 携带过来的 数据
        intent = getIntent();
        // The dialog is built before the init hooks, so initView and initData can already show it.
        mLoadingDialog = new ProgressDialog(this);
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mLoadingDialog.setMessage("正在加载中，请稍后...");
        //获取当前类名
        className = this.getClass().getSimpleName();
        // 调用初始化方法开始初始化
        initStatusBarColor();
        initTitleBar();
        initView();
        initData();
    }
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // On API 26 with a translucent or floating window, the request is dropped, which keeps the
        // unspecified orientation set in onCreate. Each call re-runs the reflective check.
        if (Build.VERSION.SDK_INT == 26 && isTranslucentOrFloating()) {
        } else {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    /**
     * Writes UNSPECIFIED into the activity's private mActivityInfo. Any reflection failure is
     * printed and returns false.
     */
    private boolean fixOrientation() {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo) field.get(this);
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reads the internal Window styleable array and invokes the hidden static ActivityInfo method.
     * Any failure yields false, which skips the API 26 workaround.
     */
    private boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        try {
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    /**
     * 初始化状态栏颜色
     */
    private void initStatusBarColor() {

        setStatusBarColor(ContextCompat.getColor(this, R.color.jzsdk_status_bar_bg));

    }

    /**
     * 标题栏初始化
     * 根据是否开启标题栏显示或隐藏
     */
    private void initTitleBar() {
        if (!isOpenTitleBar()) {
            mTitleBarLayout.setVisibility(View.GONE);
        } else {
            mTitleBarLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Defaults to false, so the bar is hidden and backWithTitle does nothing unless a subclass
     * overrides this.
     */
    protected boolean isOpenTitleBar() {
        return false;
    }

    /**
     * The view is returned even when the text is empty, and it is null if the layout lacks the id.
     */
    protected TextView getRightTV(String str) {
        TextView tvRight = findViewById(R.id.tv_base_right);
        if (!TextUtils.isEmpty(str) && tvRight != null) {
            tvRight.setText(str);
            tvRight.setVisibility(View.VISIBLE);
        }
        return tvRight;
    }

    protected ImageView getRightIV(int srcId) {
        ImageView imageView = findViewById(R.id.iv_base_right);
        if (imageView != null) {
            imageView.setImageResource(srcId);
            imageView.setVisibility(View.VISIBLE);
        }
        return imageView;
    }

    /**
     * The left image returns through AnimUtils.toRightAnim.
     */
    protected void backWithTitle(String str) {
        if (!isOpenTitleBar()) {
            return;
        }
        TextView tvTitle = findViewById(R.id.tv_base_title);
        if (!TextUtils.isEmpty(str) && tvTitle != null) {
            tvTitle.setText(str);
        }
        ImageView imageView = findViewById(R.id.iv_base_left);
        if (imageView != null) {
            imageView.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    AnimUtils.toRightAnim(AuthBaseActivity.this);
                }
            });
        }
    }

    protected void setTitleStr(String str) {
        TextView tvTitle = findViewById(R.id.tv_base_title);
        if (!TextUtils.isEmpty(str) && tvTitle != null) {
            tvTitle.setText(str);
        }
    }

    /**
     * The cast is unchecked, so a wrong T fails with ClassCastException where the caller assigns
     * the result.
     */
    protected <T> T $(int id) {
        return (T) findViewById(id);
    }

    protected <T> T $(View layout, int id) {
        return (T) layout.findViewById(id);
    }

    /**
     * Clicks are routed to the activity's onClick, which does nothing in this class, so subclasses
     * override it.
     */
    protected void registerOnClickListener(AuthBaseActivity baseActivity, View... view) {
        for (View v : view) {
            v.setOnClickListener(baseActivity);
        }
    }

    public void setStatusBarColor(int color) {
        StatusBarUtil.setColor(this, color);
    }

    public void setTranslucentStatusBar(Activity activity) {
        StatusBarCompat.translucentStatusBar(activity);
    }

    public void showToast(int id) {
        Toast.makeText(this, id, Toast.LENGTH_SHORT).show();
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * The null check covers calls made before onCreate builds the dialog.
     */
    public void showMyLoadingDialog() {
        if (!myDialogIsNull()) {
            mLoadingDialog.show();
        }
    }

    private boolean myDialogIsNull() {
        return mLoadingDialog == null;
    }

    public void dismissMyLoadingDialog() {
        if (!myDialogIsNull()) {
            mLoadingDialog.dismiss();
        }
    }

    public JSONObject getJsonObject(String resultStr) {
        return JzSdkJsonUtils.getJsonObject(resultStr);
    }

    /**
     * Synchronized on this activity instance.
     */
    public synchronized String getJsonObjectString(Map<String, Object> map, boolean isEncryption) {
        return JzSdkJsonUtils.getJsonObjectString(map, isEncryption);
    }

    /**
     * When offline, a toast is shown and callBack is never invoked.
     */
    public void okhttpRequestDatasJson(String url, String requestJson, TRequestCallBack callBack) {
        if (Utils.netWorkAvailable(jzContext)) {
            OkhttpUtils.getInstance().requestDatas(url, callBack, requestJson);
        } else {
            showToast(R.string.jzsdk_net_work_disable);
        }
    }

    public void okhttpUpLoadImg(boolean isFront, String url, List<String> imgPaths, TRequestCallBack callBack) {
        if (Utils.netWorkAvailable(jzContext)) {
            // The shared params map is sent along with the image paths.
            OkhttpUtils.getInstance().requestImg(isFront, url, callBack, imgPaths, params);
        } else {
            showToast(R.string.jzsdk_net_work_disable);
        }
    }

    @Override
    protected void onDestroy() {
        // Any exception from cancelling is ignored, so super.onDestroy always runs.
        try {
            OkhttpUtils.getInstance().cancelAllRequest();
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    /**
     * A null or empty map returns at once.
     */
    protected void clearParams() {
        if (params == null || params.size() == 0) {
            return;
        } else {
            params.clear();
        }
    }
}
