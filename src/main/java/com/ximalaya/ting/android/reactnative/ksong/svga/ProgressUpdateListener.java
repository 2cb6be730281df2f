/*
 * Feeds a running ValueAnimator into a GiftContinuousSendCountView by passing the animated
 * fraction to setProgress on each frame.
 */
package com.ximalaya.ting.android.reactnative.ksong.svga;

import android.animation.ValueAnimator;

class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final GiftContinuousSendCountView view;

    ProgressUpdateListener(GiftContinuousSendCountView view) {
        this.view = view;
    }

    @Override public void onAnimationUpdate(ValueAnimator animation) {
        final int progress = (int) animation.getCurrentPlayTime();
        final int currProgress = progress;
        // Play time is truncated to whole milliseconds, and a frame whose value equals
        // view.lastProgress is skipped.
        if (currProgress != view.lastProgress) {
            view.setProgress(animation.getAnimatedFraction());
            view.lastProgress = currProgress;
        }
    }
}
