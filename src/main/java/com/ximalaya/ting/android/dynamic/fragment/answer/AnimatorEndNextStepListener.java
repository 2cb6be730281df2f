/*
 * When an animation ends, this listener removes it from the fragment's animators list. If the
 * fragment can still update its UI, it then starts the topic avatar enter animation.
 */
package com.ximalaya.ting.android.dynamic.fragment.answer;

import android.animation.Animator;

/*package*/ class AnimatorEndNextStepListener extends SimpleAnimatorListener {

    final AnswerStartFragment fragment;

    /*package*/ AnimatorEndNextStepListener(AnswerStartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.animators.remove(animation);
        if (!fragment.canUpdateUi()) {
            return;
        }
        fragment.playTopicAvatarEnterAnimation();
    }

}
