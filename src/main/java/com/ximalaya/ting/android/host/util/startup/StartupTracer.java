package com.ximalaya.ting.android.host.util.startup;

/**
 * The main activity's start-up marks (see StartupTimeMarker).
 */
public class StartupTracer {
    public static void mark(String name) {
        StartupTimeMarker.mark(name);
    }

    /**
     * The start is over: later marks count from now.
     */
    public static void clear() {
        StartupTimeMarker.begin("startup_end", true);
    }
}
