/*
 * Sets the image view's absolute vertical position to each animated Float value by adjusting its
 * translation, not its layout params.
 */
package com.ximalaya.ting.android.host.manager;

import android.animation.ValueAnimator;

class AnchorYListener implements ValueAnimator.AnimatorUpdateListener {
    final ImageFlyInAnimator anchor;

    AnchorYListener(ImageFlyInAnimator anchor) {
        this.anchor = anchor;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float val = (float) (animation.getAnimatedValue());
        anchor.imageView.setY(val);
    }
}
