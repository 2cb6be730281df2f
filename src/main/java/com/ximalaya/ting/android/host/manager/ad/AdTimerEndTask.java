package com.ximalaya.ting.android.host.manager.ad;

import com.ximalaya.ting.android.host.activity.WelComeActivity;
import com.ximalaya.ting.android.host.util.monitor.EventTracker;

/**
 * Runs when the welcome ad timer expires and ends the ad screen, unless the activity is gone or
 * finishing.
 */
class AdTimerEndTask implements Runnable{
    final WelComeAdMainPostTask owner;

    AdTimerEndTask(WelComeAdMainPostTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        WelComeActivity activity = owner.manager.activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            EventTracker.track("WelComeAdManager_adTimerEnd");
            // A pending new video takes precedence over the ad, and without an ad there is
            // nothing to show: both go straight on.
            if (activity.willShowNewVideo || owner.manager.currentAd == null) {
                owner.manager.skipToMain();
            } else {
                owner.manager.finishAfterAdLoad();
            }
        }
    }
}
