/*
 * Grows LiveRepeatHitView's sweep angle from its saved angle to 360 and redraws; for example,
 * angle 90 at fraction 0.5 gives 90 + 270 * 0.5 = 225.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel.view;

import android.animation.ValueAnimator;

class RepeatHitSweepUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final LiveRepeatHitView hitView;

    RepeatHitSweepUpdateListener(LiveRepeatHitView hitView) {
        this.hitView = hitView;
    }
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        hitView.sweepAngle = hitView.angle + (360 - hitView.angle) * animation.getAnimatedFraction();
        hitView.invalidate();
    }
}
