/*
 * When its animation ends, calls the superclass handler and then loads the current topic. It
 * neither removes the animator from the list nor checks canUpdateUi first.
 */
package com.ximalaya.ting.android.dynamic.fragment.answer;

import android.animation.Animator;

/*package*/ class FragmentRefreshAnimatorListener extends SimpleAnimatorListener {

    final AnswerStartFragment fragment;

    /*package*/ FragmentRefreshAnimatorListener(AnswerStartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        fragment.loadCurrentTopic();
    }
}
