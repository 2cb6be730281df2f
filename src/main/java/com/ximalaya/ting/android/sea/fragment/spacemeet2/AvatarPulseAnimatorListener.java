package com.ximalaya.ting.android.sea.fragment.spacemeet2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Repeats the avatar ring's pulse while the page is shown; a cancelled pulse (a new one started, or
 * the page left) is not repeated.
 */
class AvatarPulseAnimatorListener extends AnimatorListenerAdapter {
    final SpaceMeetHomeFragment2 fragment;
    private boolean cancelled;

    AvatarPulseAnimatorListener(SpaceMeetHomeFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!cancelled && fragment.canUpdateUi() && fragment.isVisible()) {
            fragment.playScalePulse();
        }
    }
}
