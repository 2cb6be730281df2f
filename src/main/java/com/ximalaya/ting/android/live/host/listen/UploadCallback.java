/*
 * Takes the result of a listening-time upload and only logs it under the owner's tag. Neither
 * success nor error touches the manager's state, so nothing is retried before the next timer tick.
 */
package com.ximalaya.ting.android.live.host.listen;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.xmutil.XmLogger;

class UploadCallback implements IDataCallBack<Boolean> {

    final ListenTimeStatisticsManager owner;

    UploadCallback(ListenTimeStatisticsManager owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(@Nullable Boolean aBoolean) {
        XmLogger.info(owner.TAG, "uploadListeningTime onSuccess");
    }

    @Override
    public void onError(int code, String message) {
        XmLogger.info(owner.TAG, "uploadListeningTime onError!");
    }
}
