/*
 * A deferred call, posted by SpaceBottomBar, that reapplies a requested follow-button visibility
 * after the bar has been measured.
 */
package com.ximalaya.ting.android.main.space.view;

class FollowViewRunnable implements Runnable {
    final SpaceBottomBar bar;
    final boolean visible;

    FollowViewRunnable(SpaceBottomBar bar, boolean visible) {
        this.bar = bar;
        this.visible = visible;
    }

    @Override
    public void run() {
        bar.setShowFollowView(visible);
    }
}
