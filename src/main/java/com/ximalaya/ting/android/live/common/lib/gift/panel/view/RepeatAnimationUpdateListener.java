package com.ximalaya.ting.android.live.common.lib.gift.panel.view;

import android.animation.ValueAnimator;

/**
 * While the bar is full, the filled part fades between full and 60% opacity.
 */
class RepeatAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final LuckyGiftProgressView progressView;

    RepeatAnimationUpdateListener(LuckyGiftProgressView progressView) {
        this.progressView = progressView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        progressView.solidView.setAlpha(1f - 0.4f * value);
    }
}
