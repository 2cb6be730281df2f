/*
 * Feeds each value of the restore animator into CommunityZoomLayout.setZoom. When the animated
 * fraction is at or below zero while the layout is zooming, it calls onZoomEnd and clears the
 * layout's zooming flag.
 */
package com.ximalaya.friend.zone.home.view;

import android.animation.ValueAnimator;

class ZoomAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final CommunityZoomLayout zoomLayout;

    ZoomAnimatorListener(CommunityZoomLayout zoomLayout) {
        this.zoomLayout = zoomLayout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator comes from ofFloat, so the boxed value is a Float.
        float value = (float) animation.getAnimatedValue();
        zoomLayout.setZoom(value);

        if (animation.getAnimatedFraction() <= 0
                && zoomLayout.zoomCallback != null
                && zoomLayout.zooming) {
            zoomLayout.zoomCallback.onZoomEnd();
            zoomLayout.zooming = false;
        }
    }
}
