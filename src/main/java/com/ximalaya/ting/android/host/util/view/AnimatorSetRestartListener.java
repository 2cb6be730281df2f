/*
 * Chains animations: when the animation this listener is attached to ends, it starts the held
 * AnimatorSet, so one sequence follows another.
 */
package com.ximalaya.ting.android.host.util.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

final class AnimatorSetRestartListener extends AnimatorListenerAdapter {

    final AnimatorSet set;

    AnimatorSetRestartListener(AnimatorSet set) {
        this.set = set;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        set.start();
    }

}
