/*
 * Turns the main module's two permission listener events into the image viewer's single boolean
 * result callback.
 */
package com.ximalaya.ting.android.main;

import com.ximalaya.ting.android.feed.imageviewer.IPermissionRequest;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.main.IMainFunctionAction;

import java.util.Map;

class PermissionCallbackAdapter implements IMainFunctionAction.IPermissionListener {
    final PermissionRequester requester;
    final IPermissionRequest.IPermissionCallback callback;

    PermissionCallbackAdapter(PermissionRequester requester, IPermissionRequest.IPermissionCallback callback) {
        this.requester = requester;
        this.callback = callback;
    }

    @Override
    public void havedPermissionOrUseAgree() {
        // Already holding the permission and the user agreeing both report true.
        callback.onPermissionResult(true);
    }

    @Override
    public void userReject(Map<String, Integer> map) {
        // The per-permission result map is ignored, and any rejection reports false.
        callback.onPermissionResult(false);
    }
}
