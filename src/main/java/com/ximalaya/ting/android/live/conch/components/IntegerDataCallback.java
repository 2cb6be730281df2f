/*
 * Receives an Integer result from a data request and ignores it: neither success nor error has any
 * effect, so the outcome is discarded.
 */
package com.ximalaya.ting.android.live.conch.components;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class IntegerDataCallback implements IDataCallBack<Integer> {

    final ConchRoomExitComponent controller;

    IntegerDataCallback(ConchRoomExitComponent controller) {
        this.controller = controller;
    }

    @Override
    public void onSuccess(@Nullable Integer object) {}

    @Override
    public void onError(int code, String message) {}
}
