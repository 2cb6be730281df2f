/*
 * Relays each stage of a CounterTextView animation to that view's optional animatorListener, after
 * doing its own bookkeeping. On each start the view's pendingCount goes up by one, and on the end
 * the view's progress is set to its final value.
 */
package com.ximalaya.ting.android.live.common.view.widget;

import android.animation.Animator;

class CounterAnimatorListener implements Animator.AnimatorListener {
    final CounterTextView view;

    CounterAnimatorListener(CounterTextView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        this.view.pendingCount++;
        if (this.view.animatorListener != null) {
            this.view.animatorListener.onAnimationStart(animation);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Full progress is forced here because CounterUpdateListener redraws at most once per 50
        // ms bucket and can skip the last frame. A cancel does not do this.
        this.view.setProgress(1.0f);
        if (this.view.animatorListener != null) {
            this.view.animatorListener.onAnimationEnd(animation);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        if (this.view.animatorListener != null) {
            this.view.animatorListener.onAnimationCancel(animation);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        if (this.view.animatorListener != null) {
            this.view.animatorListener.onAnimationRepeat(animation);
        }
    }
}
