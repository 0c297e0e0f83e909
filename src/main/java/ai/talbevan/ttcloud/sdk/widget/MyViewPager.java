/*
 * Both touch entry points are gated on ErrorImageConfig.isScrollable(), read on each event, so a
 * change to the setting takes effect at once.
 */
package ai.talbevan.ttcloud.sdk.widget;

import ai.talbevan.ttcloud.sdk.config.ErrorImageConfig;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The columns' pager; it ignores swipes once the host called TtCloudManager.setNotScroll (tabs still switch).
 */
public class MyViewPager extends ViewPager {

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When swiping is off, super is never called, so the pager neither intercepts its
        // children's touches nor starts a drag. Returning false leaves the event to other views.
        return ErrorImageConfig.isScrollable() && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return ErrorImageConfig.isScrollable() && super.onTouchEvent(ev);
    }
}
