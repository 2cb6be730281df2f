package com.ximalaya.ting.android.live.ktv.presenter;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

/**
 * The enter-room statistic needs no answer; a tip text, if any, is shown as a system message.
 */
class EnterRoomStatCallback implements IDataCallBack<String> {
    final KtvRoomPresenter presenter;

    EnterRoomStatCallback(KtvRoomPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(@Nullable String tips) {
        presenter.showSystemMessage(tips);
    }

    @Override
    public void onError(int code, String message) {
        LiveHelper.Logger2.log("ktv statEnterRoom failed " + code + " " + message);
    }
}
