/*
 * Draws one expanding, fading circle whose radius and alpha follow a progress value from 0 to 1.
 * The progress is driven by a 1.5 second ValueAnimator that repeats forever. startAnimation
 * restarts from scratch, stopAnimation cancels and clears, and onDraw paints nothing while no
 * animator exists.
 */
package com.ximalaya.ting.android.host.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The ripple behind the record button while recording: a circle that grows from the centre to
 * the view's edge and fades out, over and over, until stopped.
 */
public class RecordDiffuseView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float progress;

    public RecordDiffuseView(Context context) {
        super(context);
    }

    public RecordDiffuseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAnimation() {
        // Cancels any running animator first, so repeated starts never stack two animators.
        stopAnimation();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // Resetting progress and invalidating while animator is null makes the next draw empty.
        progress = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animator == null) {
            return;
        }
        // The circle grows to the edge of the shorter side: for example, a 200x300 view gives a
        // maxRadius of 100.
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        // Alpha falls from 160 at progress 0 to 0 at progress 1; at 0.5 the alpha is 80 and the
        // radius is half of maxRadius.
        paint.setColor(Color.argb((int) ((1 - progress) * 160), 0x6A, 0x3F, 0xF4));
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * progress, paint);
    }
}
