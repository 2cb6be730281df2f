/*
 * Receives transfer events from the upload request and reposts progress and errors through the
 * task's main-thread Handler, so the listener runs on the UI thread. Success is ignored here
 * because the reply comes back as doInBackground's return value and is handled in onPostExecute.
 */
package com.ximalaya.ting.android.host.hybrid.manager;

import android.util.Log;

import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.opensdk.datatrasfer.IUploadCallBack;

class  UploadCallBack implements IUploadCallBack {
    final UploadManager.UploadFileTask task;
    UploadCallBack(UploadManager.UploadFileTask task){
        this.task = task;
    }
    @Override
    public void onSuccess() {

    }

    @Override
    public void onProgress(final long current, final long total) {
        if (task.listener != null) {
            // ProgressRunnable checks the listener again, since it may be cleared before the post
            // runs.
            task.mainHandler.post(new ProgressRunnable(this, current, total));
        }
    }

    @Override
    public void onError(final int errorCode, final String errorContent) {
        // Posted even when no listener is set; FailRunnable checks and clears it. Debug builds
        // also log the code and content.
        task.mainHandler.post(new FailRunnable(this, errorCode, errorContent));
        if (ConstantsOpenSdk.isDebug) {
            Log.d("UploadFileTask", "Upload photo fail, error code: " + errorCode
                    + ", error content: " + errorContent);
        }
    }
}
