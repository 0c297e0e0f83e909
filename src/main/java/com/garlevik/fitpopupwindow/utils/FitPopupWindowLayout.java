/*
 * Draws a white popup background made of a rounded body and a curved tail in a 50 px strip below
 * it, then mirrors the layout and each child according to the position and direction pair.
 * setOrientation stores the values and invalidates, and onDraw rebuilds both paths from the
 * measured size on every pass.
 */
package com.garlevik.fitpopupwindow.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class FitPopupWindowLayout extends RelativeLayout {

    private Paint fillPaint;
    /**
     * The defaults, position 3 and direction 4, select the branch in onDraw that flips the Y axis.
     */
    private int arrowPosition = 3;
    private int arrowDirection = 4;
    /**
     * The x coordinate in px where the tail starts; the tail reaches offset + 50.
     */
    private int arrowOffset = 20;
    private Path bodyPath = new Path();
    private Path arrowPath = new Path();

    public FitPopupWindowLayout(Context context) {
        this(context, null);
    }

    public FitPopupWindowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FitPopupWindowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Setting a background, even a transparent one, also lets this ViewGroup run onDraw, which
        // it skips by default when it has nothing to draw.
        setBackgroundColor(Color.TRANSPARENT);

        fillPaint = new Paint();
        fillPaint.setColor(Color.WHITE);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
    }

    /**
     * The caller must reset arrowPath first, or segments pile up. For example, offset 20 and
     * height 200 give a start at (20,150), a control point at (20,200) and an end at (70,150).
     */
    private Path buildArrowPath() {
        arrowPath.moveTo(arrowOffset, getMeasuredHeight() - 50);
        arrowPath.cubicTo(arrowOffset, getMeasuredHeight(), arrowOffset, getMeasuredHeight() - 50, arrowOffset + 50, getMeasuredHeight() - 50);
        return arrowPath;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Both paths are built anew on each draw, so an earlier tail does not stay. The body stops
        // 50 px above the bottom, leaving that strip for the tail built below.
        bodyPath.reset();
        arrowPath.reset();
        bodyPath.addRoundRect(new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight() - 50), 20, 20, Path.Direction.CW);
        bodyPath.addPath(buildArrowPath());
        canvas.drawPath(bodyPath, fillPaint);

        // Children get the same factor, so mirroring them back around their own centres keeps
        // their content readable. Any other pair leaves the scale unchanged.
        if (arrowPosition == 3 && arrowDirection == 1) {
            // 不做翻转
            setScaleX(1);
            setScaleY(1);
            scaleChildren(1, 1);
        } else if (arrowPosition == 3 && arrowDirection == 4) {
            // 位移y轴倒转操作
            setScaleX(1);
            setScaleY(-1);
            scaleChildren(1, -1);
        } else if (arrowPosition == 2 && arrowDirection == 1) {
            // 位移x轴倒转操作
            setScaleX(-1);
            setScaleY(1);
            scaleChildren(-1, 1);
        } else if (arrowPosition == 2 && arrowDirection == 4) {
            // 倒转操作
            setScaleX(-1);
            setScaleY(-1);
            scaleChildren(-1, -1);
        }
    }

    /**
     * This reaches only direct children.
     */
    private void scaleChildren(float scaleX, float scaleY) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setScaleX(scaleX);
            getChildAt(i).setScaleY(scaleY);
        }
    }

    /**
     * The offset is in px, and all three values take effect on the next draw.
     */
    public void setOrientation(int position, int direction, int offset) {
        this.arrowPosition = position;
        this.arrowDirection = direction;
        this.arrowOffset = offset;
        invalidate();
    }
}
