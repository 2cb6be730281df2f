/*
 * Removes a finished animator from the fragment's animators list. Then, only while the fragment
 * can still update its UI, it starts the countdown exit animation.
 */
package com.ximalaya.ting.android.dynamic.fragment.answer;

import android.animation.Animator;

/*package*/ class AnimatorEndRefreshListener extends SimpleAnimatorListener {

    final AnswerStartFragment fragment;

    /*package*/ AnimatorEndRefreshListener(AnswerStartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.animators.remove(animation);
        if (!fragment.canUpdateUi()) {
            return;
        }
        fragment.playCountExitAnimation();
    }
}
