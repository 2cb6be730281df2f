/*
 * Delivers an upload error to the task's listener on the main thread, posted by
 * UploadCallBack.onError. Clearing the listener afterwards makes later progress or failure posts
 * for the same task do nothing.
 */
package com.ximalaya.ting.android.host.hybrid.manager;

class FailRunnable implements Runnable {

    final UploadCallBack callback;
    final int errorCode;
    final String message;

    FailRunnable(UploadCallBack callBack, int errorCode, String message) {
        this.callback = callBack;
        this.errorCode = errorCode;
        this.message = message;
    }

    @Override
    public void run() {
        if (callback.task.listener != null) {
            callback.task.listener.onUploadFail(errorCode, message);
            callback.task.listener = null;
        }
    }
}
