package com.ximalaya.ting.android.live.common.lib.gift.panel.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Light strip that sweeps along the lucky gift progress bar, from the left edge up to the cursor
 * (the bar's filled width), less trackRightPadding. A pass takes speedFactor ms per pixel, at most
 * duration ms; with repeat it runs again until cancelled.
 */
public class FlashView extends AppCompatImageView {
    private int trackRightPadding;
    private float speedFactor = 1.0f;
    private long duration = 1000L;
    private boolean repeat;
    private boolean autoStart = true;
    private float cursor;
    private ValueAnimator animator;
    boolean animating;
    FlashAnimationListener animatorListener;

    public FlashView(Context context) {
        super(context);
    }

    public FlashView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlashView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FlashView setTrackRightPadding(int trackRightPadding) {
        this.trackRightPadding = trackRightPadding;
        return this;
    }

    public FlashView setSpeedFactor(float speedFactor) {
        this.speedFactor = speedFactor;
        return this;
    }

    public FlashView setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public FlashView setRepeat(boolean repeat) {
        this.repeat = repeat;
        return this;
    }

    public FlashView setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
        return this;
    }

    public void setAnimatorListener(FlashAnimationListener animatorListener) {
        this.animatorListener = animatorListener;
    }

    /**
     * Moves the end of the track to cursor and plays a pass unless one is running.
     */
    public void updateCursor(float cursor) {
        this.cursor = cursor;
        start();
    }

    public void start() {
        if (animating) {
            return;
        }
        float distance = cursor - trackRightPadding - getWidth();
        if (distance <= 0) {
            return;
        }
        long passDuration = Math.min(duration, (long) (distance * speedFactor));
        animating = true;
        animator = ValueAnimator.ofFloat(0f, distance);
        animator.setDuration(passDuration);
        if (repeat) {
            animator.setRepeatCount(ValueAnimator.INFINITE);
        }
        animator.addUpdateListener(new FlashTranslationListener(this));
        animator.addListener(new FlashAnimatorAdapter(this));
        animator.start();
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
        }
    }

    void reset() {
        setTranslationX(0f);
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    /**
     * Listener with empty callbacks, so that users override only what they need.
     */
    public static class ListenerBase implements Animator.AnimatorListener {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    }

    /**
     * Outer listener told of each pass's start, end and cancel.
     */
    public static class FlashAnimationListener extends ListenerBase {
    }
}
