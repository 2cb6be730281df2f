/*
 * Debug delegate that keeps the launch options and host of DebugActivityDelegate but creates
 * DebugRootView instances, using the debug activity as their context.
 */
package com.ximalaya.reactnative.debug;

import android.app.Activity;

import com.facebook.react.ReactRootView;

class DebugRootViewDelegate extends DebugActivityDelegate {
    final DebugRNActivity activity;

    DebugRootViewDelegate(DebugRNActivity activity, Activity hostActivity, String mainComponentName) {
        super(hostActivity, mainComponentName);
        this.activity = activity;
    }

    @Override
    protected ReactRootView createRootView() {
        return new DebugRootView(this, activity);
    }
}
