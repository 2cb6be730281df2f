/*
 * Forwards activity-create and focus callbacks from the UI monitor's method-beat listener straight
 * to the static StartUpRecorder and adds no logic of its own.
 */
package com.ximalaya.ting.android.apm.startup;

import com.ximalaya.ting.android.xmuimonitorbase.listeners.IAppMethodBeatListener;

final class MethodBeatBridge implements IAppMethodBeatListener {
    @Override // com.ximalaya.ting.android.xmuimonitorbase.listeners.IAppMethodBeatListener
    public void onActivityOnCreate(String activityName) {
        StartUpRecorder.onActivityOnCreate(activityName);
    }

    @Override // com.ximalaya.ting.android.xmuimonitorbase.listeners.IAppMethodBeatListener
    public void onActivityFocused(String activityName, boolean hasFocus) {
        // hasFocus is passed through unchanged, so both gaining and losing focus reach the
        // recorder.
        StartUpRecorder.onActivityFocused(activityName, hasFocus);
    }
}
