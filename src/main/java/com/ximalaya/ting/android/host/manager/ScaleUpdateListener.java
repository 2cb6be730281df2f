/*
 * Applies each animated value to both scale X and scale Y of the owner's image view, so the image
 * keeps its aspect ratio while it resizes. The fly-out drives it from 1 down to 0.2.
 */
package com.ximalaya.ting.android.host.manager;

import android.animation.ValueAnimator;
import android.widget.ImageView;

class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final ImageFlyOutAnimator owner;

    ScaleUpdateListener(ImageFlyOutAnimator owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float animatorScalability = (Float) animation.getAnimatedValue();
        ImageView imageView = this.owner.imageView;
        imageView.setScaleX(animatorScalability);
        imageView.setScaleY(animatorScalability);
    }
}
