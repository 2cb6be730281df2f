/*
 * Puts the symbol image back at the x and y recorded before the fly animation, once that animation
 * ends.
 */
package com.ximalaya.ting.android.live.ktv.components.impl;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Puts the symbol back where it started once it has flown.
 */
class FlyEndListener extends AnimatorListenerAdapter {
    final KtvMusicSymbolComponent component;
    /**
     * The creator captures this position before the animation moves the view; restoring it lets
     * the next fly start from the same place.
     */
    final float originalX;
    final float originalY;

    FlyEndListener(KtvMusicSymbolComponent component, float originalX, float originalY) {
        this.component = component;
        this.originalX = originalX;
        this.originalY = originalY;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        component.symbolImage.setX(originalX);
        component.symbolImage.setY(originalY);
    }
}
