package com.ximalaya.ting.android.sea.fragment.spacemeet2.ball;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The second half of an avatar switch (see AvatarAnimatorListener) has ended: the show listener is
 * told the avatar is shown.
 */
class ItingManager extends AnimatorListenerAdapter {
    final BallAvatarView view;

    ItingManager(BallAvatarView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (view.showListener != null) {
            view.showListener.onShowEnd(view);
        }
    }
}
