/*
 * Keeps the home fragment's animationLocked flag true only while an animation runs. End and cancel
 * both clear it, so an interrupted animation does not leave the lock set.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import android.animation.Animator;

class HomeAnimatorListener implements Animator.AnimatorListener {
    final EntHomeFragment fragment;

    HomeAnimatorListener(EntHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        fragment.animationLocked = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.animationLocked = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        fragment.animationLocked = false;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
