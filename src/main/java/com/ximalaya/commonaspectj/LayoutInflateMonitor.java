/*
 * Keeps a process-wide list of inflate listeners and calls each of them synchronously, on the
 * caller's thread, whenever LayoutInflaterAspect reports an inflated layout.
 */
package com.ximalaya.commonaspectj;

import android.view.View;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LayoutInflateMonitor {
    /**
     * Copy-on-write, so listeners may register or unregister during a notification while each pass
     * iterates a snapshot.
     */
    private static List<InflateListener> listeners = new CopyOnWriteArrayList<>();

    public static void notifyInflated(View view, final int layoutId, final long time) {
        // An exception from one listener ends the loop and reaches the caller, so later listeners
        // are skipped.
        for (InflateListener listener : listeners) {
            listener.onInflated(view, layoutId, time);
        }
    }

    public interface InflateListener {
        void onInflated(View view, int layoutId, long time);
    }

    public static void unregister(InflateListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public static void register(InflateListener listener) {
        // Duplicate registrations, judged by equals, are ignored.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
}
