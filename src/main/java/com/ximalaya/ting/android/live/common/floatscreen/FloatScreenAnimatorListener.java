/*
 * Keeps a FloatScreenView's animating flag in step with an animation's start and cancel. When the
 * animation ends and the view is not stopped, it asks the view to schedule its hide step.
 */
package com.ximalaya.ting.android.live.common.floatscreen;

import android.animation.Animator;

import com.ximalaya.ting.android.live.common.lib.utils.LiveAnimationUtil;

class FloatScreenAnimatorListener extends LiveAnimationUtil.EmptyAnimatorListener
{
    final FloatScreenView view;

    FloatScreenAnimatorListener(FloatScreenView view) {
        this.view = view;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        view.animating = false;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A stopped view gets no follow-up, and the animating flag is left as it was.
        if (view.stopped) {
            return;
        }

        view.scheduleHide();
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.animating = true;
    }
}
