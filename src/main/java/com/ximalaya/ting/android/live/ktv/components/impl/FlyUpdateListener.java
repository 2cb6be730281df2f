/*
 * On each frame, the animator's current Point becomes the symbol image's x and y. The animator
 * must therefore produce Point values, or the cast fails.
 */
package com.ximalaya.ting.android.live.ktv.components.impl;

import android.animation.ValueAnimator;
import android.graphics.Point;

/**
 * Moves the symbol along the fly path.
 */
class FlyUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final KtvMusicSymbolComponent component;

    FlyUpdateListener(KtvMusicSymbolComponent component) {
        this.component = component;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Point point = (Point) animation.getAnimatedValue();
        component.symbolImage.setX(point.x);
        component.symbolImage.setY(point.y);
    }
}
