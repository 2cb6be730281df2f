/*
 * Runs when a pop view's hit-loop animation ends and, unless the view's number animator is still
 * running, schedules the view's hide step. The hide is posted only when the view is neither in
 * transition nor idle and its current task accepts hits. The pending dismiss callback is removed
 * first, so only the hide runs.
 */
package com.ximalaya.ting.android.live.common.consecutivehit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class HitLoopEndListener extends AnimatorListenerAdapter {
    final HitPopView view;

    HitLoopEndListener(HitPopView v) {
        view = v;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (view.getNumberAnimator().isRunning()) {
            return;
        }
        if (!view.isInTransition() && !view.isIdle() && view.getCurrentTask().isHitable()) {
            view.removeCallbacks(view.dismissRunnable);
            view.post(view.hideRunnable);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        super.onAnimationRepeat(animation);
    }
}
