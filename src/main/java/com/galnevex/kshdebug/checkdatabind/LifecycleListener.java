/*
 * Relays activity resumes from TraceDebugManager to the owning border page's
 * handleActivityResumed; pauses are ignored.
 */
package com.galnevex.kshdebug.checkdatabind;

import android.app.Activity;

import com.galnevex.kshdebug.TraceDebugManager;

class LifecycleListener implements TraceDebugManager.ActivityStateListener{


    final ClickViewBorderFloatPage owner;
    LifecycleListener(ClickViewBorderFloatPage owner){ this.owner = owner; }



    @Override
    public void onActivityResumed(Activity activity) {
        owner.handleActivityResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }
}
