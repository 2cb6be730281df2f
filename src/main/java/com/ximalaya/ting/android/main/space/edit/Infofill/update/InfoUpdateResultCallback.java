/*
 * Passes one update's network result back to that update: success, whatever the body, calls
 * notifySuccess, and failure forwards its code and message to notifyError.
 */
package com.ximalaya.ting.android.main.space.edit.Infofill.update;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class InfoUpdateResultCallback implements IDataCallBack<String> {
    final BaseInfoUpdate update;

    InfoUpdateResultCallback(BaseInfoUpdate baseInfoUpdate) {
        this.update = baseInfoUpdate;
    }

    @Override
    public void onSuccess(@Nullable String str) {
        this.update.notifySuccess();
    }

    @Override
    public void onError(int i, String str) {
        this.update.notifyError(i, str);
    }
}
