/*
 * Handles the end of the manager's hide animation. It clears the fragment stack right away, then
 * posts HalfScreenClearRunnable on the main thread 50 ms later to empty and hide the container.
 */
package com.ximalaya.ting.android.live.common.dialog.web;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;

class HalfScreenAnimatorListener extends AnimatorListenerAdapter {
    final HalfScreenHybridShowManager manager;

    HalfScreenAnimatorListener(HalfScreenHybridShowManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        manager.clearFragmentStack();
        // The runnable gets this listener and reaches the container through its manager field.
        ThreadUtil.postMainDelayed(new HalfScreenClearRunnable(this), 50);
    }
}
