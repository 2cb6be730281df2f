/*
 * Receives the result of adding download tasks to the database in a batch; a failure is only
 * logged, with no tip or event, and success is ignored.
 */
package com.ximalaya.ting.android.downloadservice;

import com.ximalaya.ting.android.opensdk.util.IDbDataCallBack;
import com.ximalaya.ting.android.xmutil.XmLogger2;

class BatchAddCallback implements IDbDataCallBack<Boolean> {
    final DownloadTaskManager manager;
    
    BatchAddCallback(DownloadTaskManager manager) {
        this.manager = manager;
    }
    
    @Override
    public void onResult(Boolean isSuc) {
        if (!isSuc) {
            XmLogger2.log("DownloadTaskManager", "批量添加下载任务到数据库失败出现错误");
        }
    }
}
