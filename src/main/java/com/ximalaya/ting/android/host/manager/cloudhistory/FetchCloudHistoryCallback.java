/*
 * Starts the local restore step once the server fetch succeeds. The histories go to
 * owner.executeCloudHistoryModelToLocal with a MergeReadyCallback, which later reads histories and
 * shouldMerge back from this object.
 */
package com.ximalaya.ting.android.host.manager.cloudhistory;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.List;

/**
 * 创建获取服务器云听记录回调
 */
@SuppressWarnings({"rawtypes", "unchecked"})
class FetchCloudHistoryCallback implements IDataCallBack {

    /**
     * 云听历史管理类实例
     */
    final CloudHistoryManager owner;

    /**
     * 本地历史
     */
    final List histories;

    /**
     * 本地处理完成后是否需要合并
     */
    final boolean shouldMerge;

    /**
     * @param owner   云听历史管理类实例
     * @param histories 本地历史记录
     * @param shouldMerge 本地处理完成后是否需要合并
     */
    FetchCloudHistoryCallback(CloudHistoryManager owner, List histories, boolean shouldMerge) {
        this.owner = owner;
        this.histories = histories;
        this.shouldMerge = shouldMerge;
    }

    @Override
    public void onSuccess(Object o) {
        owner.executeCloudHistoryModelToLocal(histories, new MergeReadyCallback(this));

    }

    // Errors are ignored: no MergeReadyCallback is created, so the histories are not marked synced
    // and no merge runs.
    @Override
    public void onError(int code, String message) {

    }
}
