/*
 * Image view that can draw a small filled dot over its top-right corner on top of the image,
 * switched on and off by setShow.
 */
package com.ximalaya.ting.android.sea.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.ximalaya.ting.android.framework.util.BaseUtil;

public class SessionImageView extends AppCompatImageView {
    private Paint mPaint;
    private int mSize;

    public SessionImageView(Context context) {
        super(context);
        init();
    }

    public SessionImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setColor(Color.parseColor("#FF00CFD9"));
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // Dot radius: 5dp in pixels.
        mSize = BaseUtil.dp2px(getContext(), 5);
    }

    private boolean show;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (show) {
            // Centre at (width - r, r) makes the circle touch the top and right edges.
            canvas.drawCircle(getWidth() - mSize * 1.f, mSize * 1.f, mSize, mPaint);
        }
    }

    /**
     * Invalidates so the dot appears or disappears on the next draw.
     */
    public void setShow(boolean show) {
        this.show = show;
        this.invalidate();
    }
}
