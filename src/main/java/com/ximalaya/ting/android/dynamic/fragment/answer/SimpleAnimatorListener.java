package com.ximalaya.ting.android.dynamic.fragment.answer;

import android.animation.Animator;

/**
 * Animator listener with empty callbacks, so each subclass overrides only the events it uses.
 */
/*package*/ abstract class SimpleAnimatorListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
