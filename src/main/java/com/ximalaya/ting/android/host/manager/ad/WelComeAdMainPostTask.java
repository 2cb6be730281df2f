/*
 * Fires on the timer's own thread and passes an AdTimerEndTask to the main looper, so the
 * end-of-timer work runs on the UI thread.
 */
package com.ximalaya.ting.android.host.manager.ad;

import android.os.Handler;
import android.os.Looper;

import java.util.TimerTask;

class WelComeAdMainPostTask extends TimerTask {

    final WelcomeAdManager manager;

    WelComeAdMainPostTask(WelcomeAdManager welcomeAdManager) {
        super();
        this.manager = welcomeAdManager;
    }

    @Override
    public void run() {
        new Handler(Looper.getMainLooper()).post(new AdTimerEndTask(this));
    }
}
