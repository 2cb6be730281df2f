/*
 * Relays page resume and pause events from the page monitor to TraceDebugManager's activity
 * listeners, only for pages that are activities; unlike the lifecycle tracker, it never sets the
 * top activity.
 */
package com.galnevex.kshdebug;

import android.app.Activity;

import java.util.ArrayList;

import hook.runtime.page.ActivityMonitor;

/**
 * Pages the page hooks report: an activity shown or hidden goes to the activity listeners.
 */
class PageTraceListener implements ActivityMonitor.PageListener {

    @Override
    public void onPageResume(Object page) {
        if (page instanceof Activity) {
            // A copy of the list is iterated, so listeners may unregister themselves during the
            // call.
            for (TraceDebugManager.ActivityStateListener listener : new ArrayList<>(TraceDebugManager.activityListeners)) {
                listener.onActivityResumed((Activity) page);
            }
        }
    }

    @Override
    public void onPagePause(Object page) {
        if (page instanceof Activity) {
            for (TraceDebugManager.ActivityStateListener listener : new ArrayList<>(TraceDebugManager.activityListeners)) {
                listener.onActivityPaused((Activity) page);
            }
        }
    }
}
