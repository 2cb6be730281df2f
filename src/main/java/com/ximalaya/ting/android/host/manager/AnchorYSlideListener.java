/*
 * Places the image view at the animator's current Float value on the Y axis every frame, leaving
 * layout params unchanged.
 */
package com.ximalaya.ting.android.host.manager;

import android.animation.ValueAnimator;

class AnchorYSlideListener implements ValueAnimator.AnimatorUpdateListener {

    final ImageFlyInAnimator anchor;
    AnchorYSlideListener(ImageFlyInAnimator anchor) {

        this.anchor = anchor;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float val = (float) animation.getAnimatedValue();
        anchor.imageView.setY(val);
    }
}
