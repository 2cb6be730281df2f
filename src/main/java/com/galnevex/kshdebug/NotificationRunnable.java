package com.galnevex.kshdebug;

import android.content.Context;

/**
 * Posts the debug notification once init has finished.
 */
class NotificationRunnable implements Runnable {
    private final Context context;

    NotificationRunnable(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        TraceDebugManager.showTraceNotification(context);
    }
}
