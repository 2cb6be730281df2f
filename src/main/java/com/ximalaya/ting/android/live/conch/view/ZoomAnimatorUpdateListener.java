/*
 * Feeds each frame's animated value to ConchHomeScrollZoomLayout.setZoom. The animator must
 * produce Float values, or the cast fails.
 */
package com.ximalaya.ting.android.live.conch.view;

import android.animation.ValueAnimator;

class ZoomAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ConchHomeScrollZoomLayout layout;
    ZoomAnimatorUpdateListener(ConchHomeScrollZoomLayout homeScrollZoomLayout) {
        this.layout = homeScrollZoomLayout;
    }


    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float value = (float) valueAnimator.getAnimatedValue();
        layout.setZoom(value);
    }
}
