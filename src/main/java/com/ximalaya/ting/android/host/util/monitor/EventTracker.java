package com.ximalaya.ting.android.host.util.monitor;

import com.ximalaya.ting.android.host.util.startup.StartupTimeMarker;

/**
 * Marks a single event on the start's clock (see StartupTimeMarker).
 */
public class EventTracker {
    public static void track(String name) {
        StartupTimeMarker.mark(name);
    }
}
