/*
 * Clears uploadScheduled before calling triggerUpload, so the flag is already false when that call
 * runs.
 */
package com.ximalaya.ting.android.xmlogmanager.uploadlog;

class SyncLogResetTask implements Runnable {
    final SyncLogUploadHandler controller;

    SyncLogResetTask(SyncLogUploadHandler h) {
        controller = h;
    }

    @Override
    public void run() {
        controller.uploadScheduled = false;
        controller.triggerUpload();
    }
}
