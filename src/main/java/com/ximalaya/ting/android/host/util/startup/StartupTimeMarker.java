package com.ximalaya.ting.android.host.util.startup;

import android.os.SystemClock;
import android.util.Log;

/**
 * Marks the steps of the app's start: each mark logs how long after begin it came.
 */
public class StartupTimeMarker {
    private static final String TAG = "StartupTime";
    private static long sBeginTime = SystemClock.elapsedRealtime();

    /**
     * Starts the clock; with restart false a clock already running is kept.
     */
    public static void begin(String name, boolean restart) {
        if (restart || sBeginTime == 0) {
            sBeginTime = SystemClock.elapsedRealtime();
        }
        mark(name);
    }

    public static void mark(String name) {
        Log.i(TAG, name + " +" + (SystemClock.elapsedRealtime() - sBeginTime) + "ms");
    }
}
