/*
 * Permission listener whose success and failure callbacks both do nothing; neither reads the
 * stored manager.
 */
package com.ximalaya.ting.android.host.common.floatingwindow.floatroom;

import com.ximalaya.ting.android.host.common.floatingwindow.lib.PermissionListener;

class NoOpPermissionListener implements PermissionListener {
    final FloatingServiceManager manager;

    NoOpPermissionListener(FloatingServiceManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFail() {
    }
}
