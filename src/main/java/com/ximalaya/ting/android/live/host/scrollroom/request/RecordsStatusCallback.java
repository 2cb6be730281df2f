/*
 * Receives each poll result for RecordsPollTask. A non-empty list of status changes is handed,
 * with the task's loader, to LiveScrollDataLoader.access$7400; failures are only logged.
 */
package com.ximalaya.ting.android.live.host.scrollroom.request;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.live.host.scrollroom.model.StatusChangeRecordList;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.xmutil.XmLogger2;

/***类用途：收到轮询callback */
class RecordsStatusCallback implements IDataCallBack<StatusChangeRecordList> {

    final RecordsPollTask pollTask;

    RecordsStatusCallback(RecordsPollTask task) {
        pollTask = task;
    }

    @Override
    public void onSuccess(@Nullable StatusChangeRecordList object) {
        XmLogger2.info("xm_log", "getScrollLivePlayRecordsStatus   success " + object);
        // Null and empty lists are dropped, so nothing reaches the loader when no status changed.
        if (object != null && object.size() > 0) {
            LiveScrollDataLoader.access$7400(pollTask.loader, object);
        }
    }

    @Override
    public void onError(int code, String message) {
        // No retry here; the task queued its next run before sending this request.
        XmLogger2.info("xm_log", "getScrollLivePlayRecordsStatus   " + code);
    }
}
