package com.galnevex.kshdebug.ui.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Follows the app's activities: which one is on top, and when the app goes to the background and
 * comes back. PageManager hides its float pages while the app is in the background.
 */
public class ForegroundMonitor implements Application.ActivityLifecycleCallbacks {

    /** Told when the app enters or leaves the foreground. */
    public interface CheckResultListener {
        default void onEnterForeground() {
        }

        default void onEnterBackground() {
        }
    }

    private final CheckResultListener listener;
    private WeakReference<Activity> topActivity;
    private int started;

    public ForegroundMonitor(CheckResultListener listener) {
        this.listener = listener;
    }

    public Activity getTopActivity() {
        return topActivity != null ? topActivity.get() : null;
    }

    public boolean isForeground() {
        return started > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        topActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (started++ == 0 && listener != null) {
            listener.onEnterForeground();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        topActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--started == 0 && listener != null) {
            listener.onEnterBackground();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (topActivity != null && topActivity.get() == activity) {
            topActivity = null;
        }
    }
}
