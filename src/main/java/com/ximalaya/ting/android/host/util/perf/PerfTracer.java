package com.ximalaya.ting.android.host.util.perf;

import com.ximalaya.ting.android.host.util.startup.StartupTimeMarker;

/**
 * Marks of the welcome ad's timing (see StartupTimeMarker).
 */
public class PerfTracer {
    public static void mark(String name) {
        StartupTimeMarker.mark(name);
    }

    /**
     * A mark that, with last set, closes the measurement.
     */
    public static void markEnd(String name, boolean last) {
        StartupTimeMarker.mark(name);
        if (last) {
            StartupTimeMarker.begin(name, true);
        }
    }
}
