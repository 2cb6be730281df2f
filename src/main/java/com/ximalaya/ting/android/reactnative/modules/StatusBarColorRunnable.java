/*
 * When run, passes the lightMode fixed at construction to StatusBarManager.setStatusBarColor for
 * the current activity's window. If the module has no current activity, the run does nothing.
 */
package com.ximalaya.ting.android.reactnative.modules;

import com.ximalaya.ting.android.framework.manager.StatusBarManager;

class StatusBarColorRunnable implements Runnable {

    final boolean lightMode;
    final XMStatusBarModule module;

    StatusBarColorRunnable(XMStatusBarModule module, boolean lightMode) {
        this.module = module;
        this.lightMode = lightMode;
    }

    @Override
    public void run() {
        if (module.getCurrentActivity() != null) {
            StatusBarManager.setStatusBarColor(module.getCurrentActivity().getWindow(), lightMode);
        }
    }
}
