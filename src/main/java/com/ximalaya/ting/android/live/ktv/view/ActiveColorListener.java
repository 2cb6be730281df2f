package com.ximalaya.ting.android.live.ktv.view;

import android.animation.ValueAnimator;

/**
 * Fades the line that moves up out of the current position.
 */
class ActiveColorListener implements ValueAnimator.AnimatorUpdateListener {
    final KtvLyricView view;

    ActiveColorListener(KtvLyricView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.downLineColor = (int) animation.getAnimatedValue();
    }
}
