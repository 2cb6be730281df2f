/*
 * Draws progress as a thin circle outline plus a filled pie wedge that grows clockwise from the
 * top. setProgress accepts only increasing values and clamps them to max. reset returns the view
 * to a hidden state, so nothing is drawn until progress is set again. The size recorded in
 * onSizeChanged is read during onDraw.
 */
package com.ximalaya.ting.android.feed.imageviewer.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.view.View;

public class ProgressView extends View {
    private static final int STROKE_WIDTH = 2;
    int width;
    int height;
    int centerX;
    int centerY;
    Paint arcPaint;
    private int max;
    RectF arcBounds;
    /**
     * -1 means hidden; onDraw draws nothing while progress is negative or max is not positive.
     */
    private int progress = -1;
    private Paint circlePaint;

    public ProgressView(Context context) {
        super(context);
        initPaints();
    }

    private void initPaints() {
        int arcColor = Color.parseColor("#CCFFFFFF");
        arcPaint = new Paint();
        arcPaint.setColor(arcColor);
        arcPaint.setAntiAlias(true);

        arcBounds = new RectF(0, 0, 0, 0);

        circlePaint = new Paint();
        circlePaint.setColor(arcColor);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setAntiAlias(true);
        circlePaint.setStrokeWidth(STROKE_WIDTH);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

        if (progress < 0 || max <= 0) {
            return;
        }
        centerX = width / 2;
        centerY = height / 2;


        canvas.save();
        drawCenterCircle(canvas);
        canvas.restore();

        //draw the pie
        canvas.save();
        drawArc(canvas);
        canvas.restore();
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;
    }

    public void setProgress(int newProgress, int max) {
        // Non-increasing values are ignored, so a late lower update cannot move the wedge
        // backwards. After reset, any value of 0 or more is accepted again.
        if (newProgress <= progress) {
            return;
        }
        progress = newProgress;
        this.max = max;
        if (progress > max) {
            progress = max;
        }
        invalidate();
    }

    private void drawCenterCircle(Canvas canvas) {
        //draw the inner circle
        int radius = width / 2;

        canvas.drawCircle(centerX, centerY, radius, circlePaint);
    }

    private void drawArc(Canvas canvas) {
        // The wedge is inset by the stroke width plus one pixel so it sits inside the outline
        // stroke.
        arcBounds.top = STROKE_WIDTH + 1;
        arcBounds.right = width - STROKE_WIDTH - 1;
        arcBounds.left = STROKE_WIDTH + 1;
        arcBounds.bottom = height - STROKE_WIDTH - 1;

        // Example: progress 25 of max 100 gives a 90-degree wedge starting from -90 degrees, the
        // top of the circle.
        int sweepAngle = (int) ((1.0f * progress / max) * 360);

        canvas.drawArc(arcBounds, -90, sweepAngle, true, arcPaint);
    }

    /**
     * No redraw is requested here; the cleared state shows on the next draw.
     */
    public void reset() {
        progress = -1;
        max = -1;
    }
}
