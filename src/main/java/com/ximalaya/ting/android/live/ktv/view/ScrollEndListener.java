package com.ximalaya.ting.android.live.ktv.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * While a line change scrolls the sizes and colours blend; once it ends the lines are drawn plain.
 */
class ScrollEndListener extends AnimatorListenerAdapter {
    final KtvLyricView view;

    ScrollEndListener(KtvLyricView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.isAnimating = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.isAnimating = false;
        view.scrollOffset = view.targetOffset;
        view.progress = 1f;
        view.invalidateSafely();
    }
}
