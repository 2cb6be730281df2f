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
    private Animator.AnimatorListener listener;
    ValueAnimator animator;
    private long count;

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
        this.listener = listener;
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
            if (listener != null) {
                // Listeners rely on hearing the end even when nothing is animated.
                ValueAnimator done = ValueAnimator.ofFloat(0f, 1f);
                listener.onAnimationStart(done);
                listener.onAnimationEnd(done);
            }
            return;
        }
        final long target = count;
        animator = ValueAnimator.ofFloat(1f, (float) target);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                long value = Math.min(target, (long) (float) (Float) animation.getAnimatedValue());
                setText(prefix + value);
            }
        });
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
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
