/*
 * Per-frame update listener for an animator on the dynamic content page. It holds the page but
 * changes nothing on each frame.
 */
package com.ximalaya.ting.android.dynamic.fragment.content;

import android.animation.ValueAnimator;

class SlideUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final NewDynamicContentFragment fragment;

    SlideUpdateListener(NewDynamicContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
    }
}
