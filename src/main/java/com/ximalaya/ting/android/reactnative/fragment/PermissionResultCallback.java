/*
 * Holds one permission result until ReactFragment resumes. The fragment creates it in
 * onRequestPermissionsResult, and activate() invokes it, which passes the stored codes and results
 * to the fragment's permissionHandler.
 */
package com.ximalaya.ting.android.reactnative.fragment;

import com.facebook.react.bridge.Callback;

class PermissionResultCallback implements Callback {

    final ReactFragment fragment;

    final String[] permissions;

    final int requestCode, grantResults[];

    PermissionResultCallback(ReactFragment fragment2, int requestCode, String[] permissions, int[] grantResults) {
        this.fragment = fragment2;
        this.requestCode = requestCode;
        this.permissions = permissions;
        this.grantResults = grantResults;
    }

    @Override
    public void invoke(Object... args) {
        // The invoke arguments are ignored. If no handler is set, the result is discarded.
        if (fragment.permissionHandler != null) {
            boolean handled = fragment.permissionHandler.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // The handler is cleared only when it reports the result as handled; otherwise it
            // stays set for later results.
            if (handled) {
                fragment.permissionHandler = null;
            }
        }
    }
}
