/*
 * Dialog callback that resumes every task in the owner's task manager and then reports success
 * with a null result to the optional data callback. A null callback is skipped.
 */
package com.ximalaya.ting.android.host.manager.download;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class ResumeAllTaskCallback implements DialogBuilder.DialogCallback {
    final DownloadServiceImpl owner;
    final IDataCallBack callback;

    ResumeAllTaskCallback(DownloadServiceImpl owner, IDataCallBack callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onExecute() {
        owner.taskManager.resumeAllTask();
        if (callback != null) {
            callback.onSuccess(null);
        }
    }
}
