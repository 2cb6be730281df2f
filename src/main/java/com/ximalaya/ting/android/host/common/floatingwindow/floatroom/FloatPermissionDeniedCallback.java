/*
 * Dialog action that sets the manager's showing flag to true, asks the manager's helper to show
 * the window over the current top activity, and then calls onShow on the caller's callback if one
 * was given.
 */
package com.ximalaya.ting.android.host.common.floatingwindow.floatroom;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;

class FloatPermissionDeniedCallback implements DialogBuilder.DialogCallback {
    final FloatingServiceManager manager;
    final FloatingServiceManager.IShowFloatWindowCallback callback;

    FloatPermissionDeniedCallback(FloatingServiceManager manager, FloatingServiceManager.IShowFloatWindowCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onExecute() {
        this.manager.showing = true;
        this.manager.helper.showWindowFor(com.blankj.utilcode.util.ActivityUtils.getTopActivity());
        if (this.callback != null)
            this.callback.onShow();
    }
}
