/*
 * Copies the percentage last computed by UploadCallbackAdapter into the progress dialog on the UI
 * thread, and does nothing once the dialog has been cleared.
 */
package com.ximalaya.ting.android.host.fragment.web.js;

class UploadProgressUpdateTask implements Runnable{
    final UploadCallbackAdapter callback;
    UploadProgressUpdateTask(UploadCallbackAdapter callback){
        this.callback = callback;
    }
    @Override
    public void run() {
        if (callback.owner.owner.progressDialog != null) {
            callback.owner.owner.progressDialog.setProgress(callback.owner.owner.uploadProgress);
        }
    }
}
