/*
 * Drops a finished animator from the fragment's shared animators list, so that list holds only
 * animations that are still running.
 */
package com.ximalaya.ting.android.dynamic.fragment.answer;

import android.animation.Animator;

/*package*/ class AnimatorCleanupListener extends SimpleAnimatorListener {

    final AnswerStartFragment fragment;

    /*package*/ AnimatorCleanupListener(AnswerStartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.animators.remove(animation);
    }
}
