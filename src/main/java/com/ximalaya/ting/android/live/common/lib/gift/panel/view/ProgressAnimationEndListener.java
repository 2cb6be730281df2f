/*
 * Restarts HorizontalProgressBar's animation each time it ends while shouldRestartAnimation
 * passes, forming a loop that stops once that check fails.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ProgressAnimationEndListener extends AnimatorListenerAdapter {
    final HorizontalProgressBar progressBar;

    ProgressAnimationEndListener(HorizontalProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // 动画结束回调
        if (progressBar.shouldRestartAnimation()) {
            progressBar.startAnimation();
        }
    }
}
