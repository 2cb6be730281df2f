/*
 * Routes the batch request's result into the update: any success, whatever the body, calls
 * notifySuccess, and an error passes its code and message to notifyError.
 */
package com.ximalaya.ting.android.main.space.edit.Infofill.update;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class BatchUpdateResultCallback implements IDataCallBack<String> {
    final BatchInfoUpdate update;

    BatchUpdateResultCallback(BatchInfoUpdate batchInfoUpdate) {
        this.update = batchInfoUpdate;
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
