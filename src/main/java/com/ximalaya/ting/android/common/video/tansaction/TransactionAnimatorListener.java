/*
 * Turns Android Animator start and end events into VideoAnimationCallBack calls for the transition
 * animator, and a null callback makes both no-ops. Cancel and repeat use the adapter's empty
 * defaults, but a cancelled ValueAnimator still reports end, so the callback's end fires then too.
 */
package com.ximalaya.ting.android.common.video.tansaction;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class TransactionAnimatorListener extends AnimatorListenerAdapter {
    final VideoTransactionAnimator transaction;
    final VideoAnimationCallBack callback;

    TransactionAnimatorListener(VideoTransactionAnimator animator, VideoAnimationCallBack callBack) {
        transaction = animator;
        callback = callBack;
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
