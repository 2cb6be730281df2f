/*
 * Restarts LiveRepeatHitView's sweep animator whenever the animation it listens to ends. It clears
 * ended, cancels a sweep still running while pending is true, resets startTime to 0 and starts the
 * sweep again. The other callbacks do nothing.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel.view;

import android.animation.Animator;

class RepeatHitRestartListener implements Animator.AnimatorListener {
    final LiveRepeatHitView hitView;
    RepeatHitRestartListener(LiveRepeatHitView hitView) {
        this.hitView = hitView;
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        hitView.ended = false;

        if (hitView.sweepAnimator.isRunning()) {
            // Android's cancel calls its listeners synchronously, so code in those callbacks sees
            // pending true only during this cancel.
            hitView.pending = true;
            hitView.sweepAnimator.cancel();
            hitView.pending = false;
        }

        // startTime is reset before start so the new sweep begins from 0.
        hitView.startTime = 0L;
        hitView.sweepAnimator.start();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationStart(Animator animation) {

    }
}
