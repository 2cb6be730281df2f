/*
 * Turns each animation frame into an interpolated value and hands it to a ScrollerCallback: the
 * animator's fraction is scaled by the delta and added to the start value.
 */
package com.ximalaya.ting.android.dynamic.view.scroll;

import android.animation.ValueAnimator;

class ScrollAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ScrollChildLayout layout;
    final ScrollChildLayout.ScrollerCallback callback;
    final float startValue;
    final float deltaValue;

    ScrollAnimationUpdateListener(ScrollChildLayout scrollChildLayout, ScrollChildLayout.ScrollerCallback scrollerCallback, float start, float delta) {
        layout = scrollChildLayout;
        callback = scrollerCallback;
        startValue = start;
        deltaValue = delta;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float progress = animation.getAnimatedFraction();
        // For example, start 300, delta -100 and fraction 0.25 give 275; the animator itself runs
        // 0 to 1, so the fraction fully decides the value.
        float targetHeight = startValue + deltaValue * progress;
        callback.onValueChange(targetHeight);
    }
}
