/*
 * Runs on the trace event handler after AppStatusListener.onBackground, doing the background-side
 * bookkeeping. When tracking is on, it sends message 8 with arg 9 replaced by 16. It then sets
 * pendingSourceKey from isOnline, turns the foreground start time into a duration, zeroes that
 * start time, and uploads event 10548 with the duration. The whole body sits between CpuAspect
 * beforeRun and afterRun on a join point built from a static part.
 */
package com.ximalaya.ting.android.xmtrace;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.timeutil.TimeSyncHelper;
import com.ximalaya.ting.android.xmtrace.utils.Logger2;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class BackgroundTask implements Runnable {
    /**
     * Built once by the static initializer below, before any run can use it to make its join
     * point.
     */
    private static JoinPoint.StaticPart runStaticPart = null;
    final AppStatusListener listener;
    final boolean lockExposed;

    BackgroundTask(AppStatusListener listener, boolean lockExposed) {
        this.listener = listener;
        this.lockExposed = lockExposed;
    }

    @Override
    public void run() {
        JoinPoint point = Factory.makeJP(runStaticPart, this, this);
        // The try/finally keeps afterRun paired with beforeRun even if sending, timing or upload
        // throws.
        try {
            CpuAspect.getInstance().beforeRun(point);
            if (listener.api.shouldTrack() && listener.api.getEventHandler() != null) {
                listener.api.getEventHandler().sendMessage(listener.api.eventHandler.obtainMessage(8, 16, 0));
            }
            boolean isTgOnline = listener.api.isOnline();
            if (isTgOnline) {
                listener.api.pendingSourceKey = "background";
            } else {
                listener.api.pendingSourceKey = "lockScreen";
            }
            long nowTs = TimeSyncHelper.currentTimeMillis();
            long tgDuration = nowTs - this.listener.api.appStartTime;
            // 重置前台起始时间
            this.listener.api.appStartTime = 0;

            // Only durations strictly between 0 and one day are reported. A start time that was
            // already reset to 0 gives now minus 0, which is far above one day, so a second
            // background without a foreground in between uploads nothing.
            if (tgDuration > 0 && tgDuration < 86400000) {
                // Rounds up to whole seconds: 1500 ms becomes 2, 1000 ms stays 1, and 1 ms becomes
                // 1.
                long durationInSecond = (long) Math.ceil(tgDuration / 1000d);
                // The two uploads differ only in isLockExposed=true; when the lock screen was not
                // showing, that key is left out rather than sent as false.
                if (lockExposed) {
                    new XMTraceApi.EventBuilder()
                            .setMetaId(10548)
                            .setServiceId("background")
                            .put("isLockExposed", String.valueOf(true))
                            .put("durationTime", durationInSecond + "")
                            .upload();
                } else {
                    new XMTraceApi.EventBuilder()
                            .setMetaId(10548)
                            .setServiceId("background")
                            .put("durationTime", durationInSecond + "")
                            .upload();
                }
            }
            Logger2.log("XMTraceApi", "应用进入后台------" + isTgOnline);
        } finally {
            CpuAspect.getInstance().afterRun(point);
        }
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("XMTraceApi.java", BackgroundTask.class);
        runStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.xmtrace.XMTraceApi$7$1", "", "", "", "void"), 1665);
    }

    static {
        initJoinPoints();
    }
}
