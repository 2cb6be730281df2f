/*
 * Update listener that moves a MoveView horizontally by setting its x to each animated value.
 */
package com.ximalaya.ting.android.host.common.floatingwindow.floatroom;

import android.animation.ValueAnimator;

class MoveViewXUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final MoveView moveView;

    MoveViewXUpdateListener(MoveView moveView) {
        this.moveView = moveView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs a float-valued animator; an int animator would throw ClassCastException.
        float value = (float) animation.getAnimatedValue();
        moveView.setX(value);
    }
}
