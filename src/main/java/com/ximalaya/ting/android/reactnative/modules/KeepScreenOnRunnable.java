/*
 * Sets or clears FLAG_KEEP_SCREEN_ON on the current activity's window, as keepOn selects.
 */
package com.ximalaya.ting.android.reactnative.modules;

import android.view.WindowManager;

class KeepScreenOnRunnable implements Runnable {
    final PageModule module;
    final boolean keepOn;

    KeepScreenOnRunnable(PageModule module, boolean keepOn) {
        this.module = module;
        this.keepOn = keepOn;
    }

    @Override
    public void run() {
        // With no current activity or no window the call does nothing. The activity is looked up
        // again for each use rather than held.
        if (this.module.getCurrentActivity() != null && this.module.getCurrentActivity().getWindow() != null) {
            if (keepOn) {
                this.module.getCurrentActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                this.module.getCurrentActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    }
}
