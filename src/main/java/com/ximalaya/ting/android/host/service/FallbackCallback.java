/*
 * Reports a failed play that was started after a delayed player connection as sound-not-exist,
 * reaching the helper through the listener's owner field; success sends nothing.
 */
package com.ximalaya.ting.android.host.service;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class FallbackCallback implements IDataCallBack {
    final ConnectWaitListener owner;

    FallbackCallback(ConnectWaitListener owner) {
        this.owner = owner;
    }

    @Override
    public void onError(int code, String message) {
        owner.owner.reportSoundNotExist();
    }

    @Override
    public void onSuccess(@Nullable Object object) {

    }
}
