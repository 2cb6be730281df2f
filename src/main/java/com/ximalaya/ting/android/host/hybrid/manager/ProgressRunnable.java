/*
 * Carries one progress reading from the upload to the task's listener on the main thread; if
 * FailRunnable has cleared the listener before this runs, the reading is dropped.
 */
package com.ximalaya.ting.android.host.hybrid.manager;

class ProgressRunnable implements Runnable {
    final long current;
    final long total;
    final UploadCallBack callback;

    ProgressRunnable(UploadCallBack callBack, long current, long total) {
        this.callback = callBack;
        this.current = current;
        this.total = total;
    }

    @Override
    public void run() {
        if (callback.task.listener != null) {
            callback.task.listener.onUploadProgress(current, total);
        }
    }
}
