/*
 * Moves the layout's x to each animated value the animator produces, frame by frame.
 */
package com.ximalaya.ting.android.live.common.view.widget;

import android.animation.ValueAnimator;

/**
 * Moves the layout along x with the snap-back animation.
 */
class MovableLayoutUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final MovableLayout layout;

    MovableLayoutUpdateListener(MovableLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast expects a float animator; any other value type throws ClassCastException.
        layout.setX((Float) animation.getAnimatedValue());
    }
}
