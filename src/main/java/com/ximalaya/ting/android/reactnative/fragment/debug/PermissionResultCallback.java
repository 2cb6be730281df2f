/*
 * Delivers a deferred permission result to the React permission listener. ReactTestFragment
 * creates it in onRequestPermissionsResult and runs it from attachToHost.
 */
package com.ximalaya.ting.android.reactnative.fragment.debug;

import com.facebook.react.bridge.Callback;

class PermissionResultCallback implements Callback {
    final ReactTestFragment fragment;
    final int requestCode;
    final String[] permissions;
    final int[] grantResults;

    PermissionResultCallback(ReactTestFragment fragment, int requestCode, String[] permissions, int[] grantResults) {
        this.fragment = fragment;
        this.requestCode = requestCode;
        this.permissions = permissions;
        this.grantResults = grantResults;
    }

    @Override
    public void invoke(Object... args) {
        // The listener is dropped only when it reports the result as handled; if it returns false,
        // it stays for later results.
        if (fragment.permissionListener != null && fragment.permissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            fragment.permissionListener = null;
        }
    }
}
