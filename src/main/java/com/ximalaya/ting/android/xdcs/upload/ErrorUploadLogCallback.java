/*
 * Upload callback that does nothing on success and logs the failure message at debug level under
 * the manager's tag.
 */
package com.ximalaya.ting.android.xdcs.upload;

import android.util.Log;

class ErrorUploadLogCallback implements IXDCSErrorPost.IPostCallback {
    final XDCSErrorUploadTask uploadTask;

    ErrorUploadLogCallback(XDCSErrorUploadTask uploadTask) {
        this.uploadTask = uploadTask;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(int code, String msg) {
        Log.d("XDCSErrorUploadManager", "onError " + msg);
    }
}
