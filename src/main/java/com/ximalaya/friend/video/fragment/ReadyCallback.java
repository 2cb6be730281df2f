/*
 * Runs once the picker's pending animation completes, starting a new LoadVideosTask for the
 * fragment held by the permission callback.
 */
package com.ximalaya.friend.video.fragment;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;

class ReadyCallback implements IHandleOk {
    final PermissionCallback permissionCallback;

    ReadyCallback(PermissionCallback permissionCallback) {
        this.permissionCallback = permissionCallback;
    }

    @Override
    public void onReady() {
        new VideoPickerFragment.LoadVideosTask(permissionCallback.fragment).myexec();
    }
}
