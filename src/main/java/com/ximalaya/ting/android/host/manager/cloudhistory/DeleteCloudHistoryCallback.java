/*
 * Handles the server reply to deleting one cloud history record. A successful reply's value is
 * saved as the sync point under owner.getSyncPointKey(), and only then is the matching local
 * history removed.
 */
package com.ximalaya.ting.android.host.manager.cloudhistory;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.history.HistoryModel;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.xmutil.XmLogger2;

/**
 * 创建删除当前过程历史对应的云听过程记录的回调
 */
class DeleteCloudHistoryCallback implements IDataCallBack<Long> {

    /**
     * 云听过程历史管理类实例
     */
    final CloudHistoryManager owner;
    /**
     * Local entry to remove once the server confirms the delete; on error it stays in local
     * history.
     */
    final HistoryModel history;

    /**
     * @param owner 云听过程历史管理类实例
     */
    DeleteCloudHistoryCallback(CloudHistoryManager owner, HistoryModel history) {
        this.owner = owner;
        this.history = history;
    }

    @Override
    public void onSuccess(Long aLong) {
        SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstanceForPlayer(owner.context);
        sharedPreferencesUtil.saveLong(owner.getSyncPointKey(), aLong);

        owner.historyManager.deleteLocalHistory(history);
    }

    @Override
    public void onError(int code, String message) {
        XmLogger2.error("CloudHistoryForPlay", "deleteCloudHistory " + code + message);
    }

}
