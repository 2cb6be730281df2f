/*
 * Passes LiveRepeatHitView's animator events on to its optional animatorListener. A run that ends
 * while cancelling is the exception: the end is not reported. Instead the current sweep angle is
 * saved as the start angle, the view is marked ended and the scale animator starts.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class RepeatHitAnimatorListener extends AnimatorListenerAdapter {
    final LiveRepeatHitView hitView;

    RepeatHitAnimatorListener(LiveRepeatHitView hitView) {
        this.hitView = hitView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        // animatorListener is optional, so each forwarding callback checks it for null.
        if (hitView.animatorListener != null) {
            hitView.animatorListener.onAnimationStart(animation);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        super.onAnimationRepeat(animation);
        if (hitView.animatorListener != null) {
            hitView.animatorListener.onAnimationRepeat(animation);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // During cancelling, animatorListener does not hear onAnimationEnd.
        if (hitView.cancelling) {
            // RepeatHitSweepUpdateListener sweeps from angle toward 360, so saving 120 here makes
            // a later sweep continue from 120.
            hitView.angle = hitView.sweepAngle;
            hitView.ended = true;
            hitView.scaleValueAnimator.start();
        } else if (hitView.animatorListener != null) {
            hitView.animatorListener.onAnimationEnd(animation);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        if (hitView.animatorListener != null) {
            hitView.animatorListener.onAnimationCancel(animation);
        }
    }
}
