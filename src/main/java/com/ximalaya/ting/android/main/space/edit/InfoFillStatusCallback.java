/*
 * Stores the fetched InfoFillStatus in the fragment's mInfoFillStatus field. It writes even when
 * the UI is gone or the status is null, and an error leaves the previous value in place.
 */
package com.ximalaya.ting.android.main.space.edit;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.model.InfoFillStatus;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class InfoFillStatusCallback implements IDataCallBack<InfoFillStatus> {

    final EditMineDataFragment fragment;

    InfoFillStatusCallback(EditMineDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable InfoFillStatus status) {
        fragment.mInfoFillStatus = status;
    }

    @Override
    public void onError(int code, String message) {
    }
}
