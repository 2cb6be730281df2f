/*
 * Animation end listener for the prepare fragment. It forwards the event to
 * AnimatorListenerAdapter and then checks whether the fragment can still update its UI.
 */
package com.ximalaya.ting.android.dynamic.fragment.answer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class PrepareAnimatorEndListener extends AnimatorListenerAdapter {
    final AnswerPrepareFragment fragment;

    PrepareAnimatorEndListener(AnswerPrepareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (!fragment.canUpdateUi()) {
        }
    }
}
