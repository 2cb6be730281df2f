/*
 * Runs on the UI thread after an upload error. It closes the dialog only if the one-second delay
 * has already finished; otherwise it sets isPrepared so the delay closes it.
 */
package com.ximalaya.ting.android.host.fragment.web.js;

class UploadDismissTask implements Runnable{
    final UploadCallbackAdapter callback;
    UploadDismissTask(UploadCallbackAdapter callback){
        this.callback = callback;
    }
    @Override
    public void run() {
        if (callback.owner.owner.progressDialog != null) {
            if (callback.owner.owner.isPrepared) {
                callback.owner.owner.progressDialog.cancel();
                callback.owner.owner.progressDialog = null;
            } else {
                callback.owner.owner.isPrepared = true;
            }
        }
    }
}
