/*
 * After an animation ends and is removed from the animators list, waits one second on the topic
 * layout's queue, then replays the enter animation through DelayedRefreshRunnable.
 */
package com.ximalaya.ting.android.dynamic.fragment.answer;

import android.animation.Animator;

/*package*/ class DelayedRefreshAnimatorListener extends SimpleAnimatorListener {

    final AnswerStartFragment fragment;

    /*package*/ DelayedRefreshAnimatorListener(AnswerStartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.animators.remove(animation);
        if (!fragment.canUpdateUi()) {
            return;
        }
        fragment.topicLayout.postDelayed(new DelayedRefreshRunnable(this), 1000L);
    }
}
