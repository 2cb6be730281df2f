package com.ximalaya.ting.android.host.manager;

import android.animation.Animator;
import android.widget.FrameLayout;

/**
 * On the end of the fly-out, takes the flying image copy off the content view. Android also calls
 * onAnimationEnd after a cancel, so the copy is removed then too.
 */
class DismissEndListener implements Animator.AnimatorListener {
    final ImageFlyOutAnimator animator;
    final FrameLayout containerView;

    DismissEndListener(ImageFlyOutAnimator animator, FrameLayout containerView) {
        this.animator = animator;
        this.containerView = containerView;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        containerView.removeView(animator.imageView);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
