/*
 * Completes a BatchDeleteTask after the batch delete request returns. On success, each history in
 * the task's list that is marked deleted gets its sync flag set, and the task's callback is told
 * of success. On error, the code and message are logged and forwarded to that callback, and sync
 * flags stay unchanged.
 */
package com.ximalaya.ting.android.host.manager.cloudhistory;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.history.HistoryModel;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.List;

/**
 * 创建拼装批量删除云听记录动作回调完成后的回调
 */
class DeleteSyncCallback implements IDataCallBack<Void> {

    /**
     * 批量删除云听记录任务实例
     */
    final BatchDeleteTask task;

    /**
     * @param task 批量删除云听记录任务实例
     */
    DeleteSyncCallback(BatchDeleteTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(Void aVoid) {

        for (HistoryModel history : (List<HistoryModel>) task.histories) {
            if (history.isDeleted()) {
                history.setSync(true);
            }
        }
        task.callback.onSuccess(null);
    }


    @Override
    public void onError(int code, String message) {
        XmLogger2.error(MyAsyncTask.TAG, "mergeCloudHistory " + code + message);
        task.callback.onError(code, message);
    }
}
