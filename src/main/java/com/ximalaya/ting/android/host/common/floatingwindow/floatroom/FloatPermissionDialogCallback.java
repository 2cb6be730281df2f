/*
 * Dialog action that, when run, starts the floating-permission request through FloatActivity with
 * the manager's app context and passes the result to a FloatPermissionResultListener.
 */
package com.ximalaya.ting.android.host.common.floatingwindow.floatroom;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.host.common.floatingwindow.lib.FloatActivity;

class FloatPermissionDialogCallback implements DialogBuilder.DialogCallback {
    final FloatingServiceManager manager;
    final FloatingServiceManager.IShowFloatWindowCallback callback;

    FloatPermissionDialogCallback(FloatingServiceManager manager, FloatingServiceManager.IShowFloatWindowCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onExecute() {
        // The result listener reads manager and callback back through this object, so both fields
        // must be set before onExecute runs.
        FloatActivity.request(manager.app, new FloatPermissionResultListener(FloatPermissionDialogCallback.this));
    }
}
