/*
 * When ready, applies the fragment's status bar choices unless filtStatusBarSet() returns true. It
 * either hides the status bar, or shows it and passes the result of darkStatusBar() to
 * setStatusBarColor.
 */
package com.ximalaya.ting.android.host.fragment;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;
import com.ximalaya.ting.android.framework.manager.StatusBarManager;

class StatusBarReadyCallback implements IHandleOk {
    final BaseFragment2 fragment;

    StatusBarReadyCallback(BaseFragment2 outer) {
        this.fragment = outer;
    }
    @Override
    public void onReady() {
        if (!fragment.filtStatusBarSet()) {
            if (fragment.hideStatusBar()) {
                StatusBarManager.hideStatusBar(fragment.getWindow(), true);
            } else {
                // Hiding is turned off explicitly, so a bar hidden by an earlier screen shows
                // again before its color is set.
                StatusBarManager.hideStatusBar(fragment.getWindow(), false);
                if (fragment.darkStatusBar()) {
                    StatusBarManager.setStatusBarColor(fragment.getWindow(), true);
                } else {
                    StatusBarManager.setStatusBarColor(fragment.getWindow(), false);
                }
            }
        }
    }

}
