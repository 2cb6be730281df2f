package com.ximalaya.ting.android.host.util.trace;

import com.ximalaya.ting.android.host.util.startup.StartupTimeMarker;

/**
 * The welcome page's start-up marks (see StartupTimeMarker).
 */
public class StartupTimeRecorder {
    public static void mark(String name) {
        StartupTimeMarker.mark(name);
    }

    /**
     * A mark that, with last set, closes the start's measurement.
     */
    public static void markWithFlag(String name, boolean last) {
        StartupTimeMarker.mark(name);
        if (last) {
            StartupTimeMarker.begin(name, true);
        }
    }
}
