/*
 * Writes each animated value as the owner's image translation X, an offset from its layout
 * position. The fly-out animates it from startX to the centred target X over 700 ms.
 */
package com.ximalaya.ting.android.host.manager;

import android.animation.ValueAnimator;

class TranslateXUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final ImageFlyOutAnimator owner;

    TranslateXUpdateListener(ImageFlyOutAnimator owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float translateX = (Float) animation.getAnimatedValue();
        owner.imageView.setTranslationX(translateX);
    }

}
