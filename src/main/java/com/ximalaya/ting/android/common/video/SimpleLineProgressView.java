/*
 * A plain view that draws a horizontal line across its vertical middle. The line starts at the
 * left edge and reaches a length given by progress over max, and it is drawn only while enabled.
 * setProgress and setEnable redraw at once; setMax takes effect at the next draw.
 */
package com.ximalaya.ting.android.common.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ximalaya.ting.android.framework.util.BaseUtil;

public class SimpleLineProgressView extends View implements IProgressView {
    private Paint paint;
    private long progress;
    private long max = 1000;
    private int strokeWidth;
    private boolean enabled;

    public SimpleLineProgressView(Context context) {
        super(context);
        initPaint();
    }

    private void initPaint() {
        // The stroke is 6dp wide; the color -1 is opaque white.
        strokeWidth = BaseUtil.dp2px(getContext(), 6);
        paint = new Paint();
        paint.setColor(-1);
        paint.setStrokeWidth(strokeWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (enabled) {
        float startY = getHeight()/2f;
        // Example: progress 250 with max 1000 on a 400px wide view draws from x=0 to x=100.
        float progressPercent = progress * 1.0f / max;

        canvas.drawLine(0,  startY, getWidth() * progressPercent, getHeight()/2f, paint);
        }
    }

    @Override
    public void setEnable(boolean enable) {
        enabled = enable;
        invalidate();
    }

    @Override
    public void setMax(int max) {
        this.max = max;
    }

    @Override
    public void setProgress(long progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    public View getView() {
        return this;
    }

    public SimpleLineProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }


}
