package com.brilelia.ting.android.live.common2.consecutivehit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.ximalaya.ting.android.live.common.lib.gift.anim.model.GiftShowTask;

class HitPopAnimationListener extends AnimatorListenerAdapter {

    final HitPopView view;

    HitPopAnimationListener(HitPopView hitPopView) {
        this.view = hitPopView;
    }

    /**
     * Only non-consecutive gifts mark their batch animation as ended and notify the listener.
     * Consecutive gifts are left untouched here.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        GiftShowTask gift = view.getCurrentTask();
        if (gift != null && !gift.isConsecutive()) {
            gift.setBatchAnimationEnd(true);
            if (view.listener != null) {
                view.listener.onBatchAnimationEnd(view);
            }
        }
    }
}
