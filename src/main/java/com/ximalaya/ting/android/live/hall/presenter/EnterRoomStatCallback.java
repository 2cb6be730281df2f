/*
 * Logs the outcome of the enter-room statistic request through LiveHelper.Logger2 and does nothing
 * else; the presenter field is held but not used.
 */
package com.ximalaya.ting.android.live.hall.presenter;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

/**
 * The enter-room statistic needs no answer; the result is only logged.
 */
class EnterRoomStatCallback implements IDataCallBack<String> {
    final EntHallRoomPresenter presenter;

    EnterRoomStatCallback(EntHallRoomPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(@Nullable String tips) {
        // tips is concatenated, so a null answer is logged as "statEnterRoom ok null".
        LiveHelper.Logger2.log("statEnterRoom ok " + tips);
    }

    @Override
    public void onError(int code, String message) {
        // The error code and the message are logged together on one line.
        LiveHelper.Logger2.log("statEnterRoom failed " + code + " " + message);
    }
}
