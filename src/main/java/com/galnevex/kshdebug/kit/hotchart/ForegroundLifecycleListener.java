/*
 * Connects activity lifecycle events to ForegroundManager: a pause resets the manager, which
 * clears its mode and unwraps the top activity, and a resume wraps that activity's content again.
 */
package com.galnevex.kshdebug.kit.hotchart;

import android.app.Activity;

import com.galnevex.kshdebug.TraceDebugManager;

class ForegroundLifecycleListener implements TraceDebugManager.ActivityStateListener {
    final ForegroundManager manager;

    ForegroundLifecycleListener(ForegroundManager manager) {
        this.manager = manager;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        manager.reset();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        manager.wrapActivityContent(activity);
    }
}
