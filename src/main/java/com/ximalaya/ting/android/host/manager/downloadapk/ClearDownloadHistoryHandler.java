/*
 * Acts as the second handler given to the unfinished-download remind dialog, and drops all saved
 * download state.
 */
package com.ximalaya.ting.android.host.manager.downloadapk;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

class ClearDownloadHistoryHandler implements IHandleOk {
    final UnfinishedTaskDialogRunnable owner;

    ClearDownloadHistoryHandler(UnfinishedTaskDialogRunnable unfinishedTaskDialogRunnable) {
        this.owner = unfinishedTaskDialogRunnable;
    }

    @Override
    public void onReady() {
        // Both preference keys are removed through the owner's context before cleanDownloadedDirs
        // runs, so the stored task list and ad mapping go along with the files.
        SharedPreferencesUtil.getInstance(this.owner.context).removeByKey("download_task_his");
        SharedPreferencesUtil.getInstance(this.owner.context).removeByKey("download_ad_mapping");
        this.owner.serviceManager.cleanDownloadedDirs();
    }
}
