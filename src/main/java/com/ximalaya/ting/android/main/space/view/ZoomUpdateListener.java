/*
 * Feeds each animated extra-width value to setZoom, shrinking the header frame by frame while the
 * zoom-back animation runs.
 */
package com.ximalaya.ting.android.main.space.view;

import android.animation.ValueAnimator;

class ZoomUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final SpaceScrollZoomLayout layout;

    ZoomUpdateListener(SpaceScrollZoomLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        layout.setZoom((Float) animation.getAnimatedValue());
    }
}
