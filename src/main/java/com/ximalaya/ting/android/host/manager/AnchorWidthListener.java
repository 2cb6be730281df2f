/*
 * On each frame, sets the image view's layout width to the animated float truncated toward zero,
 * so 120.9 becomes 120. The params must be FrameLayout.LayoutParams, or the cast fails.
 */
package com.ximalaya.ting.android.host.manager;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

class AnchorWidthListener implements ValueAnimator.AnimatorUpdateListener {
    final ImageFlyInAnimator anchor;
    AnchorWidthListener(ImageFlyInAnimator anchor) {
        this.anchor = anchor;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) (animation.getAnimatedValue());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) anchor.imageView.getLayoutParams();
        params.width = (int) value;
        anchor.imageView.setLayoutParams(params);
    }
}
