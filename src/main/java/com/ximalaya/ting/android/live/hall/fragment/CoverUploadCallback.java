package com.ximalaya.ting.android.live.hall.fragment;

import android.net.Uri;

import com.ximalaya.ting.android.host.manager.ThreadManager;
import com.ximalaya.ting.android.live.common.lib.manager.LiveUploadManager;

/**
 * Upload listener for the compressed cover. Each outcome is reposted to the main handler, so the
 * dialog and fragment state are changed only on the UI thread.
 */
class CoverUploadCallback implements LiveUploadManager.IUploadCallback {
    final CoverCompressCallback compressCallback;
    final Uri imageUri;

    CoverUploadCallback(CoverCompressCallback compressCallback, Uri imageUri) {
        this.compressCallback = compressCallback;
        this.imageUri = imageUri;
    }

    @Override
    public void uploadFail() {
        ThreadManager.getMainHandler().post(new CoverUploadFailRunnable(this));
    }

    @Override
    public void uploadPause() {
        ThreadManager.getMainHandler().post(new DismissLoadingRunnable(this));
    }

    @Override
    public void uploadSuccess(LiveUploadManager.UploadResult uploadResult) {
        ThreadManager.getMainHandler().post(new CoverUploadSuccessRunnable(this, uploadResult));
    }
}
