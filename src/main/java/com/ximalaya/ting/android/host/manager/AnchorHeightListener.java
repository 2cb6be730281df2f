/*
 * On each frame, writes the animated float into the image view's layout height, truncated to an
 * int, and sets the params again so the view is laid out anew.
 */
package com.ximalaya.ting.android.host.manager;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

class AnchorHeightListener implements ValueAnimator.AnimatorUpdateListener {
    final ImageFlyInAnimator anchor;

    AnchorHeightListener(ImageFlyInAnimator anchor) {
        this.anchor = anchor;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values; other types fail this cast.
        float value = (float) (animation.getAnimatedValue());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) anchor.imageView.getLayoutParams();
        params.height = (int) value;
        anchor.imageView.setLayoutParams(params);
    }
}
