/*
 * When the zoom animation ends, it calls the layout's zoomListener.onZoomEnd. This happens only if
 * a listener is set and the layout's scroll offset is exactly 0; otherwise the end passes without
 * notice.
 */
package com.ximalaya.ting.android.dynamic.view.scroll;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ZoomEndAnimatorListener extends AnimatorListenerAdapter {
    final DynamicScrollZoomLayout layout;

    ZoomEndAnimatorListener(DynamicScrollZoomLayout dynamicScrollZoomLayout) {
        layout = dynamicScrollZoomLayout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (layout.zoomListener != null && layout.getScrollY() == 0) {
            layout.zoomListener.onZoomEnd();
        }
    }
}
