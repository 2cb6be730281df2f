/*
 * Keeps the fragment's follow button disabled while its animation runs and re-enables it when the
 * animation ends or is cancelled. Only a normal end also calls updateFollowButton.
 */
package com.ximalaya.ting.android.main.space.main;

import android.animation.Animator;

class ButtonAnimatorListener implements Animator.AnimatorListener {
    final OtherSpaceFragment fragment;

    ButtonAnimatorListener(OtherSpaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        fragment.followWrapper.setEnabled(true);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.followWrapper.setEnabled(true);
        fragment.updateFollowButton();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
        fragment.followWrapper.setEnabled(false);
    }
}
