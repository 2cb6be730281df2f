/*
 * Passes the result of the phone-and-location request straight through to the caller's listener,
 * unchanged. A null listener means both outcomes are dropped. Unlike the location listeners, it
 * starts no location lookup.
 */
package com.ximalaya.ting.android.host.util.permission;

import com.ximalaya.ting.android.host.manager.bundleframework.route.action.main.IMainFunctionAction;

import java.util.Map;

final class PhoneLocationPermissionListener implements IMainFunctionAction.IPermissionListener {

    final IMainFunctionAction.IPermissionListener delegate;

    PhoneLocationPermissionListener(IMainFunctionAction.IPermissionListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void havedPermissionOrUseAgree() {
        if (delegate != null) {
            delegate.havedPermissionOrUseAgree();
        }
    }

    @Override
    public void userReject(Map<String, Integer> deniedPermissions) {
        if (delegate != null) {
            delegate.userReject(deniedPermissions);
        }
    }
}
