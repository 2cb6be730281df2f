/*
 * Fills the whole view with a translucent colour and punches a transparent hole over a
 * ShadowCircle's rectangle, using a CLEAR xfermode on a software layer. The hole is a circle when
 * the circle's mode is 1, and otherwise a rounded rectangle with a radius of half its shorter
 * side. Every touch is consumed. On ACTION_UP, the circle's callback learns whether the point fell
 * inside the hole's rectangle or outside it.
 */
package com.ximalaya.ting.android.host.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * A dim layer over the whole window with a clear hole around the view a tip points at. A tap in
 * the hole or outside it goes to the shadow's callback.
 */
public class ShadowView extends View {
    private final Paint mClearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Defaults to black at alpha 0x80; setBackgroundColor writes here instead of setting the view
     * background.
     */
    private int mShadowColor = Color.parseColor("#80000000");
    private int mMode;
    private ShadowCircle mShadow;

    /**
     * Told where the user tapped.
     */
    public interface Callback {
        void onFocusClicked();

        void onOutsideClicked();
    }

    /**
     * The hole: centred on (x, y) moved by (shadowX, shadowY), width by height, round when mode
     * is 1 (MODE_ON) and a rounded rectangle otherwise.
     */
    public class ShadowCircle {
        public final int mode;
        public final int x;
        public final int y;
        public final int width;
        public final int height;
        /**
         * The offsets shift the hole away from (x, y) and, unlike the final fields, can be set
         * after construction.
         */
        public int shadowX;
        public int shadowY;
        public int arrowOffset;
        public Callback callback;

        public ShadowCircle(int mode, int x, int y, int width, int height) {
            this.mode = mode;
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }

        /**
         * Computed fresh on each call, so changed offsets move both the drawn hole and the hit
         * area. For example, x=100, y=200, width 60 and height 40 with zero offsets give
         * (70,180)-(130,220).
         */
        RectF bounds() {
            float cx = x + shadowX;
            float cy = y + shadowY;
            return new RectF(cx - width / 2f, cy - height / 2f, cx + width / 2f, cy + height / 2f);
        }
    }

    public ShadowView(Context context) {
        super(context);
        mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // The software layer gives the view its own buffer, so the CLEAR paint erases the colour
        // drawn just before it.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setMode(int mode) {
        mMode = mode;
        invalidate();
    }

    @Override
    public void setBackgroundColor(int color) {
        // Overridden so the colour is painted in onDraw beneath the hole rather than as the view
        // background.
        mShadowColor = color;
        invalidate();
    }

    public void setShadow(ShadowCircle shadow) {
        mShadow = shadow;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(mShadowColor);
        if (mShadow == null) {
            return;
        }
        RectF rect = mShadow.bounds();
        if (mShadow.mode == 1) {
            // The radius is half the longer side: for example, a 60x40 rectangle gives radius 30.
            canvas.drawCircle(rect.centerX(), rect.centerY(), Math.max(rect.width(), rect.height()) / 2f, mClearPaint);
        } else {
            // Half the shorter side makes the ends fully round: for example, 60x40 gives a pill
            // with radius 20.
            float radius = Math.min(rect.width(), rect.height()) / 2f;
            canvas.drawRoundRect(rect, radius, radius, mClearPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && mShadow != null && mShadow.callback != null) {
            // The test uses the rectangle from bounds() in both modes, not the drawn circle.
            if (mShadow.bounds().contains(event.getX(), event.getY())) {
                mShadow.callback.onFocusClicked();
            } else {
                mShadow.callback.onOutsideClicked();
            }
        }
        // Returning true consumes every event, including ACTION_DOWN, so touches never reach the
        // views below; with no circle or no callback, taps do nothing.
        return true;
    }
}
