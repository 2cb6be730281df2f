/*
 * Holds a resource id and, when run on a looper thread, schedules a one-shot icon preload for that
 * thread's idle time.
 */
package com.ximalaya.ting.android.live.host.util;

import android.os.Looper;

final class ResourceSyncTask implements Runnable {
    final long resourceId;

    ResourceSyncTask(long resourceId) {
        this.resourceId = resourceId;
    }

    @Override
    public void run() {
        Looper.myQueue().addIdleHandler(new ResourceSyncIdleHandler(this));
    }
}
