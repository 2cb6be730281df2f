/*
 * On animation end, only removes the animator from the fragment's shared animators list and starts
 * no follow-up step.
 */
package com.ximalaya.ting.android.dynamic.fragment.answer;

import android.animation.Animator;

/*package*/ class AnimatorRemoveOnlyListener extends SimpleAnimatorListener {

    final AnswerStartFragment fragment;

    /*package*/ AnimatorRemoveOnlyListener(AnswerStartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.animators.remove(animation);
    }
}
