/*
 * Animation callback that passes each animated float from restoreZoom to the owning
 * ScrollTopZoomView's setZoom. Because the animator runs from the extra width down to 0, the zoom
 * view shrinks back to its base size frame by frame.
 */
package com.ximalaya.ting.android.host.common.viewutil.scrollzoom;

import android.animation.ValueAnimator;

class ZoomUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ScrollTopZoomView scrollTopZoomView;

    ZoomUpdateListener(ScrollTopZoomView scrollTopZoomView) {
        this.scrollTopZoomView = scrollTopZoomView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        scrollTopZoomView.setZoom((Float) animation.getAnimatedValue());
    }
}
