/*
 * Static helpers that start or finish Activities and pair each one with a fixed transition: the
 * jzsdk slide resources, the platform fades, no animation, or a shared-element scene transition.
 * Every helper casts the given Context to Activity, so passing any other Context throws
 * ClassCastException. overridePendingTransition is called right after the startActivity or finish
 * call it should animate. Several overloads put strings under the extra keys "data", "url" and
 * "urlAuthority".
 */
package com.zenrevik.authsdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import com.zenrevik.authsdk.R;

public class AnimUtils {

    /**
     * 从屏幕右边到当前视图
     *
     * @param context
     * @param intent
     */
    public static void toLeftAnim(Context context, Intent intent) {
        Activity activity = (Activity) context;
        // Skips both the launch and the animation when the activity is already finishing; no other
        // overload here makes this check.
        if (!activity.isFinishing()) {
            activity.startActivity(intent);
            // The first resource animates the incoming activity and the second the outgoing one.
            activity.overridePendingTransition(R.anim.jzsdk_right_to_current, R.anim.jzsdk_curent_to_left);
        }
    }

    /**
     * 从屏幕右边到当前视图
     *
     * @param context
     * @param intent
     * @param isfinish
     */
    public static void toLeftAnim(Context context, Intent intent, boolean isfinish) {
        Activity activity = (Activity) context;
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.jzsdk_right_to_current, R.anim.jzsdk_curent_to_left);
        // Finishing after the launch drops this activity from the back stack, so Back from the new
        // screen does not return here.
        if (isfinish) {
            activity.finish();
        }
    }

    /**
     * 从屏幕右边到当前视图
     *
     * @param context
     * @param clz     要跳转的Activity
     */
    public static void toLeftAnim(Context context, Class clz) {
        Activity activity = (Activity) context;
        // Builds an explicit intent for clz with no extras.
        Intent intent = new Intent(context, clz);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.jzsdk_right_to_current, R.anim.jzsdk_curent_to_left);
    }

    /**
     * 从屏幕右边到当前视图
     *
     * @param context
     * @param clz     要跳转的Activity
     * @param data    data
     * @param url     url
     */
    public static void toLeftAnim(Context context, Class clz, String data, String url) {
        Activity activity = (Activity) context;
        Intent intent = new Intent(context, clz);
        // Null arguments are still stored under their keys as null values.
        intent.putExtra("data", data);
        intent.putExtra("url", url);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.jzsdk_right_to_current, R.anim.jzsdk_curent_to_left);
    }

    /**
     * 从屏幕右边到当前视图
     *
     * @param context
     * @param clz     要跳转的Activity
     * @param isfinish
     */
    public static void toLeftAnim(Context context, Class clz, boolean isfinish) {
        Activity activity = (Activity) context;
        Intent intent = new Intent(context, clz);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.jzsdk_right_to_current, R.anim.jzsdk_curent_to_left);
        if (isfinish) {
            activity.finish();
        }
    }

    public static void toLeftAnimForResult(Context context, Intent intent, int requestCode) {
        Activity activity = (Activity) context;
        // The result is delivered to this activity's onActivityResult under requestCode.
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.jzsdk_right_to_current, R.anim.jzsdk_curent_to_left);
    }

    /**
     * 从屏幕右边到当前视图：带 data、url、urlAuthority、isProduct
     *
     * @param context
     * @param clz          要跳转的Activity
     * @param data         data
     * @param url          url
     * @param urlAuthority urlAuthority
     * @param isProduct    isProduct
     */
    public static void toLeftAnimForResult(Context context, Class clz, String data, String url, String urlAuthority, boolean isProduct) {
        Activity activity = (Activity) context;
        Intent intent = new Intent(context, clz);
        intent.putExtra("data", data);
        intent.putExtra("url", url);
        intent.putExtra("urlAuthority", urlAuthority);
        // Adds the boolean "isProduct" alongside the three string extras.
        intent.putExtra("isProduct", isProduct);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.jzsdk_right_to_current, R.anim.jzsdk_curent_to_left);
    }

    /**
     * 从当前页面到屏幕右边
     *
     * @param context
     */
    public static void toRightAnim(Context context) {
        Activity activity = (Activity) context;
        // finish() comes first so the following override applies to the closing transition, using
        // the left_to_current and curent_to_right pair.
        activity.finish();
        activity.overridePendingTransition(R.anim.jzsdk_left_to_current, R.anim.jzsdk_curent_to_right);
    }

    /**
     * 从当前页面到屏幕右边
     *
     * @param context
     * @param intent
     * @param isFinish
     */
    public static void toRightAnim(Context context, Intent intent,boolean isFinish) {

        Activity activity = (Activity) context;
        activity.startActivity(intent);
        // Launches a new screen but with the closing pair of slide resources, optionally finishing
        // this one afterwards.
        activity.overridePendingTransition(R.anim.jzsdk_left_to_current, R.anim.jzsdk_curent_to_right);
        if (isFinish){
            activity.finish();
        }
    }


    /**
     * 从当前页面到屏幕右边
     *
     * @param context
     * @param intent
     */
    public static void toRightForResult(Context context, Intent intent) {
        Activity activity = (Activity) context;
        // A null intent returns RESULT_OK with no data; otherwise the intent becomes the result
        // data. setResult must run before finish() for the caller to receive it.
        if (intent == null) {
            activity.setResult(Activity.RESULT_OK);
        } else {
            activity.setResult(Activity.RESULT_OK, intent);
        }
        activity.finish();
        activity.overridePendingTransition(R.anim.jzsdk_left_to_current, R.anim.jzsdk_curent_to_right);
    }


    /**
     * 淡入淡出切换页面（渐变）
     *
     * @param context
     * @param intent
     */
    public static void toFadeIn(Context context, Intent intent) {
        Activity activity = (Activity) context;
        activity.startActivity(intent);
        // fade_in applies to the activity being shown and fade_out to the one being covered.
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * 淡入淡出切换页面（渐变）
     *
     * @param context
     * @param clz     要跳转的Activity
     */
    public static void toFadeIn(Context context, Class clz) {
        Activity activity = (Activity) context;
        activity.startActivity(new Intent(context, clz));
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * 淡入淡出切换页面,带回调结果（渐变）
     *
     * @param context
     * @param intent
     */
    public static void toFadeInForResult(Context context, Intent intent, int requestCode) {
        Activity activity = (Activity) context;
        // Same fade pair as the plain launch, with the result delivered to onActivityResult under
        // requestCode.
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }


    /**
     * 淡入淡出切换页面,带回调结果
     *
     * @param context
     * @param clz          要跳转的Activity
     * @param data         data
     * @param url          url
     * @param urlAuthority urlAuthority
     */
    public static void toFadeInForResult(Context context, Class clz, String data, String url, String urlAuthority, int requestCode) {
        Activity activity = (Activity) context;
        Intent intent = new Intent(context, clz);
        intent.putExtra("data", data);
        intent.putExtra("url", url);
        intent.putExtra("urlAuthority", urlAuthority);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * 淡入淡出切换页面
     *
     * @param context
     */
    public static void toFadeOut(Context context) {
        Activity activity = (Activity) context;
        activity.finish();
        // On finish, fade_in applies to the activity revealed underneath and fade_out to the one
        // closing.
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * 淡出关闭当前页面并返回结果
     *
     * @param context
     * @param intent
     */
    public static void toFadeOut(Context context, Intent intent) {
        Activity activity = (Activity) context;
        // Same result handling as toRightForResult, followed by the fade pair instead of the
        // slide.
        if (intent == null) {
            activity.setResult(Activity.RESULT_OK);
        } else {
            activity.setResult(Activity.RESULT_OK, intent);
        }

        activity.finish();
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * 淡出关闭当前页面并返回结果
     *
     * @param context
     * @param intent
     */
    public static void toFadeOutForResult(Context context, Intent intent) {
        Activity activity = (Activity) context;
        // Runs the same steps as toFadeOut(Context, Intent).
        if (intent == null) {
            activity.setResult(Activity.RESULT_OK);
        } else {
            activity.setResult(Activity.RESULT_OK, intent);
        }

        activity.finish();
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * 晃动动画
     *
     * @param view
     */
    public static void shakeAnim(View view) {
        // Moves the view from 0 to 10 px along x only. CycleInterpolator(4) maps progress t to
        // sin(2π·4·t), so over 400 ms the view swings between -10 and +10 px four times, about 100
        // ms per cycle, and ends at sin(8π) = 0, its starting place.
        Animation shakeAnimation = new TranslateAnimation(0, 10f, 0, 0);
        shakeAnimation.setInterpolator(new CycleInterpolator(4));
        shakeAnimation.setDuration(400);
        view.startAnimation(shakeAnimation);
    }

    public static void finishNoAnim(Context context) {
        Activity activity = (Activity) context;
        activity.finish();
        // Passing 0 for both resources turns off the transition animation for this finish.
        activity.overridePendingTransition(0, 0);
    }

    public static void startNoAnim(Context context, Class clz, String data, String url, String urlAuthority, int requestCode) {
        Activity activity = (Activity) context;
        Intent intent = new Intent(context, clz);
        intent.putExtra("data", data);
        intent.putExtra("url", url);
        intent.putExtra("urlAuthority", urlAuthority);
        // Same extras as the fade variant of this launch, but with the transition animation
        // disabled.
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(0, 0);
    }

    public static void showWebView(Context context, String title, String url) {
    }

    public static void makeSceneTransitionAnimation(Context context, Intent intent, View view, String shareName) {
        // Shared-element transitions need API 21; older devices get the slide-in through
        // toLeftAnim, which also skips the launch if this activity is finishing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            AnimUtils.toLeftAnim(context, intent);
        } else {
            // The view gets shareName as its transition name so it matches the name given to the
            // options; the target screen's view must carry the same name to be paired with it.
            view.setTransitionName(shareName);
            ActivityCompat.startActivity(context, intent,
                    ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context, view,
                            shareName).toBundle());
        }
    }
    /**
     * Each Pair couples a shared view with its transition name; below API 21 the pairs are ignored
     * and the slide-in fallback is used.
     */
    public static void makeSceneTransitionAnimationPair(Context context, Intent intent, Pair<View, String>... pairs) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            AnimUtils.toLeftAnim(context, intent);
        } else {
            ActivityCompat.startActivity(context, intent,
                    ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context,pairs).toBundle());
        }
    }
}
