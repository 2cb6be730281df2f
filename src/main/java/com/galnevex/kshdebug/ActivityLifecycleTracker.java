/*
 * Tracks the foreground activity for TraceDebugManager as a weak reference and forwards resume and
 * pause events to its activity listeners. The reference is set on resume and cleared only when
 * that same activity is destroyed.
 */
package com.galnevex.kshdebug;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Keeps TraceDebugManager's top activity and tells the activity listeners of resumes and pauses.
 */
class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityResumed(Activity activity) {
        TraceDebugManager.topActivity = new WeakReference<>(activity);
        // Iterates over a copy, so a listener that adds or removes listeners during its callback
        // does not cause a ConcurrentModificationException.
        for (TraceDebugManager.ActivityStateListener listener : new ArrayList<>(TraceDebugManager.activityListeners)) {
            listener.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (TraceDebugManager.ActivityStateListener listener : new ArrayList<>(TraceDebugManager.activityListeners)) {
            listener.onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Compares by identity, so destroying a background activity leaves the top one in place; a
        // pause alone never clears it.
        if (TraceDebugManager.topActivity != null && TraceDebugManager.topActivity.get() == activity) {
            TraceDebugManager.topActivity = null;
        }
    }
}
