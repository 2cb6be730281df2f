/*
 * Wraps the fragment's markSendFailed call in CPU-monitor calls. run builds a join point from the
 * shared static part, calls beforeRun, marks the message failed, and then calls afterRun in a
 * finally block, so the monitor is closed even if markSendFailed throws.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import com.ximalaya.ting.android.cpumonitor.CpuMonitorAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Runs on the UI thread after SendNewPicMsgCallback.onError and marks the message with this unique
 * id as failed.
 */
class PicSendErrorRunnable implements Runnable {
    private static JoinPoint.StaticPart tracePoint = null;
    final SendNewPicMsgCallback callback;
    final long uniqueId;

    PicSendErrorRunnable(SendNewPicMsgCallback sendNewPicMsgCallback, long j) {
        this.callback = sendNewPicMsgCallback;
        this.uniqueId = j;
    }

    static {
        // Built once when the class loads; each run only creates a join point from it.
        Factory factory = new Factory("TalkViewFragment.java", PicSendErrorRunnable.class);
        tracePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.main.chat.fragment.TalkViewFragment$30$4", "", "", "", "void"), 2548);
    }

    @Override
    public void run() {
        JoinPoint point = Factory.makeJP(tracePoint, this, this);
        try {
            CpuMonitorAspect.aspectOf().beforeRun(point);
            this.callback.fragment.markSendFailed(this.uniqueId);
        } finally {
            CpuMonitorAspect.aspectOf().afterRun(point);
        }
    }
}
