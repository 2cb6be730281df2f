/*
 * Keeps CpuMonitor's foreground flag and started-activity count current from activity lifecycle
 * callbacks, so each sample records whether the app was visible.
 */
package com.ximalaya.ting.android.cpumonitor;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

class ForegroundTracker implements Application.ActivityLifecycleCallbacks {

    final CpuMonitor monitor;

    ForegroundTracker(CpuMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // The count is clamped to zero before counting, so a stop seen without a matching start
        // cannot leave it negative for the next start.
        if (monitor.activityCount < 0) {
            monitor.activityCount = 0;
        }
        monitor.activityCount += 1;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        if (!monitor.foreground) {
            monitor.foreground = true;
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        monitor.activityCount -= 1;
        // The app counts as background only when no started activity remains, e.g. two started and
        // one stopped leaves 1 and keeps foreground true.
        if (monitor.activityCount <= 0) {
            monitor.foreground = false;
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }
}
