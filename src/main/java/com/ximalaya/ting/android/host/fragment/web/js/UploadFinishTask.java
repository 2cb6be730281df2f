/*
 * The UI-thread half of the success handshake. If the one-second delay already ran, it closes the
 * dialog and delivers any stored result. Otherwise it sets isPrepared so DelayedDismissTask does
 * both.
 */
package com.ximalaya.ting.android.host.fragment.web.js;

class UploadFinishTask implements Runnable {
    final UploadCallbackAdapter callback;

    UploadFinishTask(UploadCallbackAdapter callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // With no dialog there is nothing to close, and UploadVoiceTask sends the result directly
        // because it sees no dialog showing.
        if (callback.owner.owner.progressDialog != null) {
            if (callback.owner.owner.isPrepared) {
                callback.owner.owner.progressDialog.cancel();
                callback.owner.owner.progressDialog = null;
                if (callback.owner.owner.uploadResult != null) {
                    callback.owner.owner.sendUploadSuccess(callback.owner.callbackName, callback.owner.owner.uploadResult);
                }
            } else {
                callback.owner.owner.isPrepared = true;
            }
        }
    }
}
