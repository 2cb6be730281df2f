/*
 * Copies each animated float into the image view's translationY, shifting the view vertically
 * without touching its layout params.
 */
package com.ximalaya.ting.android.host.manager;

import android.animation.ValueAnimator;

class AnchorTranslateYListener implements ValueAnimator.AnimatorUpdateListener {
    final ImageFlyInAnimator anchor;

    AnchorTranslateYListener(ImageFlyInAnimator anchor) {
        this.anchor = anchor;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) (animation.getAnimatedValue());
        anchor.imageView.setTranslationY(value);
    }
}
