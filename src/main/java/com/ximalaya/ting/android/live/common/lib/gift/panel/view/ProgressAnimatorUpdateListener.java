/*
 * Per-frame hook that copies the animated value into LuckyGiftProgressView.progress, then calls
 * two of the view's static helpers with a log line and the label.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel.view;

import android.animation.ValueAnimator;

/**
 * Steps progress up to the target and redraws the bar with the label on each frame.
 */
class ProgressAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final LuckyGiftProgressView progressView;
    final int targetProgress;
    final String setValue;

    ProgressAnimatorUpdateListener(LuckyGiftProgressView progressView, int targetProgress, String setValue) {
        this.progressView = progressView;
        this.targetProgress = targetProgress;
        this.setValue = setValue;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast unboxes an Integer, so the animator must produce int values; float values would
        // throw ClassCastException here.
        progressView.progress = (int) animation.getAnimatedValue();
        // Progress is written first, so both helper calls see this frame's value, e.g. "progress
        // update: 40 -> 80".
        LuckyGiftProgressView.access$8900(progressView, "progress update: " + progressView.progress + " -> " + targetProgress);
        LuckyGiftProgressView.access$8800(progressView, setValue);
    }
}
