/*
 * Callback for an integer-valued hall request whose result and errors are both ignored. It holds
 * the presenter but never reads it.
 */
package com.ximalaya.ting.android.live.conchugc.presenter;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class HallRoomIntegerCallback implements IDataCallBack<Integer> {
    final EntHallRoomPresenter presenter;

    HallRoomIntegerCallback(EntHallRoomPresenter entHallRoomPresenter) {
        this.presenter = entHallRoomPresenter;
    }

    @Override
    public void onSuccess(@Nullable Integer num) {
    }

    @Override
    public void onError(int code, String message) {
    }
}
