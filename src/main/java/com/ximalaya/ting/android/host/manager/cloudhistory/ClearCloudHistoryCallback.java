/*
 * Handles the server reply to clearing all cloud history. On success the returned value is stored
 * as the new sync point in the player preferences, and local history is then cleared. On failure
 * only a log line is written, and local history stays as it is.
 */
package com.ximalaya.ting.android.host.manager.cloudhistory;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.xmutil.XmLogger2;

/**
 * 创建清空所有登录用户云听记录的回调
 */
class ClearCloudHistoryCallback implements IDataCallBack<Long> {

    final CloudHistoryManager owner;

    /**
     * @param owner 云听历史管理类实例
     */
    ClearCloudHistoryCallback(CloudHistoryManager owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Long aLong) {
        SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstanceForPlayer(owner.context);
        sharedPreferencesUtil.saveLong(owner.getSyncPointKey(), aLong);

        owner.clearLocalHistory();
    }

    @Override
    public void onError(int code, String message) {
        XmLogger2.error("CloudHistoryForPlay", "clearCloudHisory " + code + message);
    }

}
