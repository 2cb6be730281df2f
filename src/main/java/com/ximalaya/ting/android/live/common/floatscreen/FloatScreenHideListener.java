/*
 * Listens to the fade-out animator and keeps the view's animating flag up to date. On a normal end
 * it hides the view with GONE and asks FloatScreenMessageManager to loop to the next queued
 * message.
 */
package com.ximalaya.ting.android.live.common.floatscreen;

import android.animation.Animator;
import android.view.View;

import com.ximalaya.ting.android.live.common.lib.utils.LiveAnimationUtil;

class FloatScreenHideListener extends LiveAnimationUtil.EmptyAnimatorListener
{
    final FloatScreenFadeOutRunnable owner;

    FloatScreenHideListener(FloatScreenFadeOutRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        owner.view.animating = false;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // When the view was stopped, the end is ignored: visibility, flag and queue are all left
        // untouched.
        if (owner.view.stopped) {
            return;
        }

        owner.view.animating = false;
        owner.view.setVisibility(View.GONE);
        FloatScreenMessageManager.getInstance().looper();
    }

    @Override
    public void onAnimationStart(Animator animation) {
        owner.view.animating = true;
    }
}
