/*
 * Handles the result of saving one download task to the database. On failure it logs, shows an
 * error tip with code 16 and the text "保存数据错误！", then dispatches event 7 with the task through the
 * manager's download service, in that order; success does nothing.
 */
package com.ximalaya.ting.android.downloadservice;

import com.ximalaya.ting.android.downloadservice.base.BaseDownloadTask;
import com.ximalaya.ting.android.downloadservice.base.DownLoadTipsMsg;
import com.ximalaya.ting.android.opensdk.util.IDbDataCallBack;
import com.ximalaya.ting.android.xmutil.XmLogger2;

class AddTaskCallback implements IDbDataCallBack<Boolean> {
    final DownloadTaskManager manager;
    final BaseDownloadTask task;
    
    AddTaskCallback(DownloadTaskManager manager, BaseDownloadTask task) {
        this.manager = manager;
        this.task = task;
    }
    
    @Override
    public void onResult(Boolean isSuc) {
        if (!isSuc) {
            XmLogger2.log("DownloadTaskManager", "添加系在任务到数据库出错");
            manager.downloadService.showErrorTips(new DownLoadTipsMsg(16,
                    "保存数据错误！", true,true));
            manager.downloadService.dispatchDownloadEvent(7, task);
        }
    }
}
