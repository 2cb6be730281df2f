/*
 * Writes each animated value as the owner's image translation Y, an offset from its layout
 * position. The fly-out animates it from startY to the centred target Y over 700 ms.
 */
package com.ximalaya.ting.android.host.manager;

import android.animation.ValueAnimator;

class TranslateYUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final ImageFlyOutAnimator owner;

    TranslateYUpdateListener(ImageFlyOutAnimator owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float translateY = (Float) animation.getAnimatedValue();
        owner.imageView.setTranslationY(translateY);
    }

}
