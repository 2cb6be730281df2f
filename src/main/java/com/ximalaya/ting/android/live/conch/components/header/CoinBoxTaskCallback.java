/*
 * Receives the coin box task list requested for the game room header. A failure shows a debug-only
 * fail toast, and a successful result, null or not, is ignored.
 */
package com.ximalaya.ting.android.live.conch.components.header;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.main.coin.model.CoinBoxTaskList;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class CoinBoxTaskCallback implements IDataCallBack<CoinBoxTaskList> {

    final GameRoomHeaderComponent component;

    CoinBoxTaskCallback(GameRoomHeaderComponent component) {
        this.component = component;
    }

    @Override  // com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack
    public void onError(int code, String message) {
        // The code and message are joined with a hyphen after the fixed prefix, so code 500 with
        // message timeout ends the toast with 500-timeout.
        CustomToast.showDebugFailToast("获取金币任务失败：" + code + "-" + message);
    }

    @Override  // com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack
    public void onSuccess(@Nullable CoinBoxTaskList taskList) {
    }

}
