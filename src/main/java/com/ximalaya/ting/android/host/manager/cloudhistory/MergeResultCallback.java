/*
 * Reports a finished server merge to MergeCloudHistoryTask's callback. The returned value is
 * ignored, and unlike the delete callbacks no sync point is stored. On error the failure is only
 * logged, and onReady is never called.
 */
package com.ximalaya.ting.android.host.manager.cloudhistory;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;
import com.ximalaya.ting.android.xmutil.XmLogger2;

/**
 * 创建服务端合并完成后的回调
 */
class MergeResultCallback implements IDataCallBack<Long> {

    /**
     * 合并历史记录Task
     */
    final MergeCloudHistoryTask task;

    /**
     * @param task 合并历史记录Task
     */
    MergeResultCallback(MergeCloudHistoryTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(Long ret) {

        task.callback.onReady();

    }

    @Override
    public void onError(int code, String message) {
        XmLogger2.error(MyAsyncTask.TAG, "mergeCloudHistory " + code + message);
    }

}
