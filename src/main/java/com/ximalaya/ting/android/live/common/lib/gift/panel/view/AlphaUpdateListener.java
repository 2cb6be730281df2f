/*
 * Updates LuckyGiftProgressView's tip views from its current bgResId and tipResId while a fade
 * animation runs.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel.view;

import android.animation.ValueAnimator;

/**
 * Swaps the tip's background and image at the faintest point of the fade.
 */
class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final LuckyGiftProgressView progressView;

    AlphaUpdateListener(LuckyGiftProgressView progressView) {
        this.progressView = progressView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Testing at or past 0.5, not equal to it, makes the swap happen even when no frame lands
        // exactly on halfway; each later frame just sets the same resources again.
        if (animation.getAnimatedFraction() >= 0.5f) {
            progressView.tipView.setBackgroundResource(progressView.bgResId);
            progressView.tipTextView.setImageResource(progressView.tipResId);
        }
    }
}
