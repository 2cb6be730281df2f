/*
 * Timer task that, when it fires, passes its runnable to the owning ScrollViewListenerManager's
 * submitTask under its page key. Delayed work is then queued and tracked the same way as immediate
 * work.
 */
package com.ximalaya.ting.android.xmtrace;

import java.util.TimerTask;

class DelayedSubmitTask extends TimerTask {
    final String pageKey;
    final Runnable task;
    final ScrollViewListenerManager owner;

    DelayedSubmitTask(ScrollViewListenerManager manager, String key, Runnable runnable) {
        this.owner = manager;
        this.pageKey = key;
        this.task = runnable;
    }

    @Override
    public void run() {
        owner.submitTask(pageKey, task);
    }
}
