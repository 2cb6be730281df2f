/*
 * Calls onZoomEnd when the zoom-back animation finishes, but only if a zoom listener is set and
 * the layout is still scrolled to the top.
 */
package com.ximalaya.ting.android.main.space.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ZoomAnimatorListener extends AnimatorListenerAdapter {
    final SpaceScrollZoomLayout layout;

    ZoomAnimatorListener(SpaceScrollZoomLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (layout.zoomListener != null && layout.getScrollY() == 0) {
            layout.zoomListener.onZoomEnd();
        }
    }
}
