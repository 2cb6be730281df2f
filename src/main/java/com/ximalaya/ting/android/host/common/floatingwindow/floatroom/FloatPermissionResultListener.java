/*
 * Receives the floating-permission result requested by FloatPermissionDialogCallback. Either
 * outcome updates the manager's showing flag, triggers display and calls the owner's optional
 * callback.
 */
package com.ximalaya.ting.android.host.common.floatingwindow.floatroom;

import com.ximalaya.ting.android.host.common.floatingwindow.lib.PermissionListener;

class FloatPermissionResultListener implements PermissionListener {
    final FloatPermissionDialogCallback owner;

    FloatPermissionResultListener(FloatPermissionDialogCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        // Success clears showing before calling showFloatWindow, while failure sets showing and
        // shows through helper directly; both paths then report onShow.
        this.owner.manager.showing = false;
        this.owner.manager.showFloatWindow();
        if (this.owner.callback != null)
            this.owner.callback.onShow();
    }

    @Override
    public void onFail() {
        this.owner.manager.showing = true;
        this.owner.manager.helper.showWindowFor(com.blankj.utilcode.util.ActivityUtils.getTopActivity());
        if (this.owner.callback != null)
            this.owner.callback.onShow();
    }

}
