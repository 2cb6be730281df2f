/*
 * Finishes a dump once its upload reports back: on success it deletes the dump files listed before
 * zipping, and on either outcome it releases the file lock taken in dumpLogs and then forwards the
 * result to the caller's listener.
 */
package com.ximalaya.ting.android.watchdog;

import com.ximalaya.ting.android.watchdog.upload.UploadTask;

import java.io.File;
import java.io.IOException;
import java.nio.channels.FileLock;

class DumpResultListener implements UploadTask.UploadResultListener {

    final File[] files;
    final FileLock lock;
    final DumpFileManager.IDumpFileListener listener;
    final DumpFileManager manager;

    DumpResultListener(DumpFileManager manager, File[] files, FileLock lock, DumpFileManager.IDumpFileListener listener) {
        this.manager = manager;
        this.files = files;
        this.lock = lock;
        this.listener = listener;
    }

    @Override
    public void onError(String errorMessage) {
        try {
            if (lock != null) {
                lock.release();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        listener.onError(errorMessage);
    }

    @Override
    public void onSuccess() {
        // Return values of delete are ignored, so a file that cannot be removed still ends in
        // onSuccess; only files from the earlier listing are touched, not ones written since.
        for (File f : files) {
            if (f != null && f.exists()) {
                f.delete();
            }
        }

        try {
            if (lock != null) {
                lock.release();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        listener.onSuccess();
    }
}
