/*
 * Finishes the manager's welcome activity only when the reference still yields one that is not
 * already finishing, so a repeated run does nothing.
 */
package com.ximalaya.ting.android.host.manager.ad;

import com.ximalaya.ting.android.host.activity.WelComeActivity;

class FinishWelcomeActivityTask implements Runnable{

    final WelcomeAdManager manager;
    FinishWelcomeActivityTask(WelcomeAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        WelComeActivity activity = manager.activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
