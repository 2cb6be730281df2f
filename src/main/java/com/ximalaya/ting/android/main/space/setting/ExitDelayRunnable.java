/*
 * Shows a toast and then, on the main thread after 1000 ms, runs a KillProcessRunnable that ends
 * the app process. run() is wrapped in CpuMonitorAspect beforeRun/afterRun calls. afterRun sits in
 * a finally, so it runs even if the toast or the post throws. The join point descriptor is built
 * once at class load and reused on every run.
 */
package com.ximalaya.ting.android.main.space.setting;

import com.ximalaya.ting.android.cpumonitor.CpuMonitorAspect;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ExitDelayRunnable implements Runnable {
    final NewAboutFragment aboutFragment;

    ExitDelayRunnable(NewAboutFragment fragment) {
        aboutFragment = fragment;
    }

    @Override
    public void run() {
        JoinPoint point = Factory.makeJP(joinPoint, this, this);
        try {
            CpuMonitorAspect.aspectOf().beforeRun(point);
            CustomToast.showToast("app exit after one second");
            // Only schedules the kill and returns at once, so the toast stays visible during the
            // one-second delay.
            ThreadUtil.postMainDelayed(new KillProcessRunnable(this), 1000L);
        } finally {
            CpuMonitorAspect.aspectOf().afterRun(point);
        }
    }

    private static JoinPoint.StaticPart joinPoint = null;
    static {
        initJoinPoint();
    }
    /**
     * The descriptor names run() with no parameters and a void return, reported under the about
     * fragment's source name.
     */
    private static void initJoinPoint() {
        Factory factory = new Factory("NewAboutFragment.java", ExitDelayRunnable.class);
        joinPoint = factory.makeSJP(
                "method-execution", factory.makeMethodSig(
                        "1", "run", "com.ximalaya.ting.android.main.space.setting.NewAboutFragment$2",
                        "", "", "", "void"),
                292);
    }

}
