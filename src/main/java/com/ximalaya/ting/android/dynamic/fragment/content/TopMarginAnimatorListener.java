/*
 * Moves the fragment's slide layout down as an animation runs, turning the animated value into a
 * top margin.
 */
package com.ximalaya.ting.android.dynamic.fragment.content;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

class TopMarginAnimatorListener implements ValueAnimator.AnimatorUpdateListener
{
    final DynamicContentFragment fragment;

    TopMarginAnimatorListener(DynamicContentFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation)
    {
        float animatedValue = (float) animation.getAnimatedValue();
        // startTop works out to actionBarHeight, so the margin runs from actionBarHeight at 0 to
        // screenHeight at 1. With screenHeight 2000 and actionBarHeight 200, a value of 0.5 gives
        // 200 + 900 = 1100.
        int heightDiff = fragment.screenHeight - fragment.actionBarHeight;
        int startTop = fragment.screenHeight - heightDiff;
        int topMargin = startTop + (int) (animatedValue * heightDiff);
        // A new full-screen params object is set on each frame, with only the top margin changed.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(fragment.screenWidth, fragment.screenHeight);
        layoutParams.topMargin = topMargin;
        fragment.slideLayout.setLayoutParams(layoutParams);
    }
}
