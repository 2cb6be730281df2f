/*
 * The retry step posted by XMTraceApi.UploadBackoff, placed between CpuAspect beforeRun and
 * afterRun. When the network is available, retryMode 1 sends one native-type OsInfo built from the
 * device id through retryUploadSerial. Any other mode calls tryUploadConcurrent with the
 * configured version info. Both paths call getTraceConfig without a null check, so a trace config
 * must exist by the time this runs.
 */
package com.ximalaya.ting.android.xmtrace;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.xmtrace.model.ConfigInfo;
import com.ximalaya.ting.android.xmtrace.utils.ViewUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PollTask implements Runnable {
    private static JoinPoint.StaticPart runStaticPart = null;
    final XMTraceApi.UploadBackoff pollManager;

    PollTask(final XMTraceApi.UploadBackoff pollManager) {
        this.pollManager = pollManager;
    }

    @Override
    public void run() {
        JoinPoint point = Factory.makeJP(runStaticPart, this, this);
        try {
            CpuAspect.getInstance().beforeRun(point);
            if (!ViewUtils.isNetworkAvailable(XMTraceApi.getInstance().getContext())) {
                // Without a network, the task returns with no retry and schedules nothing itself;
                // the finally block still calls afterRun.
                return;
            }
            // retryMode is read when the task runs, so a change made after posting but before
            // running selects the path.
            if (pollManager.retryMode == 1) {
                ConfigInfo.OsInfo config = new ConfigInfo.OsInfo(ConfigInfo.TYPE_NATIVE, XMTraceApi.getInstance().getTraceConfig().getDeviceId(), null);
                XMTraceApi.getInstance().retryUploadSerial(new ConfigInfo.OsInfo[]{config});
            } else {
                XMTraceApi.getInstance().tryUploadConcurrent(XMTraceApi.getInstance().getTraceConfig().getVersionInfo());
            }
        } finally {
            CpuAspect.getInstance().afterRun(point);
        }
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("XMTraceApi.java", PollTask.class);
        runStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.xmtrace.XMTraceApi$PollManager$1", "", "", "", "void"), 863);
    }

    static {
        initJoinPoints();
    }
}
