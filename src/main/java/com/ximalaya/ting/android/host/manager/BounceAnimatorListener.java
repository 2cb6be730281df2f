package com.ximalaya.ting.android.host.manager;

import android.animation.Animator;

/**
 * On the end of the bounce, starts the last stage, the rise. Android also calls onAnimationEnd
 * after a cancel, so the rise still follows.
 */
class BounceAnimatorListener implements Animator.AnimatorListener {
    final ImageFlyInAnimator anchor;

    BounceAnimatorListener(ImageFlyInAnimator anchor) {
        this.anchor = anchor;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        anchor.playRise();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
