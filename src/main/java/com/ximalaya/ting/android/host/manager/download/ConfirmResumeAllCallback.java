/*
 * Network-confirmation callback that resumes every task in the owner's task manager when the user
 * confirms. Cancelling does nothing and leaves the tasks as they were.
 */
package com.ximalaya.ting.android.host.manager.download;

import com.ximalaya.ting.android.host.util.server.NetworkUtils;

class ConfirmResumeAllCallback implements NetworkUtils.ConfirmNetWorkClickCallBack {
    final DownloadServiceImpl owner;

    ConfirmResumeAllCallback(DownloadServiceImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onOkCallBack() {
        owner.taskManager.resumeAllTask();
    }

    @Override
    public void onCancleCallBack() {
    }
}
