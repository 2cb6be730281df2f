/*
 * Tracks the app moving between foreground and background for the shared XMTraceApi. Going to the
 * foreground stamps appStartTime, reports an app start unless coldStart is still set, and clears
 * pendingSourceKey. Going to the background hands the rest of the work to a BackgroundTask posted
 * on the trace event handler, which reads and then resets that same start time.
 */
package com.ximalaya.ting.android.xmtrace;

import android.content.Intent;

import com.ximalaya.ting.android.timeutil.TimeSyncHelper;
import com.ximalaya.ting.android.xmtrace.utils.ContextHolder;
import com.ximalaya.ting.android.xmtrace.utils.Logger2;
import com.ximalaya.ting.android.xmtrace.utils.ViewUtils;
import com.ximalaya.ting.android.xmutil.app.IOnAppStatusChangedListener;

class AppStatusListener implements IOnAppStatusChangedListener {
    final XMTraceApi api;

    AppStatusListener(XMTraceApi api) {
        this.api = api;
    }

    @Override
    public void onForeground(Intent from) {
        // BackgroundTask subtracts this stamp and resets it to 0, so each reported background
        // duration covers only the latest foreground stretch.
        api.appStartTime = TimeSyncHelper.currentTimeMillis();
        Logger2.log("XMTraceApi", "应用进入前台------");
        // 非冷启动时上报应用启动
        if (!api.coldStart) {
            api.reportAppStart();
        }
        // coldStart is cleared after the check, so once it is false every later foreground reports
        // a start.
        api.coldStart = false;
        api.pendingSourceKey = null;
        if (api.shouldTrack() && api.getEventHandler() != null) {
            api.getEventHandler().sendMessage(api.eventHandler.obtainMessage(8, 9, 0));
        }
    }

    @Override
    public void onBackground(Intent to) {
        ManualExposureHelper.markIntentPending(to);
        // Lock-screen state is read now, at the moment of going to the background, and passed into
        // the task rather than read when the task runs.
        boolean isLock = ViewUtils.isLockScreenShowing(ContextHolder.getContext());
        api.getEventHandler().post(new BackgroundTask(this, isLock));
    }
}
