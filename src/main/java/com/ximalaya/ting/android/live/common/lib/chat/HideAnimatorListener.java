/*
 * Handles the end of the animation started by PrivateChatShow.slideOut and tears the panel down.
 * The fragment stack is cleared at once, and ClearViewsRunnable clears the views 50 ms later. The
 * talk callback, if one is set, is told the panel is hidden.
 */
package com.ximalaya.ting.android.live.common.lib.chat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;

class HideAnimatorListener extends AnimatorListenerAdapter {
    final PrivateChatShow owner;

    HideAnimatorListener(PrivateChatShow show) {
        this.owner = show;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        this.owner.clearFragments();
        ThreadUtil.postMainDelayed(new ClearViewsRunnable(this), 50L);
        // The callback may already be null here if release ran while the animation was still
        // playing.
        if (this.owner.talkCallback != null) {
            this.owner.talkCallback.onGetHideEvent();
        }
    }
}
