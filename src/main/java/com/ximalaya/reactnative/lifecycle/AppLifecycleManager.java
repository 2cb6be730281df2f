/*
 * Tracks activities through the app-wide lifecycle callbacks to run work when the first activity
 * appears and after the last one goes. onActivityCreated starts StartupTask on a new thread when
 * the live count is zero. onActivityDestroyed runs cleanup when the count drops back to zero.
 * Per-activity ActivityListener entries receive resume, pause and destroy events and are removed
 * on destroy.
 */
package com.ximalaya.reactnative.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.ximalaya.reactnative.instance.ReactInstanceProvider;
import com.ximalaya.reactnative.statistics.StatisticsManager;
import com.ximalaya.reactnative.manager.BundleManager;

import java.util.WeakHashMap;

/**
 * App全局生命周期
 */
public class AppLifecycleManager implements Application.ActivityLifecycleCallbacks {

    /**
     * Activities created minus destroyed, clamped at zero. For example: create A (0 starts
     * startup, then 1), create B (2), destroy B (1), destroy A (0 runs cleanup).
     */
    private int activityCount;

    public static AppLifecycleManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Weak keys let an entry go once its activity is garbage collected; onActivityDestroyed
     * removes it earlier.
     */
    private WeakHashMap<Activity, ActivityListener> listeners = new WeakHashMap<>();

    public void onActivityResumed(Activity activity) {
        ActivityListener listener = listeners.get(activity);
        if (listener != null) {
            listener.onResumed(activity);
        }
    }

    public void onActivityPaused(Activity activity) {

        // A pause seen with a zero count means a live activity was not counted, so the count
        // becomes 1 and that activity's destroy can still reach zero and run cleanup.
        if (activityCount == 0) {
            activityCount = 1;
        }

        ActivityListener listener = listeners.get(activity);
        if (listener != null) {
            listener.onPaused(activity);
        }
    }

    public void onActivityStopped(Activity activity) {

    }

    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    public void onActivityDestroyed(Activity activity) {
        // The listener is removed before it is told, so it gets at most one destroy call.
        ActivityListener listener = listeners.remove(activity);
        if (listener != null) {
            listener.onDestroyed(activity);
        }

        activityCount--;
        // Zero means no counted activity is left, so the bundle cache is cleared, trimPool is
        // called, pending statistics are flushed and Fresco's memory caches are dropped.
        if (activityCount == 0) {
            BundleManager.getInstance().clearCache();
            ReactInstanceProvider.getInstance().trimPool();
            StatisticsManager.getInstance().flush();
            try {
                // Touches Fresco only after it is initialized; any failure is printed and ignored.
                if (Fresco.hasBeenInitialized()) {
                    Fresco.getImagePipeline().clearMemoryCaches();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Clamps so that a destroy without a matching create cannot leave the count below zero.
        activityCount = Math.max(0, activityCount);
    }

    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Clamps again before the test; the startup thread starts only when no activity is
        // counted.
        activityCount = Math.max(0, activityCount);
        if (activityCount == 0) {
            new Thread(new StartupTask(this)).start();
        }

        activityCount++;
    }

    public void onActivityStarted(Activity activity) {

    }

    private AppLifecycleManager() {

    }

    private static class InstanceHolder {
        private static final AppLifecycleManager instance = new AppLifecycleManager();
    }
}
