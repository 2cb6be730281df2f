/*
 * Receives the result of the app-info upload from PostAppInfoTask; on success it starts a
 * TimestampWriteTask on the async executor.
 */
package com.ximalaya.ting.android.host.manager.request;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;

class AppInfoPostCallBack implements IDataCallBack<String> {
    final PostAppInfoTask task;

    AppInfoPostCallBack(PostAppInfoTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(@Nullable String data) {
        MyAsyncTask.execute(new TimestampWriteTask(this));
    }

    /**
     * Errors are ignored, so no timestamp is written.
     */
    @Override
    public void onError(int code, String message) {
    }
}
