package com.ximalaya.ting.android.firework;

import android.view.animation.Animation;

/**
 * Follows the popup's exit animation. The container is taken away by the task posted for the
 * animation's duration, so nothing is left to do when it ends.
 */
class AnimationEndListener implements Animation.AnimationListener {
    final FireworkController controller;

    AnimationEndListener(FireworkController controller) {
        this.controller = controller;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
