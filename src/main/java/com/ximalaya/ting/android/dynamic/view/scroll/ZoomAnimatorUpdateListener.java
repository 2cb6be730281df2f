/*
 * Forwards each animated value to DynamicScrollZoomLayout.setZoom. The animator must produce float
 * values, because getAnimatedValue is cast to Float and then unboxed.
 */
package com.ximalaya.ting.android.dynamic.view.scroll;

import android.animation.ValueAnimator;

class ZoomAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final DynamicScrollZoomLayout layout;

    ZoomAnimatorUpdateListener(DynamicScrollZoomLayout dynamicScrollZoomLayout) {
        layout = dynamicScrollZoomLayout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Float value = (Float) animation.getAnimatedValue();
        layout.setZoom(value);
    }
}
