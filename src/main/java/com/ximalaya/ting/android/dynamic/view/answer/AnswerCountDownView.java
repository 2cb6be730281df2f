/*
 * Draws a circular countdown behind the view's children. It paints a translucent ring, a progress
 * arc that starts at twelve o'clock and sweeps clockwise, and optionally a filled background
 * circle. setProgress and reset change the progress and max that dispatchDraw reads. Nothing is
 * drawn while both are zero or less, and the arc uses the size recorded in onSizeChanged.
 */
package com.ximalaya.ting.android.dynamic.view.answer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ximalaya.ting.android.dynamic.R;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.common.viewutil.AppColors;

public class AnswerCountDownView extends FrameLayout {
    private RectF arcRect;
    private int circleColor = -1;
    /**
     * The stroke width and the inset are converted from dp to pixels once, when the view is
     * created.
     */
    private int circleWidth = BaseUtil.dp2px(getContext(), 3.0f);
    private boolean drawBackground;
    private int max;
    private Paint overlayPaint;
    private int padding = BaseUtil.dp2px(getContext(), 5.0f);
    private Paint progressPaint;
    /**
     * Starts at -1 so that a first setProgress(0, n) still differs from it and triggers a redraw.
     */
    private int progress = -1;
    private Paint ringPaint;
    private int viewHeight;
    private int viewWidth;

    /**
     * The rectangle is inset by half the stroke plus padding on each side so the stroke is not
     * clipped. The sweep is progress/max*360, truncated to whole degrees. Example: progress 15 of
     * max 60 gives a 90-degree arc.
     */
    private void drawProgress(Canvas canvas) {
        this.arcRect.top = ((float) this.circleWidth) / 2.0f + ((float) this.padding);
        this.arcRect.right = (((float) this.viewWidth) - (((float) this.circleWidth) / 2.0f)) - ((float) this.padding);
        this.arcRect.left = ((float) this.circleWidth) / 2.0f + ((float) this.padding);
        this.arcRect.bottom = (((float) this.viewHeight) - (((float) this.circleWidth) / 2.0f)) - ((float) this.padding);
        canvas.drawArc(this.arcRect, -90.0f, (float) ((int) (((float) this.progress) * 1.0f / ((float) this.max) * 360.0f)), false, this.progressPaint);
    }

    public AnswerCountDownView(Context context) {
        super(context);
        initPaints();
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;
    }

    public AnswerCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    /**
     * With max and progress both 0, dispatchDraw skips all custom drawing until the next
     * setProgress.
     */
    public void reset() {
        this.max = 0;
        this.progress = 0;
        this.drawBackground = false;
        invalidate();
    }

    private void initPaints() {
        this.progressPaint = new Paint();
        this.progressPaint.setAntiAlias(true);
        this.arcRect = new RectF(0.0f, 0.0f, 0.0f, 0.0f);
        this.progressPaint.setColor(this.circleColor);
        this.progressPaint.setStrokeWidth((float) this.circleWidth);
        this.progressPaint.setStyle(Paint.Style.STROKE);
        this.ringPaint = new Paint();
        this.ringPaint.setAntiAlias(true);
        this.ringPaint.setColor(Color.parseColor("#33ffffff"));
        this.ringPaint.setStrokeWidth((float) this.circleWidth);
        this.ringPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * The paint is created lazily on first use. The circle's radius is half the width, so it fills
     * the view edge to edge.
     */
    private void drawBackgroundCircle(Canvas canvas) {
        if (this.overlayPaint == null) {
            this.overlayPaint = new Paint();
            this.overlayPaint.setColor(AppColors.getColor(getContext(), R.color.main_f04343));
            this.overlayPaint.setAntiAlias(true);
        }
        canvas.drawCircle(((float) getWidth()) / 2.0f, ((float) getHeight()) / 2.0f, ((float) getWidth()) / 2.0f, this.overlayPaint);
    }

    private void drawRing(Canvas canvas) {
        // The radius uses the same inset as the arc, so the ring lies directly under the progress
        // stroke.
        canvas.drawCircle(((float) getWidth()) / 2.0f, ((float) getHeight()) / 2.0f, (((float) getWidth()) / 2.0f) - (((float) this.circleWidth) / 2.0f) - ((float) this.padding), this.ringPaint);
    }

    /**
     * The custom layers are drawn before super.dispatchDraw, so the children appear on top of
     * them.
     */
    protected void dispatchDraw(Canvas canvas) {
        if (this.progress > 0 || this.max > 0) {
            canvas.save();
            canvas.restore();
            canvas.save();
            if (this.drawBackground) {
                drawBackgroundCircle(canvas);
            }
            drawRing(canvas);
            drawProgress(canvas);
            canvas.restore();
        }
        super.dispatchDraw(canvas);
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * A call whose first argument equals the current progress changes nothing, not even max.
     * Progress above max is clamped. Example: setProgress(70, 60) stores 60 and draws a full
     * circle.
     */
    public void setProgress(int first, int second) {
        if (first != this.progress) {
            this.progress = first;
            this.max = second;
            if (this.progress > second) {
                this.progress = second;
            }
            invalidate();
        }
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
    }

    /**
     * Recolours the progress arc's paint directly; the change shows on the next redraw.
     */
    public void setCircleCorlor(int color) {
        this.progressPaint.setColor(color);
    }

    public void setCircleWidth(int circleWidth) {
        this.circleWidth = circleWidth;
    }

    public void setDrawBackground(boolean draw) {
        this.drawBackground = draw;
    }
}
