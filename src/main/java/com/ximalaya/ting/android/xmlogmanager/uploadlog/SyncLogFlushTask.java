/*
 * Runnable that just calls triggerUpload on its SyncLogUploadHandler when run.
 */
package com.ximalaya.ting.android.xmlogmanager.uploadlog;

class SyncLogFlushTask implements Runnable {
    final SyncLogUploadHandler controller;

    SyncLogFlushTask(SyncLogUploadHandler h) {
        controller = h;
    }

    @Override
    public void run() {
        controller.triggerUpload();
    }
}
