/*
 * Holds the layout's locked flag true from the start to the end of the animation it listens to.
 */
package com.ximalaya.ting.android.live.common.view.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Locks the layout against touches while it snaps back.
 */
class MovableLayoutAnimatorListener extends AnimatorListenerAdapter {
    final MovableLayout layout;

    MovableLayoutAnimatorListener(MovableLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        layout.locked = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // ValueAnimator.cancel also calls onAnimationEnd, so a cancelled snap-back releases the
        // lock too.
        layout.locked = false;
    }
}
