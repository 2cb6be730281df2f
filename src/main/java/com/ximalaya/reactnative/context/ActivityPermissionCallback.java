/*
 * Captures one permission result for a ReactActivity so it can be delivered later, and passes it
 * to the activity's current permission listener when invoked.
 */
package com.ximalaya.reactnative.context;

import com.facebook.react.bridge.Callback;

class ActivityPermissionCallback implements Callback {
    final ReactActivity activity;
    final int requestCode;
    final String[] permissions;
    final int[] grantResults;

    ActivityPermissionCallback(ReactActivity activity,
                               int requestCode,
                               String[] permissions,
                               int[] grantResults) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.permissions = permissions;
        this.grantResults = grantResults;
    }

    /**
     * Arguments are ignored. The listener is cleared only when it returns true, so a listener that
     * returns false stays set for later results; with no listener the result is dropped.
     */
    @Override
    public void invoke(Object... args) {
        if (activity.permissionListener != null &&
                activity.permissionListener.onRequestPermissionsResult(
                        requestCode,
                        permissions,
                        grantResults)) {
            activity.permissionListener = null;
        }
    }
}
