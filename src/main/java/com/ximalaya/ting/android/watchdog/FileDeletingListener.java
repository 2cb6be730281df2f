/*
 * Wraps an upload result listener so the uploaded file is deleted whatever the outcome, before the
 * wrapped listener, which may be null, is told.
 */
package com.ximalaya.ting.android.watchdog;

import com.ximalaya.ting.android.watchdog.upload.UploadTask;

import java.io.File;

class FileDeletingListener implements UploadTask.UploadResultListener {
    final File file;
    final UploadTask.UploadResultListener listener;
    final DumpFileManager manager;

    FileDeletingListener(DumpFileManager manager, File file, UploadTask.UploadResultListener listener) {
        this.manager = manager;
        this.file = file;
        this.listener = listener;
    }

    @Override
    public void onError(String errorMessage) {
        // Deleting first means DumpResultListener runs with the archive already gone; the result
        // of delete is ignored.
        file.delete();

        if (listener != null) {
            listener.onError(errorMessage);
        }
    }

    @Override
    public void onSuccess() {
        file.delete();
        if (listener != null) {
            listener.onSuccess();
        }
    }
}
