package com.ximalaya.ting.android.framework.util;

import android.os.SystemClock;
import android.view.View;

/**
 * Lets a click through only when the same view was not clicked within the last half second (or,
 * for actions that must not repeat soon, the last second).
 */
public class OneClickHelper {
    private static final long MIN_INTERVAL_MS = 500;
    private static final long LONG_INTERVAL_MS = 1000;
    private static final OneClickHelper INSTANCE = new OneClickHelper();

    private int lastViewId = View.NO_ID;
    private View lastView;
    private long lastClickTime;

    private OneClickHelper() {
    }

    public static OneClickHelper getInstance() {
        return INSTANCE;
    }

    /**
     * True when the click should be handled.
     */
    public synchronized boolean onClick(View view) {
        return onClick(view, MIN_INTERVAL_MS);
    }

    /**
     * As onClick, with a gap of a second.
     */
    public synchronized boolean onLongTimeGapClick(View view) {
        return onClick(view, LONG_INTERVAL_MS);
    }

    private boolean onClick(View view, long minIntervalMs) {
        long now = SystemClock.elapsedRealtime();
        boolean same = view == lastView && (view == null || view.getId() == lastViewId);
        if (same && now - lastClickTime < minIntervalMs) {
            return false;
        }
        lastView = view;
        lastViewId = view != null ? view.getId() : View.NO_ID;
        lastClickTime = now;
        return true;
    }
}
