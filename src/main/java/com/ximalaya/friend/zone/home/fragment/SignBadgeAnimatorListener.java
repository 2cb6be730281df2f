/*
 * Animator listener for SignBadgeFragment. It makes detailScroll visible when the animation starts
 * and starts the badge animation when it ends; cancel and repeat do nothing.
 */
package com.ximalaya.friend.zone.home.fragment;

import android.animation.Animator;
import android.view.View;

class SignBadgeAnimatorListener implements Animator.AnimatorListener {

    final SignBadgeFragment fragment;

    SignBadgeAnimatorListener(final SignBadgeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationCancel(final Animator animator) {

    }

    @Override
    public void onAnimationEnd(final Animator animator) {
        this.fragment.startBadgeAnimation();
    }

    @Override
    public void onAnimationRepeat(final Animator animator) {

    }

    @Override
    public void onAnimationStart(final Animator animator) {
        this.fragment.detailScroll.setVisibility(View.VISIBLE);
    }
}
