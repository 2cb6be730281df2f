/*
 * Listener for the shrink-and-fade set that BallAvatarView.switchAvatar starts. When the set
 * starts, it tells the view's show listener, if one is set. When the set ends, it plays the view's
 * switch animation with the URL captured here, so each switch is a shrink followed by a grow.
 */
package com.ximalaya.ting.android.sea.fragment.spacemeet2.ball;

import android.animation.Animator;

class AvatarAnimatorListener implements Animator.AnimatorListener {
    final BallAvatarView view;
    final String avatarUrl;

    AvatarAnimatorListener(BallAvatarView view, String avatarUrl) {
        this.view = view;
        this.avatarUrl = avatarUrl;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (view.showListener != null) {
            view.showListener.onShowStart(view);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.playSwitchAnimation(avatarUrl);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
