/*
 * Animator listener that starts the held AnimatorSet when the animation it watches ends;
 * playAttentionAnimation uses it to begin the shrink stage after the wobble finishes.
 */
package com.ximalaya.ting.android.host.util.view2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

final class AnimatorSetRestarter extends AnimatorListenerAdapter {
    final AnimatorSet set;

    AnimatorSetRestarter(AnimatorSet set) {
        this.set = set;
    }

    @Override
    public void onAnimationEnd(Animator p) {
        super.onAnimationEnd(p);
        this.set.start();
    }
}
