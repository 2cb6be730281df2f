/*
 * Copies each frame's animated float onto the owner's image view as its alpha. ImageFlyOutAnimator
 * uses it to fade the image from 1 to 0.3.
 */
package com.ximalaya.ting.android.host.manager;

import android.animation.ValueAnimator;

class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final ImageFlyOutAnimator owner;

    AlphaUpdateListener(ImageFlyOutAnimator owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float alphaAnimatorValue = (Float) animation.getAnimatedValue();
        this.owner.imageView.setAlpha(alphaAnimatorValue);
    }

}
