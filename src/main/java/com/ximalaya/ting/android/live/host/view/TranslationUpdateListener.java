/*
 * Moves the flash view horizontally on each animation frame by setting its translationX to the
 * animator's current float value.
 */
package com.ximalaya.ting.android.live.host.view;

import android.animation.ValueAnimator;

class TranslationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final FlashView flashView;

    TranslationUpdateListener(FlashView flashView) {
        this.flashView = flashView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Float values, as an ofFloat animator does; an int animator
        // would make this cast fail.
        Float f = (Float)valueAnimator.getAnimatedValue();
        this.flashView.setTranslationX(f.floatValue());
    }
}
