package com.ximalaya.ting.android.host.manager;

import android.animation.ValueAnimator;

/**
 * Offsets the image vertically from its layout position. The animator must produce floats, or the
 * cast throws.
 */
class AnchorBounceLiftListener implements ValueAnimator.AnimatorUpdateListener {
    final ImageFlyInAnimator anchor;

    AnchorBounceLiftListener(ImageFlyInAnimator anchor) {
        this.anchor = anchor;
    }
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) (animation.getAnimatedValue());
        anchor.imageView.setTranslationY(value);
    }
}
