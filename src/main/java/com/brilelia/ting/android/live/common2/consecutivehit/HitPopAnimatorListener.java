package com.brilelia.ting.android.live.common2.consecutivehit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.ximalaya.ting.android.live.common.lib.gift.anim.model.GiftShowTask;

class HitPopAnimatorListener extends AnimatorListenerAdapter {

    final HitPopView view;

    HitPopAnimatorListener(HitPopView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        // While the number animator is still running, its own end callback does the follow-up, so
        // this one stops here.
        if (view.getNumberAnimator().isAnimating()) {
            return;
        }

        // An exiting or hidden view must not start another hit round.
        if (view.isExiting() || view.getVisibility() != android.view.View.VISIBLE) {
            return;
        }

        GiftShowTask currentTask = view.getCurrentTask();
        if (currentTask.isHitable()) {
            // Any pending delayed run is dropped first, so the hit task is queued only once
            // and runs on the next loop pass.
            view.removeCallbacks(view.taskRunnable);
            view.post(view.taskRunnable);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        super.onAnimationRepeat(animation);
    }
}
