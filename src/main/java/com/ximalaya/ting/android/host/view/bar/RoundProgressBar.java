/*
 * Draws a circular progress indicator: a grey background ring, then a coloured arc or filled
 * sector whose sweep is progress / max of a full turn, starting at the top and running clockwise.
 * setMax and setProgress keep the two values in range under the object's lock, and setProgress
 * asks for a redraw through postInvalidate. onDraw reads style and capIndex to pick between an
 * open arc and a pie slice.
 */
package com.ximalaya.ting.android.host.view.bar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ximalaya.ting.android.framework.util.BaseUtil;

/**
 * 圆形进度条：外层圆环，按 progress / max 画出进度圆弧。
 * style 0 为环形进度，1 为实心扇形进度。
 */
public class RoundProgressBar extends View {
    /**
     * Shared by the background ring and the progress arc; onDraw resets its colour and style
     * before each shape.
     */
    protected Paint roundPaint = new Paint();
    protected RectF oval = new RectF();
    protected int roundColor = Color.parseColor("#e8e8e8");
    protected int roundProgressColor = Color.parseColor("#f86442");
    /**
     * Stroke width of both the ring and the arc, 2 dp from the constructor; also used to inset the
     * shapes so the stroke is not clipped at the view's edge.
     */
    protected float roundWidth;
    protected int max = 100;
    protected int progress;
    /**
     * 0 draws a stroked arc; any other value draws a filled sector.
     */
    protected int style;
    /**
     * Index into Paint.Cap.values(), whose order is BUTT, ROUND, SQUARE; the default 0 gives butt
     * ends.
     */
    protected int capIndex;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        roundWidth = BaseUtil.dp2px(context, 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int centre = getWidth() / 2;
        // The radius is pulled in by half the stroke so the outer edge of the ring touches the
        // view's left and right edges instead of being cut off.
        float radius = centre - roundWidth / 2;
        roundPaint.setAntiAlias(true);
        roundPaint.setColor(roundColor);
        roundPaint.setStyle(Paint.Style.STROKE);
        roundPaint.setStrokeWidth(roundWidth);
        canvas.drawCircle(centre, getHeight() / 2f, radius, roundPaint);

        roundPaint.setColor(roundProgressColor);
        float half = roundWidth / 2;
        // The arc's bounds are inset by the same half stroke, so the arc lies on top of the
        // background ring.
        oval.set(half, half, getWidth() - half, getHeight() - half);
        // Returning here, after the ring is drawn, avoids dividing by zero in the sweep when max
        // is 0.
        if (max <= 0) {
            return;
        }
        if (style == 0) {
            roundPaint.setStyle(Paint.Style.STROKE);
            roundPaint.setStrokeCap(Paint.Cap.values()[capIndex]);
            // The sweep is 360 * progress / max degrees from 270, the top of the circle; for
            // example progress 25 of max 100 sweeps 90 degrees, to the 3 o'clock position.
            canvas.drawArc(oval, 270, 360f * progress / max, false, roundPaint);
        } else if (progress != 0) {
            roundPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            canvas.drawArc(oval, 270, 360f * progress / max, true, roundPaint);
        }
    }

    public synchronized int getMax() {
        return max;
    }

    /**
     * Only negative values are rejected, and 0 is allowed; the current progress is left as it is,
     * because clamping happens only in setProgress.
     */
    public synchronized void setMax(int max) {
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    public synchronized int getProgress() {
        return progress;
    }

    /**
     * 可在非 UI 线程调用
     */
    public synchronized void setProgress(int progress) {
        // Out-of-range input is clamped instead of rejected: with max 100, -5 becomes 0 and 130
        // becomes 100.
        if (progress < 0) {
            progress = 0;
        }
        if (progress > max) {
            progress = max;
        }
        this.progress = progress;
        postInvalidate();
    }
}
