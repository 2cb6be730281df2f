/*
 * Animator listener that starts the held ObjectAnimator when the animation it watches ends;
 * playAttentionAnimation attaches it to the grow stage so that the wobble rotation follows.
 */
package com.ximalaya.ting.android.host.util.view2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

final class ObjectAnimatorRestarter extends AnimatorListenerAdapter {
    final ObjectAnimator animator;

    ObjectAnimatorRestarter(ObjectAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void onAnimationEnd(Animator p) {
        super.onAnimationEnd(p);
        this.animator.start();
    }
}
