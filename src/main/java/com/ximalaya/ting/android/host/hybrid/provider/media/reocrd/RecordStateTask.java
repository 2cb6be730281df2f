/*
 * Timer task that checks the recording on each tick. Past MAX_DURATION_MS it stops the recording
 * itself. Otherwise it sends a "recording" onRecordStateChange event, but only when a callback is
 * set and that event is registered. Elapsed time and registration are read fresh from the shared
 * RecordState every run.
 */
package com.ximalaya.ting.android.host.hybrid.provider.media.reocrd;

import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;

import java.util.TimerTask;

import org.json.JSONObject;

class RecordStateTask extends TimerTask {
    final BaseRecordAction action;
    final BaseRecordAction.RecordState listener;
    final IHybridContainer container;

    RecordStateTask(BaseRecordAction action, BaseRecordAction.RecordState listener, IHybridContainer container) {
        super();
        this.action = action;
        this.listener = listener;
        this.container = container;
    }

    @Override
    public void run() {
        // Stop once the maximum duration is exceeded, otherwise report the recording progress
        if (BaseRecordAction.getRecordDurationOf(action, listener) > BaseRecordAction.MAX_DURATION_MS) {
            // This automatic stop passes the record state and a null callback, because no page
            // request asked for it.
            action.stopRecord(container, listener, null);
        } else {
            if (null != listener.callback && listener.events.contains("onRecordStateChange")) {
                // Elapsed time is recomputed for both the duration and the position fields, so
                // while recording both carry the time so far; at 3000 ms, both are 3000. Separate
                // calls can differ slightly.
                JSONObject success = action.buildEventJson(container, listener.localId,
                        listener.startTime,
                        BaseRecordAction.getRecordDurationOf(action, listener),
                        BaseRecordAction.getRecordDurationOf(action, listener),
                        "recording",
                        "onRecordStateChange",
                        listener);
                listener.callback.respond(NativeResponse.success(success));
            }
        }
    }
}
