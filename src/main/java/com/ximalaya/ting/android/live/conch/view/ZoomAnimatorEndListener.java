/*
 * When a zoom animation ends, calls the layout's zoomListener.onZoomEnd only if a listener is set
 * and the layout is scrolled back to the top. Otherwise the end passes without a callback.
 */
package com.ximalaya.ting.android.live.conch.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ZoomAnimatorEndListener extends AnimatorListenerAdapter {
    final ConchHomeScrollZoomLayout layout;

    ZoomAnimatorEndListener(ConchHomeScrollZoomLayout conchHomeScrollZoomLayout) {
        this.layout = conchHomeScrollZoomLayout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (layout.zoomListener != null && layout.getScrollY() == 0) {
            layout.zoomListener.onZoomEnd();
        }
    }
}
