/*
 * Finishes the welcome activity from the manager's reference if it still yields one, without
 * checking whether it is already finishing.
 */
package com.ximalaya.ting.android.host.manager.ad;

import com.ximalaya.ting.android.host.activity.WelComeActivity;

class FinishWelcomeActivityNowTask implements Runnable{

    final WelcomeAdManager manager;
    FinishWelcomeActivityNowTask(WelcomeAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        WelComeActivity activity = manager.activityRef.get();
        if (activity != null) {
            activity.finish();
        }
    }
}
