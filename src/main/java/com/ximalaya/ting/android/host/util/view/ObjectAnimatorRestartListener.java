/*
 * Chains animations: when the animation this listener watches ends, it starts the held
 * ObjectAnimator, so the next step runs straight after the previous one.
 */
package com.ximalaya.ting.android.host.util.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

final class ObjectAnimatorRestartListener extends AnimatorListenerAdapter {

    final ObjectAnimator animator;

    ObjectAnimatorRestartListener(ObjectAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        animator.start();
    }

}
