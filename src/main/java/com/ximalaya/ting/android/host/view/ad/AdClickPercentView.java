/*
 * View that draws no content of its own and reports each touch position to a registered callback
 * as fractions of its width and height.
 */
package com.ximalaya.ting.android.host.view.ad;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

public class AdClickPercentView extends View {

    private ClickPercentCallBack callback;

    public AdClickPercentView(Context context) {
        super(context);
    }

    public AdClickPercentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AdClickPercentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // A zero size is skipped so the fractions are never infinite or NaN. Every motion event is
        // reported, not just taps: a touch at (150, 50) on a 300x100 view gives (0.5, 0.5).
        if (callback != null && getWidth() > 0 && getHeight() > 0) {
            callback.clickPercent(x / getWidth(), y / getHeight());
        }
        // The result comes from the default handling, so reporting a touch does not consume the
        // event.
        return super.onTouchEvent(event);
    }

    public void setClickPercentCallBack(ClickPercentCallBack callback) {
        this.callback = callback;
    }

    public interface ClickPercentCallBack {
        void clickPercent(float x, float y);
    }

    @Override
    protected void onDraw(Canvas canvas) {

    }
}
