/*
 * Drives the image view's X scale, Y scale and alpha from one animated float. A value of 0.5, for
 * example, gives half size at half opacity. The animator must produce Float values.
 */
package com.ximalaya.ting.android.host.manager;

import android.animation.ValueAnimator;

class AnchorScaleFadeListener implements ValueAnimator.AnimatorUpdateListener {
    final ImageFlyInAnimator anchor;
    AnchorScaleFadeListener(ImageFlyInAnimator anchor) {
        this.anchor = anchor;
    }
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) (animation.getAnimatedValue());
        anchor.imageView.setScaleY(value);
        anchor.imageView.setScaleX(value);
        anchor.imageView.setAlpha(value);
    }
}
