/*
 * Moves a FlashView sideways on every animation frame, using the animated value as its X
 * translation in pixels.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel.view;

import android.animation.ValueAnimator;

class FlashTranslationListener implements ValueAnimator.AnimatorUpdateListener {
    final FlashView flashView;

    FlashTranslationListener(FlashView flashView) {
        this.flashView = flashView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs a float-valued animator, such as one built with ofFloat.
        float x = (float) animation.getAnimatedValue();
        this.flashView.setTranslationX(x);
    }
}
