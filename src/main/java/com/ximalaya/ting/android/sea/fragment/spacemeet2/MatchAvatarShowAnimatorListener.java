package com.ximalaya.ting.android.sea.fragment.spacemeet2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Once the matched avatar has grown in, its ring starts pulsing.
 */
class MatchAvatarShowAnimatorListener extends AnimatorListenerAdapter {
    final SpaceMeetHomeFragment2 fragment;

    MatchAvatarShowAnimatorListener(SpaceMeetHomeFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (fragment.canUpdateUi()) {
            fragment.playScalePulse();
        }
    }
}
