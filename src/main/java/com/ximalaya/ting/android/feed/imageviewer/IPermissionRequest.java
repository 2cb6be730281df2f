package com.ximalaya.ting.android.feed.imageviewer;

/**
 * Asks the app for a runtime permission (the viewer needs storage to save an image).
 */
public interface IPermissionRequest {
    void requestPermission(String permission, IPermissionCallback callback);

    interface IPermissionCallback {
        void onPermissionResult(boolean has);
    }
}
