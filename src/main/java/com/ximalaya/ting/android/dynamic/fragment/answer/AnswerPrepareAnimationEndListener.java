/*
 * When an animation ends, tells the fragment's parent that answer preparation has finished. It
 * does this only while the fragment can still update its UI and has a parent.
 */
package com.ximalaya.ting.android.dynamic.fragment.answer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class AnswerPrepareAnimationEndListener extends AnimatorListenerAdapter {
    final AnswerPrepareFragment fragment;
    AnswerPrepareAnimationEndListener(AnswerPrepareFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onAnimationEnd(Animator animation) {
        if (!fragment.canUpdateUi()) {
            return;
        }
        // Any non-null parent is cast to IPrepareFragment, so a parent must implement it; a null
        // parent means no one is told.
        if (fragment.parent != null) {
            ((AnswerPrepareFragment.IPrepareFragment) fragment.parent).onAnswerPrepareFinish();
        }
    }
}
