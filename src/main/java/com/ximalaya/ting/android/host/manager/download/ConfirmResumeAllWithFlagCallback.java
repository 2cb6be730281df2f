/*
 * Network-confirmation callback that, on confirmation, resumes all tasks through the owner's task
 * manager and passes along the flag fixed at construction. Cancelling leaves the tasks untouched.
 */
package com.ximalaya.ting.android.host.manager.download;

import com.ximalaya.ting.android.host.util.server.NetworkUtils;

class ConfirmResumeAllWithFlagCallback implements NetworkUtils.ConfirmNetWorkClickCallBack {
    final DownloadServiceImpl owner;
    final boolean flag;

    ConfirmResumeAllWithFlagCallback(DownloadServiceImpl owner, boolean flag) {
        this.owner = owner;
        this.flag = flag;
    }

    @Override
    public void onOkCallBack() {
        owner.taskManager.resumeAllTask(flag);
    }

    @Override
    public void onCancleCallBack() {
    }
}
