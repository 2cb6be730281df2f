/*
 * Listens to the slide-in animation from SlideInRunnable. The content view becomes visible when
 * the animation starts, and dismissed returns to false when it ends.
 */
package com.ximalaya.ting.android.host.view.menu;

import android.animation.Animator;
import android.view.View;

class ShowAnimatorListener implements Animator.AnimatorListener {
    final SlideInRunnable owner;

    ShowAnimatorListener(SlideInRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        owner.dialog.contentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.dialog.dismissed = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
