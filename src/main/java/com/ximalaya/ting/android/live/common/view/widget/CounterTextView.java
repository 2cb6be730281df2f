package com.ximalaya.ting.android.live.common.view.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view that counts up to a number (e.g. the "×99" of a batch gift), showing the prefix before
 * the number. The count runs from 1 over the set duration; the listener hears the animation's
 * start and end.
 */
public class CounterTextView extends TextView {

    private long duration = 1000;
    private String prefix = "";
    Animator.AnimatorListener animatorListener;
    ValueAnimator animator;
    private long count;
    /** Animations started since the view was created (CounterAnimatorListener counts them). */
    int pendingCount;
    /** The 50 ms bucket of the last progress update (see CounterUpdateListener). */
    int animIndex = -1;

    public CounterTextView(Context context) {
        super(context);
    }

    public CounterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CounterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDuration(long duration) {
        this.duration = duration > 0 ? duration : 0;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix == null ? "" : prefix;
    }

    public void setListener(Animator.AnimatorListener listener) {
        this.animatorListener = listener;
    }

    public long getCount() {
        return count;
    }

    /**
     * Shows the count; with animate (and a count above 1) the number runs up from 1 over the
     * duration, otherwise it is shown at once.
     */
    public void setCount(long count, boolean animate) {
        this.count = count;
        cancel();
        if (!animate || count <= 1 || duration == 0) {
            setText(prefix + count);
            if (animatorListener != null) {
                // Listeners rely on hearing the end even when nothing is animated.
                ValueAnimator done = ValueAnimator.ofFloat(0f, 1f);
                animatorListener.onAnimationStart(done);
                animatorListener.onAnimationEnd(done);
            }
            return;
        }
        animIndex = -1;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(new CounterUpdateListener(this));
        animator.addListener(new CounterAnimatorListener(this));
        animator.start();
    }

    /** Shows the number reached at this fraction of the run from 1 to the count. */
    void setProgress(float fraction) {
        long value = 1 + (long) ((count - 1) * Math.min(1f, Math.max(0f, fraction)));
        setText(prefix + Math.min(count, value));
    }

    /** Stops a running count where it is. */
    public void cancel() {
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancel();
        super.onDetachedFromWindow();
    }
}
