/*
 * Receives the outcome of a track play that the assistant requested directly: an error is relayed
 * as sound-not-exist, and success needs no report.
 */
package com.ximalaya.ting.android.host.service;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class PlayTrackCallback implements IDataCallBack {
    final XiaoaiControlHelper owner;

    PlayTrackCallback(XiaoaiControlHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onError(int code, String message) {
        owner.reportSoundNotExist();
    }

    @Override
    public void onSuccess(@Nullable Object object) {

    }
}
