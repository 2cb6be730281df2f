/*
 * Receives the result of an upload task for one file and passes it to an optional listener. The
 * file is deleted on both error and success before the listener is called, so it is removed
 * whatever the outcome.
 */
package com.ximalaya.ting.android.apm;

import com.ximalaya.ting.android.apm.upload.UploadTask;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.File;

class DumpUploadCallback implements UploadTask.UploadResultListener {

    final XmApm apm;
    final XmApm.IDumpFileListener listener;
    final File file;

    DumpUploadCallback(XmApm apm, File file, XmApm.IDumpFileListener listener) {
        this.apm = apm;
        this.listener = listener;
        this.file = file;
    }

    @Override
    public void onError(String msg) {
        file.delete();
        XmLogger2.log("XmApm", "upload zip file failure, msg : " + msg);
        // The listener may be null; the error is then only logged.
        if (listener != null) {
            listener.onError(msg);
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
