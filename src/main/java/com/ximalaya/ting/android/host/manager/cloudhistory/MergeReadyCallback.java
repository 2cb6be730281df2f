/*
 * Runs after local restore finishes. Every history in the fetch callback's list is marked synced
 * first; only then, when shouldMerge is true, is a merge of those histories started through the
 * owner.
 */
package com.ximalaya.ting.android.host.manager.cloudhistory;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;
import com.ximalaya.ting.android.opensdk.model.history.HistoryModel;

import java.util.List;

/**
 * 创建本地历史记录恢复完成后的回调
 */
class MergeReadyCallback implements IHandleOk {

    /**
     * 获取服务器云听记录的回调
     */
    final FetchCloudHistoryCallback task;

    /**
     * @param task 获取服务器云听记录的回调实例
     */
    MergeReadyCallback(FetchCloudHistoryCallback task) {
        this.task = task;
    }

    @Override
    public void onReady() {
        for (HistoryModel history : (List<HistoryModel>) task.histories) {
            history.setSync(true);
        }
        if (task.shouldMerge) {
            task.owner.executeMergeCloudHistoryTask(task.histories);
        }

    }


}
