/*
 * Main-thread task, wrapped in CPU-monitor before/after hooks, that shows the next queued new-like
 * message. If the fragment currently refuses push popups, the task reposts itself after the
 * window's show interval instead. The message therefore waits until the fragment allows it.
 */
package com.ximalaya.ting.android.sea.fragment.voiceslide;

import com.ximalaya.ting.android.cpumonitor.CpuMonitorAspect;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;

import org.aspectj.lang.JoinPoint;

class ShowPushWindowTask implements Runnable {

    /**
     * Static join-point descriptor, built once in the static initializer and reused on every run.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final HomeNewLikeWindow window;

    static {
        ajc$preClinit();
    }

    ShowPushWindowTask(HomeNewLikeWindow window) {
        this.window = window;
    }

    private static void ajc$preClinit() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("HomeNewLikeWindow.java", ShowPushWindowTask.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.sea.fragment.voiceslide.HomeNewLikeWindow$1", "", "",
                        "", "void"), 95);
    }

    @Override
    public void run() {
        JoinPoint point = org.aspectj.runtime.reflect.Factory.makeJP(ajc$tjp_0, this, this);
        try {
            CpuMonitorAspect.aspectOf().beforeRun(point);
            if (!window.fragment.couldPopPushMessageWindow()) {
                // Any copy of this task already queued is removed before the new one is posted, so
                // repeated refusals do not pile up copies.
                ThreadUtil.cancelMainTask(this);
                ThreadUtil.postMainDelayed(this, window.getShowInterval());
                return;
            }
            window.showNextMessage();
        } finally {
            // afterRun sits in finally so it pairs with beforeRun on the early-return path and
            // when an exception is thrown.
            CpuMonitorAspect.aspectOf().afterRun(point);
        }
    }
}
