/*
 * Relays a transition animator's start and end events to an optional AnimationCallback, so
 * ImageTransition callers learn when the zoom animation begins and finishes. With a null callback
 * both events do nothing.
 */
package com.ximalaya.ting.android.feed.imageviewer.transaction;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class TransitionAnimatorListener extends AnimatorListenerAdapter {
    final ImageTransition owner;
    final AnimationCallback callback;

    TransitionAnimatorListener(ImageTransition owner, AnimationCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (callback != null) {
            callback.onTransactionAnimationEnd();
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        if (callback != null) {
            callback.onTransactionAnimationStart();
        }
    }
}
