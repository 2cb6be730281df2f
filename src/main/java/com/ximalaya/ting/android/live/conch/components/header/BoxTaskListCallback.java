/*
 * Callback for the coin box task list request that UGCHeaderComponent.init starts. A successful
 * result is ignored, and a failure shows a debug toast that joins the error code and message with
 * a dash.
 */
package com.ximalaya.ting.android.live.conch.components.header;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.main.coin.model.CoinBoxTaskList;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class BoxTaskListCallback implements IDataCallBack<CoinBoxTaskList> {

    final UGCHeaderComponent headerComponent;

    BoxTaskListCallback(UGCHeaderComponent headerComponent) {
        this.headerComponent = headerComponent;
    }

    @Override
    public void onSuccess(@Nullable CoinBoxTaskList object) {

    }


    @Override
    public void onError(int code, String message) {
        CustomToast.showDebugFailToast("获取金币任务失败：" + code + "-" + message);
    }
}
