/*
 * Reacts to the end of a pop view's batch animation. When the view's current task exists and is
 * not consecutive, it marks that task's batch animation as ended and notifies the view's listener
 * if one is set. A null task or a consecutive task is left untouched.
 */
package com.ximalaya.ting.android.live.common.consecutivehit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.ximalaya.ting.android.live.common.lib.gift.anim.model.GiftShowTask;

class BatchEndListener extends AnimatorListenerAdapter {
    final HitPopView view;

    BatchEndListener(HitPopView v) {
        view = v;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        GiftShowTask task = view.getCurrentTask();
        if (task != null && !task.isConsecutive()) {
            task.setBatchAnimationEnd(true);
            if (view.listener != null) {
                view.listener.onBatchAnimationEnd(view);
            }
        }
    }
}
