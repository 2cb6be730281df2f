/*
 * Restarts the owner's saved task list when the remind dialog built by
 * UnfinishedTaskDialogRunnable calls its first handler.
 */
package com.ximalaya.ting.android.host.manager.downloadapk;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;

class ContinueDownloadHandler implements IHandleOk {
    final UnfinishedTaskDialogRunnable owner;

    ContinueDownloadHandler(UnfinishedTaskDialogRunnable unfinishedTaskDialogRunnable) {
        this.owner = unfinishedTaskDialogRunnable;
    }

    @Override
    public void onReady() {
        // Passes the list reference held by the runnable.
        this.owner.serviceManager.startTaskList(this.owner.tasks);
    }
}
