/*
 * Posted by SpaceBottomBar.animateFollowView, this animates the chat button's width over 300 ms
 * through a BarWidthHolder. It goes from maxWidth down to followWidth when showing the follow
 * button, and back up when hiding it. WidthAnimationListener toggles the follow view at the ends.
 */
package com.ximalaya.ting.android.main.space.view;

import android.animation.ObjectAnimator;

class WidthAnimationRunnable implements Runnable {
    final SpaceBottomBar bar;
    final boolean visible;

    WidthAnimationRunnable(SpaceBottomBar bar, boolean visible) {
        this.bar = bar;
        this.visible = visible;
    }

    @Override
    public void run() {
        SpaceBottomBar.BarWidthHolder holder = new SpaceBottomBar.BarWidthHolder(bar.chatView);
        ObjectAnimator objectAnimator;
        if (visible) {
            objectAnimator = ObjectAnimator.ofInt(holder, "width", bar.maxWidth, bar.followWidth);
        } else {
            objectAnimator = ObjectAnimator.ofInt(holder, "width", bar.followWidth, bar.maxWidth);
        }
        objectAnimator.addListener(new WidthAnimationListener(this));
        objectAnimator.setDuration(300);
        objectAnimator.start();
    }
}
