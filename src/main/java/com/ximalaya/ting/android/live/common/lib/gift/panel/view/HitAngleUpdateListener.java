/*
 * Animator update listener that shrinks LiveRepeatHitView's sweep angle from 360 to 0 as the
 * fraction goes from 0 to 1, redrawing on each frame.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel.view;

import android.animation.ValueAnimator;

class HitAngleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final LiveRepeatHitView hitView;

    HitAngleUpdateListener(LiveRepeatHitView hitView) {
        this.hitView = hitView;
    }
    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float percent = valueAnimator.getAnimatedFraction();
        long time = valueAnimator.getCurrentPlayTime() / 10;
        // For example, a fraction of 0.25 gives 360 * 0.75 = 270 degrees.
        hitView.sweepAngle = 360 * (1 - percent);
        hitView.invalidate();
    }
}
