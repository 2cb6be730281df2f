/*
 * Sets the image view's absolute horizontal position to the animator's current Float value on
 * every frame, leaving its layout params unchanged.
 */
package com.ximalaya.ting.android.host.manager;

import android.animation.ValueAnimator;

class AnchorXSlideListener implements ValueAnimator.AnimatorUpdateListener {

    final ImageFlyInAnimator anchor;
    AnchorXSlideListener(ImageFlyInAnimator anchor) {
        this.anchor = anchor;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float val = (float) animation.getAnimatedValue();
        anchor.imageView.setX(val);
    }
}
