/*
 * Animation update listener that moves the fragment's search edit layout toward fixed target left
 * and top margins by rewriting one shared layout params object on each frame.
 */
package com.ximalaya.ting.android.music.fragment;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

class AddBgMusicMarginAnimator implements ValueAnimator.AnimatorUpdateListener {
    final RelativeLayout.LayoutParams params;
    final int targetLeftMargin;
    final int targetTopMargin;
    final AddBgMusicFragment fragment;

    AddBgMusicMarginAnimator(AddBgMusicFragment addBgMusicFragment, RelativeLayout.LayoutParams layoutParams, int i, int i2) {
        this.fragment = addBgMusicFragment;
        this.params = layoutParams;
        this.targetLeftMargin = i;
        this.targetTopMargin = i2;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float animatedFraction = valueAnimator.getAnimatedFraction();
        RelativeLayout.LayoutParams layoutParams = this.params;
        // Each frame blends the current margin, not the starting one, with the target, so the
        // motion compounds. For example, margin 100, target 0 and fraction 0.5 give 50, and the
        // next frame starts from 50. At fraction 1 the margin equals the target exactly.
        layoutParams.leftMargin = (int) (((float) layoutParams.leftMargin) * (1.0f - animatedFraction) + ((float) this.targetLeftMargin) * animatedFraction);
        layoutParams.topMargin = (int) (((float) layoutParams.topMargin) * (1.0f - animatedFraction) + ((float) this.targetTopMargin) * animatedFraction);
        // The params are set again so the layout picks up the changed margins.
        this.fragment.searchEditLayout.setLayoutParams(this.params);
    }
}
