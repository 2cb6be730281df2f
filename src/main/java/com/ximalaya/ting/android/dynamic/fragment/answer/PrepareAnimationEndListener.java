/*
 * When the prepare fragment's animation ends, advances the fragment to its next state, but only
 * while it can still update its UI.
 */
package com.ximalaya.ting.android.dynamic.fragment.answer;

import android.animation.Animator;

class PrepareAnimationEndListener extends SimpleAnimatorListener {
    final AnswerPrepareFragment fragment;

    PrepareAnimationEndListener(AnswerPrepareFragment prepareFragment) {
        fragment = prepareFragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!fragment.canUpdateUi()) {
            return;
        }
        fragment.showNextState();
    }
}
