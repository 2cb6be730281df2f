/*
 * Holds one permission result for a ReactFragment until its next resume, then hands it to whatever
 * permission listener the fragment holds at that moment.
 */
package com.ximalaya.reactnative.context;

import com.facebook.react.bridge.Callback;

class FragmentPermissionCallback implements Callback {
    final ReactFragment fragment;
    final int requestCode;
    final String[] permissions;
    final int[] grantResults;

    FragmentPermissionCallback(ReactFragment fragment,
                               int requestCode,
                               String[] permissions,
                               int[] grantResults) {
        this.fragment = fragment;
        this.requestCode = requestCode;
        this.permissions = permissions;
        this.grantResults = grantResults;
    }

    /**
     * Any arguments passed in are unused. A true return from the listener clears it on the
     * fragment; a false return keeps it, and a missing listener means nothing happens.
     */
    @Override
    public void invoke(Object... args) {
        if (fragment.permissionListener != null &&
                fragment.permissionListener.onRequestPermissionsResult(
                        requestCode,
                        permissions,
                        grantResults)) {
            fragment.permissionListener = null;
        }
    }
}
