package com.ximalaya.ting.android.live.host.util;

import android.app.Activity;

/**
 * Small helpers for live pages that outlive their callbacks.
 */
public class LiveHostHelper {

    /**
     * Runs the task on the activity's UI thread, or drops it when the activity is gone or finishing.
     */
    public static void runOnActivity(Activity activity, Runnable task) {
        if (activity == null || activity.isFinishing() || task == null) {
            return;
        }
        activity.runOnUiThread(task);
    }
}
